package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the host app to upload the SDK's log after a play error (through the log-report listener
 * it set on the SDK), with the error, the definition, the player and the video's encoding.
 */
public class LogReporter {
    private int mCurrentPlayerType = 0;
    private int mVideoEncodeType = 0;

    public void setCurrentPlayerType(int playerType) {
        mCurrentPlayerType = playerType;
    }

    /** 1 for H.264, 2 for HEVC. */
    public void setVideoEncodeType(int encodeType) {
        mVideoEncodeType = encodeType;
    }

    public void logReport(String errCode, String definition) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("errcode", errCode);
        data.put("defn", definition == null ? "" : definition);
        data.put("playertype", String.valueOf(mCurrentPlayerType));
        data.put("encodetype", String.valueOf(mVideoEncodeType));
        SDKMgrWrapper.onLogReport(data);
    }
}
