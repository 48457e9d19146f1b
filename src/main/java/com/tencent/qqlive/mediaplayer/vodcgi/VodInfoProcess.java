package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;

/**
 * One video-info request of one play id: runs a VideoInfoProcess on its own work thread and turns
 * the messages it posts into the callback's onSuccess (what 1 and 2) or onFailure (what 0, arg2
 * the error code).
 */
public class VodInfoProcess {
    private static final String TAG = "MediaPlayerMgr";
    /** Host switches on network errors before the request fails. */
    static final int GET_URL_RETRY_MAX_COUNT = 2;

    private static final int MSG_FAILED = 0;
    private static final int MSG_SUCCEED = 1;
    private static final int MSG_SUCCEED_FREE_FLOW = 2;

    final int mPlayId;
    VodRequestParas mVodRequestParas;
    final VideoInfoCallBack mVideoInfoCallBack;
    /** Set once a reply was parsed or a final error posted; later replies are dropped. */
    volatile boolean mParseLock = false;
    HandlerThread mHandlerThread;
    Handler mEventHandler;

    public VodInfoProcess(int playId, VodRequestParas vodRequestParas, VideoInfoCallBack callBack) {
        mPlayId = playId;
        mVodRequestParas = vodRequestParas;
        mVideoInfoCallBack = callBack;
    }

    public void execute() {
        mHandlerThread = HandlerThreadPool.getInstance().obtain("TVK_VodInfoProcess");
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
        new VodInfoProcess$VideoInfoProcess(this, mPlayId, mEventHandler, mVodRequestParas, mVideoInfoCallBack).execute();
    }

    private class EventHandler extends Handler {
        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoInfo info = msg.obj instanceof VideoInfo ? (VideoInfo) msg.obj : null;
            try {
                if (mVideoInfoCallBack.isCancelled()) {
                    return;
                }
                if (msg.what == MSG_SUCCEED || msg.what == MSG_SUCCEED_FREE_FLOW) {
                    mVideoInfoCallBack.onSuccess(msg.arg1, info);
                } else if (msg.what == MSG_FAILED) {
                    int code = info != null && info.getCgiCode() != 0 ? info.getCgiCode() : msg.arg2;
                    mVideoInfoCallBack.onFailure(msg.arg1, code, info);
                }
            } finally {
                HandlerThreadPool.getInstance().recycle(mHandlerThread, null);
            }
        }
    }

    /**
     * The VideoInfo of a video-info answer as the download proxy hands it on (the cgi's text,
     * "QZOutputJson=" form or plain JSON).
     */
    public static VideoInfo parseVideoInfo(String answer) throws JSONException {
        return VodInfoProcess$VideoInfoProcess.parseJson(HttpUtils.escapeQZOutputJson(answer));
    }

    /** The request-signing key of a video-info request for the given vid. */
    static String genCkey(VodRequestParas paras, String vid) {
        return genJceCkey(paras, vid, "");
    }

    static String genJceCkey(VodRequestParas paras, String vid, String ckeyTag) {
        long time;
        if (MediaPlayerConfig.PreFetchedParams.sServerTime <= 0) {
            time = System.currentTimeMillis() / 1000;
        } else {
            time = MediaPlayerConfig.PreFetchedParams.sServerTime
                    + (SystemClock.elapsedRealtime() - MediaPlayerConfig.PreFetchedParams.sElapsedRealTime) / 1000;
        }
        int platform = Utils.optInt(PlayerStrategy.getPlatform(), 0);
        int[] targetType = new int[3];
        targetType[0] = paras == null ? 0 : paras.getRequestUrlTargetType();
        targetType[2] = TencentVideo.getOttFlag();
        return CKeyFacade.getCKey(MediaPlayerConfig.PlayerConfig.encrypt_ver, time, vid, platform,
                PlayerStrategy.getPlayerVersion(), MediaPlayerConfig.PreFetchedParams.sRandKey, "fceg",
                ckeyTag == null ? "" : ckeyTag, TencentVideo.getStaGuid(), targetType, 3);
    }

    /** The query of the request that the key signs: its vid, platform and guid. */
    String getCkeyTag(VodRequestParas paras) {
        StringBuilder tag = new StringBuilder();
        tag.append("vid=").append(paras == null ? "" : paras.getVid());
        tag.append("&platform=").append(PlayerStrategy.getPlatform());
        tag.append("&guid=").append(TencentVideo.getStaGuid());
        Map<String, String> extra = paras == null ? null : paras.getExtraParamsMap();
        if (extra != null && extra.containsKey("previd")) {
            tag.append("&previd=").append(extra.get("previd"));
        }
        return tag.toString();
    }

    /** "code:tag", the extra info of an error the SDK itself found. */
    static String buildErrorExInfoWithTag(int errorNum, String tag) {
        return errorNum + ":" + tag;
    }

    static String buildErrorMsg(String exInfo, String tag) {
        return "[" + tag + "] " + exInfo;
    }

    /** A short text of a network error: the step, the HTTP status when there is one, the cause. */
    static String genHttpError(VolleyError error, String step) {
        StringBuilder sb = new StringBuilder(step).append(" http error");
        if (error != null) {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                sb.append(", status ").append(response.statusCode);
            }
            sb.append(", ").append(error.toString());
        }
        QLogUtil.printTag("VodInfoProcess.java", 0, 10, TAG, sb.toString());
        return sb.toString();
    }
}
