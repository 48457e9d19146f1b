package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.client.TVKDirectPlayManager;

/**
 * Where the player gets the download proxy. The proxy itself is a native library (a device) that
 * this build does not carry, so the play manager is the one that only gets video info and urls,
 * in this process (TVKDirectPlayManager; no play service): the player fetches its videos without
 * the proxy (see TVKGetVodUrlFactory).
 */
public class TVKFactoryManager {
    private static ITVKPlayManager sPlayManager;

    /** Whether the proxy runs in its own service process (TVKPlayService); not without a proxy. */
    public static boolean getIsUseService() {
        return false;
    }

    /** The in-process play manager. */
    public static synchronized ITVKPlayManager getPlayManagerService() {
        if (sPlayManager == null) {
            sPlayManager = new TVKDirectPlayManager();
        }
        return sPlayManager;
    }

    /** The play manager the player uses: the in-process one, as there is no service. */
    public static ITVKPlayManager getPlayManager() {
        return getPlayManagerService();
    }

    /** The reader of the proxy's encrypted offline files; null, as the native proxy is not there. */
    public static ITVKEncryptFileIO getEncryptFileIO() {
        return null;
    }
}
