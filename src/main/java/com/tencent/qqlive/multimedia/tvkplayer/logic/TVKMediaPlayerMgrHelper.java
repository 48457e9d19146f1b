package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

/** Helpers of the player manager that only look at the app's values. */
public class TVKMediaPlayerMgrHelper {
    private static final String TAG = "MediaPlayerMgr[TVKMediaPlayerMgrHelper.java]";

    /** Logs what the app asked to play, with its maps. */
    public static void dumpAppParams(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            TVKLogUtil.i(TAG, "app params: none");
            return;
        }
        TVKLogUtil.i(TAG, "app params: type " + videoInfo.getPlayType() + ", vid " + videoInfo.getVid() + ", cid "
                + videoInfo.getCid() + ", config " + videoInfo.getConfigMap() + ", extra "
                + videoInfo.getExtraRequestParamsMap() + ", report " + videoInfo.getReportInfoMap());
    }
}
