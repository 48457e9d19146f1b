/*
 * Stand-in for the P2P download engine (outside, the maker's, not served): a native engine is not
 * rebuilt; it keeps what the player hands it and downloads nothing.
 */
package com.tencent.p2pproxy;

import java.util.HashMap;
import java.util.Map;

public class DownloadFacade {
    private static final DownloadFacade INSTANCE = new DownloadFacade();

    private Object downloadListener;
    private final Map<Integer, String> vinfoXml = new HashMap<Integer, String>();
    private final Map<Integer, Integer> errcodes = new HashMap<Integer, Integer>();

    public static DownloadFacade instance() {
        return INSTANCE;
    }

    public synchronized void setDownloadListener(Object listener) {
        downloadListener = listener;
    }

    public synchronized void setVInfoXml(int requestId, String xml, int requestType) {
        vinfoXml.put(requestId, xml);
    }

    public synchronized void setErrcode(int requestId, int errcode) {
        errcodes.put(requestId, errcode);
    }

    public synchronized void setCgiErrorCode(int requestType, int requestId, int errcode) {
        errcodes.put(requestId, errcode);
    }
}
