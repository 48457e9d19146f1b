package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.ITVKGetVideoInfoListener;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKGetVideoInfo;

/**
 * Preloads a video by asking for its video info ahead of the play, so that the play finds the
 * info (and its url) already fetched.
 */
public class TVKCacheMgr implements ITVKCacheMgr {
    private static final String TAG = "MediaPlayerMgr[TVKCacheMgr.java]";
    /** The channel id of an on-demand video-info request. */
    private static final int CHANNEL_VOD = 1;

    @Override
    public int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition) {
        TVKGetVideoInfo getter = new TVKGetVideoInfo();
        getter.setOnGetUrlListener(new ITVKGetVideoInfoListener() {
            @Override
            public void onGetUrl(int requestId, String url, TVKNetVideoInfo netVideoInfo) {
                TVKLogUtil.i(TAG, "preload, got url of request " + requestId);
            }

            @Override
            public void onGetUrlFailed(int requestId, int errModule, int errCode, Object errInfo) {
                TVKLogUtil.w(TAG, "preload, request " + requestId + " failed: " + errModule + "." + errCode);
            }
        });
        try {
            return getter.getPlayInfo(context, userInfo == null ? new TVKUserInfo() : userInfo, videoInfo, definition,
                    CHANNEL_VOD);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "preLoadVideoById, " + e.toString());
            return -1;
        }
    }

    @Override
    public void stopPreload(int preloadId) {
        TVKLogUtil.i(TAG, "stopPreload, " + preloadId);
    }
}
