/*
 * Fetches a playback key for each section of a video from a key CGI, then builds per-clip URLs and
 * an XML clip playlist for the player. The constructor seeds the first section with the key
 * already held in VideoInfo. execute either finishes locally or posts a batched request for the
 * next range of section indices. The response listener parses the JSON reply and stores keys into
 * sections, and for st 2 it sends further batches through dealNextRequest until every section is
 * counted. Results reach VideoInfoCallBack through EventHandler on the looper from ThreadUtil.
 * Network errors retry with the host alternated, and some server error replies trigger a resend.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VkeyInfoProcess {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VkeyInfoProcess.java";

    /**
     * One of these three strings is sent as encryptVer, chosen in getQueryParams from the
     * configured encrypt_ver.
     */
    private static final String ENCRYPT_VER_4 = "4.1";
    private static final String ENCRYPT_VER_5 = "5.1";
    private static final String ENCRYPT_VER_4_2 = "4.2";
    /**
     * Values of Message.what that EventHandler turns into onSuccess or onFailure.
     */
    private static final int SUCCESS_MESSAGE = 1;
    private static final int FAIL_MESSAGE = 0;

    /**
     * Read once when the class loads. Network errors retry while mGetUrlCount <= this value, so a
     * value of 2 allows three retries before failing.
     */
    static int GET_URL_RETRY_MAX_COUNT = MediaPlayerConfig.PlayerConfig.play_info_error_retry_times;
    /**
     * Cap on resends triggered when JsonErrCode85 reports a retryable server error.
     */
    private static final int ERR_85_RETRY_MAX_COUNT = 3;

    private VKeyRequestParas mVKeyRequestParas;
    VideoInfo mInfo;

    private String mEncryptVer;
    /**
     * Flipped on every network-error retry, so requests alternate between the primary host and the
     * backup host.
     */
    boolean mUseBkurl = false;
    int mVKeyProcessorPlayId = 0;
    /**
     * Counts consecutive network-error retries. Any response resets it to 0.
     */
    int mGetUrlCount = 0;
    EventHandler mEventHandler = null;
    /**
     * Reset to 0 as soon as a response is not resent, so the cap applies only to consecutive
     * resends.
     */
    int mErr85RetryCount = 0;
    VideoInfoCallBack mVideoInfoCallBack;
    int mPlayId;

    /**
     * Handles every CGI reply, both from execute and from dealNextRequest, so paging, resends and
     * final parsing all pass through here.
     */
    Response.Listener<String> mVKeyResponseHandler = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            QLogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr",
                    "VKey callback canceled: " + mVideoInfoCallBack.isCancelled());
            QLogUtil.printTag(FILE_NAME, 679, 40, "MediaPlayerMgr", "[getvbkey]return = " + response);

            // The check comes before any state is touched, so a cancelled request neither advances
            // nowClip nor sends retries or callbacks.
            if (mVideoInfoCallBack.isCancelled()) {
                return;
            }

            mGetUrlCount = 0;
            // A null body is dropped here with no resend and no message.
            if (response != null) {
                try {
                    // The count test comes first, so once the cap is reached JsonErrCode85 is not
                    // called and the stored rand key and server time are no longer updated.
                    if (mErr85RetryCount < ERR_85_RETRY_MAX_COUNT && JsonErrCode85(response)) {
                        mErr85RetryCount++;
                        QLogUtil.printTag(FILE_NAME, 679, 20, "MediaPlayerMgr",
                                "[getvbkey] isErrCode85 time is wrong, retry :" + mErr85RetryCount);
                        execute();
                    } else {
                        mErr85RetryCount = 0;
                        // Advances nowClip to the last index of the batch just answered, the same
                        // end that execute and dealNextRequest computed. For example, with 10
                        // sections, a batch size of 4 and nowClip 1: 10-4=6>1 gives 5; 6>5 gives
                        // 9; 6>9 is false, so it becomes 10.
                        nowClip = (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size) > nowClip
                                ? nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size
                                : mInfo.getSectionList().size();
                        parseXmlOutput(response);
                    }
                } catch (Exception e) {
                    // JSON errors and bad section indices thrown while parsing arrive here. They
                    // are reported as a failure with arg2 40000 and a fresh VideoInfo whose code
                    // is derived from the exception.
                    Message msg = new Message();
                    VideoInfo info = new VideoInfo();
                    info.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
                    msg.what = FAIL_MESSAGE;
                    msg.arg1 = mPlayId;
                    msg.arg2 = 40000;
                    msg.obj = info;
                    mEventHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Volley error path. It retries against the other host until the retry budget runs out, then
     * reports failure.
     */
    Response.ErrorListener mVkeyErrorResponseHandler = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            QLogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr",
                    "VKey callback canceled: " + mVideoInfoCallBack.isCancelled());
            if (mVideoInfoCallBack.isCancelled()) {
                return;
            }
            QLogUtil.printTag(FILE_NAME, 679, 20, "MediaPlayerMgr",
                    "[getvkey]return = throwable" + (error != null ? error.toString() : ""));

            // Example with a limit of 2: counts 0, 1 and 2 retry against the backup, primary and
            // backup hosts in turn, and the fourth error fails.
            if (mGetUrlCount <= GET_URL_RETRY_MAX_COUNT) {
                mUseBkurl = !mUseBkurl;
                QLogUtil.printTag(FILE_NAME, 0, 20, "MediaPlayerMgr", " change host, retry");
                ++mGetUrlCount;
                execute();
            } else {
                // Once retries are exhausted the error becomes a failure with model code 112, arg2
                // 10001 and the error text as the message.
                int cgiCode = ErrorCodeUtil.getErrCodeByThrowable(error);

                String errMsg = error != null ? error.toString() : "";

                VideoInfo info = new VideoInfo();
                info.setCgiCode(cgiCode);
                info.setModelCode(112);
                info.setErrMsg(errMsg);
                Message msg = new Message();
                msg.obj = info;
                msg.what = FAIL_MESSAGE;
                msg.arg1 = mPlayId;
                msg.arg2 = 10001;
                mEventHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Sections counted as keyed so far: 1 after seeding in the constructor, plus one for each ci
     * entry parsed. parseXmlOutput compares it with the section count.
     */
    private int mCount = 0;
    /**
     * 1-based index of the last section already requested or seeded. The next batch starts at
     * nowClip + 1.
     */
    int nowClip = 0;

    protected VkeyInfoProcess(int mPlayId, VKeyRequestParas mVKeyRequestParas, VideoInfoCallBack mVideoInfoCallBack, VideoInfo mInfo) {
        // The handler is bound to the ThreadUtil looper, so callbacks run there and not on the
        // thread that delivers the HTTP reply.
        mEventHandler = new EventHandler(this, ThreadUtil.getThreadLooper());
        this.mInfo = mInfo;
        this.mPlayId = mPlayId;
        // Invalid input is reported asynchronously and construction still goes on. execute later
        // returns early on the same check.
        if (!isValidate(mVKeyRequestParas, mVideoInfoCallBack)) {
            VideoInfo info = new VideoInfo();
            info.setCgiCode(-10007);
            info.setModelCode(112);
            Message msg = new Message();
            msg.what = FAIL_MESSAGE;
            msg.arg1 = this.mPlayId;
            msg.arg2 = 30004;
            msg.obj = info;
            mEventHandler.sendMessage(msg);
        }
        this.mVKeyRequestParas = mVKeyRequestParas;
        this.mVideoInfoCallBack = mVideoInfoCallBack;

        // Without a section list or a key, nowClip and mCount stay 0, so the first request starts
        // at index 1.
        if (mInfo.getSectionList() == null || TextUtils.isEmpty(mInfo.getvKey())) {
            return;
        }
        // 如果有vkey，表示有首片的vkey，首片的vkey表示一定都有
        mInfo.getSectionList().get(0).setVbkeyId("1");
        mInfo.getSectionList().get(0).setVbkey(mInfo.getvKey());
        // Section 1 is already keyed, so the first request starts at section 2.
        nowClip = 1;
        mCount = 1;
    }

    protected void execute() {
        // Returns with no callback. Any failure for invalid input was already queued by the
        // constructor.
        if (!isValidate(mVKeyRequestParas, mVideoInfoCallBack)) {
            return;
        }
        String requestUrl = "";
        // 如果section只有1小段 ，而且是普通的续播的情况无需再次发送vkeyinfo cgi
        if ((mInfo.getSectionList().size() == 1 && mCount == 1 && nowClip == 1)
                || (mInfo.getSt() == 8 && mInfo.getPrePlayTime() >= 0)) {
            // A single seeded section needs no request, and st 8 with prePlayTime >= 0 also
            // completes here. processUrl(true) builds only the first section, which relies on it
            // already having a key.
            Message msg = mEventHandler.obtainMessage();
            processUrl(true);
            msg.arg1 = mPlayId;
            msg.obj = mInfo;
            msg.what = SUCCESS_MESSAGE;
            mEventHandler.sendMessage(msg);
        } else {
            requestUrl = getRequestUrl();
            final RequestParams queryParams = getQueryParams();

            int start = nowClip + 1;
            // The batch ends java_cgi_fenpian_size sections after nowClip, capped at the section
            // count. For example, with 3 sections, a batch size of 4 and nowClip 1: 3-4=-1 is not
            // above 1, so end=3 and idx becomes "2|3".
            int end = (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size) > nowClip ? (nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size)
                    : mInfo.getSectionList().size();
            // For st 8 only section index 1 is requested, whatever nowClip is.
            if (mInfo.getSt() == 8) {
                end = 1;
                start = 1;
            }

            // Builds "start|start+1|...|end". If end is not above start, only start is sent.
            String strIdx = String.valueOf(start);
            for (int i = start + 1; i <= end; i++) {
                strIdx += "|";
                strIdx += String.valueOf(i);
            }
            queryParams.put("idx", strIdx);

            QLogUtil.printTag(FILE_NAME, 522, 40, "MediaPlayerMgr", "[getvbkey] getRequestUrl = " + requestUrl);
            QLogUtil.printTag(FILE_NAME, 522, 40, "MediaPlayerMgr",
                    "[getvbkey] getQueryParams = " + queryParams.toString());
            try {
                final String finalRequestUrl = requestUrl;
                // The post runs on a pool thread. An exception there is only logged, so no
                // callback fires for that attempt.
                ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpUtils.post(finalRequestUrl, queryParams, getHeaders(), mVKeyResponseHandler,
                                    mVkeyErrorResponseHandler);
                        } catch (Exception e) {
                            QLogUtil.e(TAG, e);
                        }
                    }
                });
            } catch (Throwable e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    protected RequestParams getQueryParams() {
        // Starts from the caller's extra parameters, then adds the standard query fields.
        RequestParams prams = new RequestParams(mVKeyRequestParas.getExtraParamsMap());
        prams.put("vid", mVKeyRequestParas.getVid());
        prams.put("vt", mVKeyRequestParas.getVt());
        prams.put("otype", "json");
        prams.put("platform", PlayerStrategy.getPlatform());
        prams.put("newplatform", PlayerStrategy.getPlatform());

        prams.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));

        prams.put("sdtfrom", PlayerStrategy.getSdtfrom());
        prams.put("format", String.valueOf(mVKeyRequestParas.getFormatId()));
        prams.put("charge", mVKeyRequestParas.isCharge() ? "1" : "0");
        prams.put("guid", TencentVideo.getStaGuid());
        prams.put("uin", mVKeyRequestParas.getUin());
        // A fresh random value on every call, so each retry sends a different randnum.
        prams.put("randnum", String.valueOf(Math.random()));
        prams.put("guid", TencentVideo.getStaGuid());
        prams.put("logo", "1");

        String encryptVer;
        // Config value 65 selects "4.1", 66 selects "4.2", and anything else selects "5.1".
        if (MediaPlayerConfig.PlayerConfig.encrypt_ver == 65) {
            encryptVer = ENCRYPT_VER_4;
        } else if (MediaPlayerConfig.PlayerConfig.encrypt_ver == 66) {
            encryptVer = ENCRYPT_VER_4_2;
        } else {
            encryptVer = ENCRYPT_VER_5;
        }

        prams.put("appVer", PlayerStrategy.getPlayerVersion());
        prams.put("encryptVer", encryptVer);

        // The key is regenerated on every call, so a resend after JsonErrCode85 uses the updated
        // rand key and server time.
        prams.put("cKey", genCkey(mVKeyRequestParas));
        return prams;
    }

    protected String getRequestUrl() {
        // mUseBkurl is toggled by the error listener, so retries alternate hosts.
        return mUseBkurl ? ConfigUrl.vbkey_cgi_host_bk : ConfigUrl.vbkey_cgi_host;
    }

    final Map<String, String> getHeaders() {
        HashMap<String, String> retMap = new HashMap<String, String>();
        retMap.put("User-Agent", "qqlive");
        // 添加用户登录态参数
        if (mVKeyRequestParas != null && !TextUtils.isEmpty(mVKeyRequestParas.getLoginCookie())) {
            QLogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr", "cookie is set");
            retMap.put("Cookie", mVKeyRequestParas.getLoginCookie());
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr", "cookie is empty");
        }

        return retMap;
    }

    /**
     * Builds the cKey through CKeyFacade from the current time estimate, vid, platform, player
     * version, stored rand key, guid and a three-int target array.
     */
    private static String genCkey(VKeyRequestParas mVKeyRequestParas) {
        int ckeyVer = MediaPlayerConfig.PlayerConfig.encrypt_ver;
        long time;
        // 没有获取到服务器的时间，就使用本地的系统时间
        if (MediaPlayerConfig.PreFetchedParams.sServerTime <= 0) {
            time = System.currentTimeMillis() / 1000;
        } else {
            // Server time is extrapolated with the monotonic clock. For example, sServerTime 1000,
            // recorded at elapsed 5000 ms and read at elapsed 12500 ms, gives 1000 + 7500/1000 =
            // 1007, with integer division.
            time = MediaPlayerConfig.PreFetchedParams.sServerTime
                    + (SystemClock.elapsedRealtime() - MediaPlayerConfig.PreFetchedParams.sElapsedRealTime) / 1000;
        }
        // A platform string that is not an integer gives 0.
        int platform = Utils.optInt(PlayerStrategy.getPlatform(), 0);

        Map<String, String> exMap = mVKeyRequestParas.getExtraParamsMap();
        // Slot 0 holds the target type, slot 1 the source platform and slot 2 the OTT flag. The
        // trailing 3 passed below is its length.
        int requestUrlTargetType[] = new int[3];
        // A request that carries both toushe and from_platform sends 0x10 with from_platform
        // parsed, falling back to the local platform.
        if (exMap != null && exMap.containsKey("toushe") && exMap.containsKey("from_platform")) {
            String fromPlatform = exMap.get("from_platform");
            QLogUtil.printTag(FILE_NAME, 525, 40, "MediaPlayerMgr", "toushe, from_platform =" + fromPlatform);
            requestUrlTargetType[0] = 0x10;
            requestUrlTargetType[1] = Utils.optInt(fromPlatform, platform);
        } else if (exMap != null && exMap.containsKey("sptest")) {
            requestUrlTargetType[0] = 0x40;
            requestUrlTargetType[1] = 0;
        } else {
            requestUrlTargetType[0] = mVKeyRequestParas.getRequestUrlTargetType();
            requestUrlTargetType[1] = 0;
        }
        requestUrlTargetType[2] = TencentVideo.getOttFlag();

        String ckey = CKeyFacade.getCKey(ckeyVer, time, mVKeyRequestParas.getVid(), platform,
                PlayerStrategy.getPlayerVersion(), MediaPlayerConfig.PreFetchedParams.sRandKey, "fceg", "",
                TencentVideo.getStaGuid(), requestUrlTargetType, 3);

        QLogUtil.printTag(FILE_NAME, 522, 40, "MediaPlayerMgr",
                "GenCkey version = " + PlayerStrategy.getPlayerVersion() + " time= " + time + " vid = "
                        + mVKeyRequestParas.getVid() + " ckeyver = " + ckeyVer + " platform= "
                        + PlayerStrategy.getPlatform() + " ottflag = " + TencentVideo.getOttFlag()
                        + " requestUrlTargetType = -1");

        return ckey;
    }

    /**
     * Requires a request, a callback and a non-empty vid. execute and the constructor both use
     * this check.
     */
    private boolean isValidate(VKeyRequestParas mVKeyRequestParas, VideoInfoCallBack mVideoInfoCallBack) {
        return mVKeyRequestParas != null && mVideoInfoCallBack != null && !TextUtils.isEmpty(mVKeyRequestParas.getVid());
    }

    /**
     * Moves results from the network and executor threads onto the looper thread before calling
     * VideoInfoCallBack.
     */
    private class EventHandler extends Handler {
        final VkeyInfoProcess outer;

        public EventHandler(VkeyInfoProcess vkeyInfoProcess, Looper looper) {
            super(looper);
            outer = vkeyInfoProcess;
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the play id and arg2 the failure code. Any unknown what is reported as
            // a failure with null info.
            switch (msg.what) {
            case SUCCESS_MESSAGE:
                final VideoInfo info = (VideoInfo) msg.obj;
                outer.mVideoInfoCallBack.onSuccess(msg.arg1, info);
                break;
            case FAIL_MESSAGE:
                final VideoInfo failInfo = (VideoInfo) msg.obj;
                outer.mVideoInfoCallBack.onFailure(msg.arg1, msg.arg2, failInfo);
                break;
            default:
                outer.mVideoInfoCallBack.onFailure(msg.arg1, msg.arg2, null);
                break;
            }
        }
    }

    /**
     * Parses the JSON reply; status "o" means success. On success it records the section keys and
     * either pages on or finishes, and otherwise it copies the server's error fields into mInfo.
     */
    final void parseXmlOutput(final String rst) throws JSONException {
        // The reply is escaped with HttpUtils.escapeQZOutputJson before JSONObject parses it.
        String rspRst = HttpUtils.escapeQZOutputJson(rst);
        JSONObject object = new JSONObject(rspRst);
        String status = object.has("s") ? object.getString("s") : "";
        Message msg = new Message();
        if ("o".equals(status)) {
            // Walks vl.vi[0].cl.ci. Each entry's idx is 1-based and maps to section idx-1. An
            // entry with a key but no idx throws in getInt, which the listener reports as failure
            // 40000.
            JSONArray jCliInfos = object.getJSONObject("vl").getJSONArray("vi") != null ? object.getJSONObject("vl")
                    .getJSONArray("vi").getJSONObject(0).getJSONObject("cl").getJSONArray("ci") : null;
            if (jCliInfos != null) {
                for (int i = 0; i < jCliInfos.length(); i++) {
                    if (jCliInfos.getJSONObject(i).has("idx")) {
                        mInfo.getSectionList().get(jCliInfos.getJSONObject(i).getInt("idx") - 1)
                                .setIdx(jCliInfos.getJSONObject(i).getInt("idx"));
                    }
                    if (jCliInfos.getJSONObject(i).has("key")) {
                        mInfo.getSectionList().get(jCliInfos.getJSONObject(i).getInt("idx") - 1)
                                .setVbkey(jCliInfos.getJSONObject(i).getString("key"));
                    }
                    // Counted per entry, whether or not the entry carried a key.
                    mCount++;
                }
            }

            // Only st 2 pages through further batches. Example with 10 sections and a batch size
            // of 4: mCount goes 1 to 5 to 9 to 10, and the third reply completes. Other st values
            // finish after one reply.
            if (mCount != mInfo.getSectionList().size() && mInfo.getSt() == 2) {
                dealNextRequest();
                return;
            }
            // All sections are built, not just the first as on the local path.
            processUrl(false);

            msg.arg1 = mPlayId;
            msg.obj = mInfo;
            msg.what = SUCCESS_MESSAGE;
        } else {
            // A non-"o" reply without em throws here and becomes failure 40000 in the listener.
            int errCode = object.getInt("em");
            mInfo.setCgiCode(errCode);
            mInfo.setModelCode(112);
            if (object.has("msg")) {
                mInfo.setErrMsg(object.optString("msg"));
            }
            if (object.has("exinfo")) {
                mInfo.setExInfo(object.optString("exinfo"));
            }
            if (object.has("exmsg")) {
                mInfo.setExMsg(object.optString("exmsg"));
            }
            msg.arg1 = mPlayId;
            msg.obj = mInfo;
            msg.what = FAIL_MESSAGE;
            // Server-side failures reuse mInfo, carrying model code 112 and arg2 10006.
            msg.arg2 = 10006;
        }
        mEventHandler.sendMessage(msg);
    }

    /**
     * Sends the next batch after nowClip, which the listener has already advanced. It uses the
     * same range and idx rules as execute, without the local shortcut.
     */
    private void dealNextRequest() {
        String requestUrl = getRequestUrl();
        final RequestParams queryParams = getQueryParams();
        int start = nowClip + 1;
        int end = (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size) > nowClip ? (nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size)
                : mInfo.getSectionList().size();
        if (mInfo.getSt() == 8) {
            end = 1;
            start = 1;
        }

        String strIdx = String.format("%d", start);
        for (int i = start + 1; i <= end; i++) {
            strIdx += String.format("|%d", i);
        }

        queryParams.put("idx", strIdx);

        QLogUtil.printTag(FILE_NAME, 522, 40, "MediaPlayerMgr", "[getvbkey] getRequestUrl = " + requestUrl);
        QLogUtil.printTag(FILE_NAME, 522, 40, "MediaPlayerMgr", "[getvbkey] getQueryParams = " + queryParams.toString());
        try {
            final String finalRequestUrl = requestUrl;
            ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpUtils.post(finalRequestUrl, queryParams, getHeaders(), mVKeyResponseHandler,
                                mVkeyErrorResponseHandler);
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                    }
                }
            });
        } catch (Throwable e) {
            QLogUtil.e(TAG, e);
        }
    }

    private void processUrl(boolean isLocal) {
        // The local path builds only the first section. Otherwise every section is built, which
        // assumes each one now has a key.
        int count = isLocal ? 1 : mInfo.getSectionList().size();
        try {
            // A failure while building clip URLs is only logged, so the XML playlist is still
            // produced.
            dealClipUrl(count);
        } catch (Exception e) {
            QLogUtil.printTag(FILE_NAME, 522, 40, "MediaPlayerMgr", "[getvbkey] clip url parse exception! ");
        }

        StringBuffer url = new StringBuffer();
        url.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if (mInfo != null) {
            url.append("<CLIPMP4>");
            url.append("<VERSION>2</VERSION>");
            url.append("<CLIPSINFO>");
            for (int i = 0; i < count; i++) {
                url.append("<CLIPINFO>");

                url.append("<DURATION>");
                // Duration is converted from seconds to microseconds. For example, 12.5 becomes
                // 12500000.
                long duration = (long) (mInfo.getSectionList().get(i).getDuration() * 1000.0 * 1000.0);
                url.append(String.valueOf(duration));
                url.append("</DURATION>");

                url.append("<CLIPSIZE>");
                url.append(String.valueOf(mInfo.getSectionList().get(i).getSize()));
                url.append("</CLIPSIZE>");

                // URL holds the CDN server, the index name and "?". The key and other query pairs
                // follow as separate URLPARAM elements.
                url.append("<URL>");
                url.append(mInfo.getFirstCdnServer());
                url.append(mInfo.getSectionList().get(i).getIndexName());
                url.append("?");
                url.append("</URL>");

                url.append("<URLPARAM>");
                url.append("vkey=" + mInfo.getSectionList().get(i).getVbkey());
                url.append("</URLPARAM>");

                url.append("<URLPARAM>");
                url.append("platform=" + PlayerStrategy.getPlatform());
                url.append("</URLPARAM>");

                url.append("<URLPARAM>");
                url.append("fmt=" + (mInfo.getCurDefinition() == null ? "" : mInfo.getCurDefinition().getmDefn()));
                url.append("</URLPARAM>");

                url.append("<URLPARAM>");
                url.append("br=" + mInfo.getBitrate());
                url.append("</URLPARAM>");

                url.append("<URLPARAM>");
                url.append("sdtfrom=" + PlayerStrategy.getSdtfrom());
                url.append("</URLPARAM>");

                url.append("<URLPARAM>");
                url.append("guid=" + TencentVideo.getStaGuid());
                url.append("</URLPARAM>");

                url.append("<URLPARAM>");
                url.append("keyid=" + mInfo.getSectionList().get(i).getVbkeyId());
                url.append("</URLPARAM>");

                url.append("</CLIPINFO>");
            }
            url.append("</CLIPSINFO>");
            url.append("</CLIPMP4>");
        }

        if (mInfo != null) {
            mInfo.setPlayUrl(url.toString());
        }
    }

    /**
     * Builds one flat URL per section, with the same parameters as the XML, into an array of
     * length count stored on mInfo.
     */
    private void dealClipUrl(int count) {
        if (mInfo != null) {
            String[] clipUrls = new String[count];
            for (int i = 0; i < count; i++) {
                StringBuilder newUrl = new StringBuilder();
                newUrl.append(mInfo.getFirstCdnServer());
                newUrl.append(mInfo.getSectionList().get(i).getIndexName());
                newUrl.append("?");
                newUrl.append("&vkey=");
                newUrl.append(mInfo.getSectionList().get(i).getVbkey());
                newUrl.append("&platform=");
                newUrl.append(PlayerStrategy.getPlatform());
                newUrl.append("&fmt=");
                newUrl.append(mInfo.getCurDefinition() == null ? "" : mInfo.getCurDefinition().getmDefn());
                newUrl.append("&br=");
                newUrl.append(String.valueOf(mInfo.getBitrate()));
                newUrl.append("&sdtfrom=");
                newUrl.append(PlayerStrategy.getSdtfrom());
                newUrl.append("&guid=");
                newUrl.append(TencentVideo.getStaGuid());
                newUrl.append("&keyid=");
                newUrl.append(mInfo.getSectionList().get(i).getVbkeyId());
                clipUrls[i] = newUrl.toString();
            }

            mInfo.setClipUrl(clipUrls);
        }
    }

    /**
     * Decides whether a reply should be resent. For the time-mismatch case it also updates the
     * shared rand key and server time that genCkey reads.
     */
    final boolean JsonErrCode85(final String rst) throws JSONException {
        String rspRst = HttpUtils.escapeQZOutputJson(rst);
        JSONObject object = new JSONObject(rspRst);
        String status = object.has("s") ? object.getString("s") : "";
        Message msg = new Message();
        // A successful status never triggers a resend.
        if ("o".equals(status)) {
            return false;
        } else {
            // Both em and type must be present. Without them the reply is not resent even if it
            // carries retry.
            if (object.has("em") && object.has("type")) {
                // em 85 with type -3: the ckey time is wrong, take the server's rand key and time and retry
                if (object.getInt("em") == 85 && object.getInt("type") == -3) {
                    if (object.has("rand")) {
                        MediaPlayerConfig.PreFetchedParams.sRandKey = object.getString("rand");
                    }
                    // Server time is stored with the current elapsed time, so genCkey can
                    // extrapolate from this pair.
                    if (object.has("curTime")) {
                        MediaPlayerConfig.PreFetchedParams.sServerTime = object.getLong("curTime");
                        MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();
                    }
                    return true;
                } else if (object.has("retry") && object.optInt("retry", 0) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
