package com.tencent.qqlive.multimedia.tvkcommon.utils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;

/**
 * Asks the app to upload the log after an error whose code the settings list (upload_log_errcode,
 * comma separated), with the player type and video encoding of the play for context.
 */
public class TVKLogReporter {
    private int mPlayerType = 0;
    private int mVideoEncodeType = 0;

    public void setCurrentPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setVideoEncodeType(int encodeType) {
        mVideoEncodeType = encodeType;
    }

    /** Whether errCode is one the settings want the log for. */
    boolean isReportedCode(String errCode) {
        String codes = TVKMediaPlayerConfig.PlayerConfig.upload_log_errcode.getValue();
        if (errCode == null || codes == null || codes.length() == 0) {
            return false;
        }
        for (String code : codes.split(",")) {
            if (code.trim().equals(errCode)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the log of an error errCode in definition, if the settings list the code. */
    public void logReport(String errCode, String definition) {
        if (!isReportedCode(errCode)) {
            return;
        }
        TVKSDKMgrWrapper.onLogReport("error " + errCode + ", definition " + definition + ", player " + mPlayerType
                + ", encode " + mVideoEncodeType);
    }
}
