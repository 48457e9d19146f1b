package com.tencent.qqlive.multimedia.tvkplayer.live;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKCgiHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live-info request: a GET of the CGI host's "getliveinfo" with the channel id, definition,
 * stream format and the user's and device's values. The JSON answer gives the play url (and its
 * backups) or the error; either goes to the listener on the request's play id.
 */
public class TVKLiveInfoGetter implements ITVKLiveInfoGetter {
    private static final String TAG = "MediaPlayerMgr[TVKLiveInfoGetter.java]";
    private static final String CGI_PATH = "/getliveinfo";

    /** Error types of a failed request: the network failed, or the answer could not be used. */
    public static final int ERR_TYPE_NETWORK_ERR = 1;
    public static final int ERR_TYPE_INNER_ERR = 2;
    /** The server's code when the login token of the request was refused. */
    public static final int GET_LIVE_INFO_REQUEST_TOKEN_FAIL = 1300080;

    private static final AtomicInteger sPlayId = new AtomicInteger(100000);

    private final Context mContext;
    private volatile OnGetLiveInfoListener mListener = null;
    private final Set<Integer> mStopped = new HashSet<Integer>();

    private TVKLiveInfoGetter(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static TVKLiveInfoGetter create(Context context) {
        return new TVKLiveInfoGetter(context);
    }

    /** Adds the player's general parameters (platform, sdtfrom, guid) to a play url. */
    public static String urlAddGeneralKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("platform", TVKVersion.getPlatform());
        builder.appendQueryParameter("sdtfrom", TVKVersion.getSdtfrom());
        builder.appendQueryParameter("guid", TVKCommParams.getStaGuid());
        return builder.build().toString();
    }

    @Override
    public void setOnGetLiveInfoListener(OnGetLiveInfoListener listener) {
        mListener = listener;
    }

    @Override
    public int getLiveInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, int streamFormat,
            boolean isDolby) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cnlid", videoInfo.getVid());
        params.put("defn", definition == null ? "" : definition);
        params.put("stream", String.valueOf(streamFormat));
        params.put("dolby", isDolby ? "1" : "0");
        if (videoInfo.getExtraRequestParamsMap() != null) {
            params.putAll(videoInfo.getExtraRequestParamsMap());
        }
        return request(userInfo, params);
    }

    @Override
    public int getDlnaUrl(TVKUserInfo userInfo, String channelId, String definition, Map<String, String> extraParams) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cnlid", channelId);
        params.put("defn", definition == null ? "" : definition);
        params.put("dlna", "1");
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return request(userInfo, params);
    }

    @Override
    public void stopPlay(int playId) {
        synchronized (mStopped) {
            mStopped.add(playId);
        }
    }

    private int request(TVKUserInfo userInfo, Map<String, String> params) {
        final int playId = sPlayId.incrementAndGet();
        params.put("platform", TVKVersion.getPlatform());
        params.put("sdtfrom", TVKVersion.getSdtfrom());
        params.put("guid", TVKCommParams.getStaGuid());
        params.put("appVer", TVKVersion.getPlayerVersion());
        if (userInfo != null) {
            params.put("uin", userInfo.getUin());
            params.put("vip", userInfo.isVip() ? "1" : "0");
        }
        final String url = TVKCgiHttp.buildUrl(TVKMediaPlayerConfig.getCgiHost(), CGI_PATH, params);
        final String cookie = userInfo == null ? "" : userInfo.getLoginCookie();
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TVKLiveVideoInfo info = new TVKLiveVideoInfo();
                info.setPlayId(playId);
                boolean ok = false;
                try {
                    String body = TVKCgiHttp.get(url, cookie);
                    ok = parse(body, info);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, "getLiveInfo, request failed: " + e.toString());
                    info.setErrType(ERR_TYPE_NETWORK_ERR);
                    info.setErrModule(10000);
                    info.setMsg(e.toString());
                }
                synchronized (mStopped) {
                    if (mStopped.remove(playId)) {
                        return;
                    }
                }
                OnGetLiveInfoListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onGetLiveInfoSucceed(playId, info);
                } else {
                    listener.onGetLiveInfoFailed(playId, info);
                }
            }
        });
        return playId;
    }

    /** Fills info from the JSON answer; false when the answer holds an error or no url. */
    static boolean parse(String body, TVKLiveVideoInfo info) {
        try {
            JSONObject json = new JSONObject(body);
            int ret = json.optInt("iretcode", -1);
            info.setRetCode(ret);
            info.setIretDetailCode(json.optInt("iretdetailcode", 0));
            info.setErrHint(json.optInt("iretdetailcode", 0));
            info.setMsg(json.optString("errinfo", ""));
            info.setVid(json.optString("cnlid", ""));
            info.setTitle(json.optString("title", ""));
            info.setPlayUrl(json.optString("playurl", ""));
            info.setOriginalPlayUrl(json.optString("playurl", ""));
            info.setCdnId(json.optInt("cdnid", 0));
            info.setIsPay(json.optInt("ispay", 0));
            info.setNeedPay(json.optInt("needpay", 0));
            info.setPrePlayTime(json.optInt("previewtime", 0));
            info.setPrePlayCountPerDay(json.optInt("previewcnt", 0));
            JSONArray bak = json.optJSONArray("backurl_list");
            if (bak != null) {
                String[] urls = new String[bak.length()];
                for (int i = 0; i < bak.length(); i++) {
                    urls[i] = bak.optString(i);
                }
                info.setBackPlayUrl(urls);
            }
            if (ret != 0 || TextUtils.isEmpty(info.getPlayUrl())) {
                info.setErrType(ERR_TYPE_INNER_ERR);
                info.setErrModule(10001);
                return false;
            }
            return true;
        } catch (Exception e) {
            info.setErrType(ERR_TYPE_INNER_ERR);
            info.setErrModule(10001);
            info.setMsg(e.toString());
            return false;
        }
    }
}
