package com.tencent.qqlive.multimedia.tvkplayer.proxy;

import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyNative;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyTaskParams;

/**
 * Runs the local proxy's tasks for the system player (a video with a separate audio track). The
 * proxy is a native library; when it does not load, no task starts (task id -1) and the player
 * plays the video's own url.
 */
public class TVKProxyMgr {
    private static final String TAG = "MediaPlayerMgr[TVKProxyMgr.java]";
    private static final String PROXY_LIB = "TVKProxy";
    /** Error of a task the proxy could not run. */
    public static final int ERR_NO_PROXY = -1;

    private static TVKProxyMgr sInstance = null;
    private final boolean mLoaded;

    private TVKProxyMgr() {
        mLoaded = UpdateLibHelper.LoadLibrary_Ex(PROXY_LIB, "lib" + PROXY_LIB + ".so");
    }

    public static synchronized TVKProxyMgr getProxyInstance() {
        if (sInstance == null) {
            sInstance = new TVKProxyMgr();
        }
        return sInstance;
    }

    /** Starts a task serving params' streams; its id, or -1 when the proxy is not there. */
    public int startTask(TVKProxyTaskParams params) {
        if (!mLoaded || params == null || params.mMediaInfos == null) {
            return ERR_NO_PROXY;
        }
        String[] urls = new String[params.mMediaInfos.length];
        int[] types = new int[params.mMediaInfos.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = params.mMediaInfos[i].mUrl;
            types[i] = params.mMediaInfos[i].mMediaType;
        }
        try {
            return TVKProxyNative.startTask(urls, types, params.mProxyTaskType);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
            return ERR_NO_PROXY;
        }
    }

    /** The local url the player opens for task taskId, or null. */
    public String getProxyUrl(int taskId) {
        if (!mLoaded || taskId < 0) {
            return null;
        }
        return TVKProxyNative.getProxyUrl(taskId);
    }

    public void stopProxyTask(int taskId) {
        stopProxyTaskAndGetErrCode(taskId);
    }

    /** Stops task taskId; the proxy's error code of the task (0 none), or -1 without a proxy. */
    public int stopProxyTaskAndGetErrCode(int taskId) {
        if (!mLoaded || taskId < 0) {
            return ERR_NO_PROXY;
        }
        return TVKProxyNative.stopTask(taskId);
    }
}
