package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gets a live program's urls from the live cgi (ConfigUrl.live_cgi_host): posts the program id
 * and definition, reads the JSON answer ("QZOutputJson=" form or plain) into a LiveProgInfo and
 * answers on the main thread. Module 10001 marks an error the cgi returned, 10000 one of the
 * network or the answer's form.
 */
public class LiveGetInfo_V5 implements IGetLiveInfo {
    private static final String TAG = "MediaPlayerMgr";
    private static final int ERR_MODULE_CGI = 10001;
    private static final int ERR_MODULE_NETWORK = 10000;
    private static int sPlayIdBase = 50000;

    private final Context mContext;
    private volatile OnGetLiveInfoListener mListener;
    private final Set<Integer> mStopped = new HashSet<Integer>();

    private LiveGetInfo_V5(Context context) {
        mContext = context.getApplicationContext();
    }

    public static LiveGetInfo_V5 create(Context context) {
        return new LiveGetInfo_V5(context);
    }

    @Override
    public void setOnGetLiveInfoListener(OnGetLiveInfoListener listener) {
        mListener = listener;
    }

    @Override
    public int getLiveInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, int format, boolean needDolby) {
        RequestParams params = baseParams(userInfo, videoInfo.getVid(), definition, videoInfo.getExtraRequestParamsMap());
        params.put("format", format);
        params.put("dolby", needDolby ? 1 : 0);
        return request(params);
    }

    /** The urls of the program for another screen (DLNA). */
    public int getDlnaUrl(TVK_UserInfo userInfo, String vid, String definition, Map<String, String> extra) {
        RequestParams params = baseParams(userInfo, vid, definition, extra);
        params.put("dlna", 1);
        return request(params);
    }

    @Override
    public void stopPlay(int playId) {
        synchronized (mStopped) {
            mStopped.add(playId);
        }
    }

    private RequestParams baseParams(TVK_UserInfo userInfo, String vid, String definition, Map<String, String> extra) {
        RequestParams params = new RequestParams(extra);
        params.put("cnlid", vid);
        params.put("defn", definition);
        params.put("otype", "json");
        params.put("platform", PlayerStrategy.getPlatform());
        params.put("sdtfrom", PlayerStrategy.getSdtfrom());
        params.put("guid", TencentVideo.getStaGuid());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUin())) {
            params.put("uin", userInfo.getUin());
        }
        return params;
    }

    private int request(RequestParams params) {
        final int playId;
        synchronized (LiveGetInfo_V5.class) {
            playId = sPlayIdBase++;
        }
        QLogUtil.printTag("LiveGetInfo_V5.java", 0, 40, TAG, "live request " + playId + ": " + params);
        HttpUtils.post(ConfigUrl.live_cgi_host, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LiveProgInfo info = parse(response);
                deliver(playId, info, info.getRetCode() == 0 && !TextUtils.isEmpty(info.getPlayUrl()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LiveProgInfo info = new LiveProgInfo();
                info.setErrModule(ERR_MODULE_NETWORK);
                info.setRetCode(ErrorCodeUtil.getErrCodeByThrowable(error));
                info.setErrInfo(error == null ? "" : error.toString());
                deliver(playId, info, false);
            }
        });
        return playId;
    }

    private void deliver(int playId, LiveProgInfo info, boolean succeeded) {
        synchronized (mStopped) {
            if (mStopped.remove(playId)) {
                return;
            }
        }
        OnGetLiveInfoListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (succeeded) {
            listener.onGetLiveInfoSucceed(playId, info);
        } else {
            listener.onGetLiveInfoFailed(playId, info);
        }
    }

    /** Reads the cgi's answer; a failure is an info with its error module and code. */
    static LiveProgInfo parse(String response) {
        LiveProgInfo info = new LiveProgInfo();
        info.setXml(response);
        try {
            JSONObject root = new JSONObject(HttpUtils.escapeQZOutputJson(response));
            info.setRetCode(root.optInt("iretcode", root.optInt("ret", 0)));
            if (info.getRetCode() != 0) {
                info.setErrModule(ERR_MODULE_CGI);
                info.setErrInfo(root.optString("errinfo", root.optString("msg")));
                return info;
            }
            String playUrl = root.optString("playurl");
            info.setPlayUrl(playUrl);
            info.setOriginalPlayUrl(playUrl);
            JSONArray backs = root.optJSONArray("backurl_list");
            if (backs != null) {
                String[] urls = new String[backs.length()];
                for (int i = 0; i < backs.length(); i++) {
                    Object item = backs.get(i);
                    urls[i] = item instanceof JSONObject ? ((JSONObject) item).optString("url") : String.valueOf(item);
                }
                info.setBackPlayUrl(urls);
            }
            info.setCdnid(root.optInt("cdnid"));
            info.setStream(root.optInt("stream"));
            info.setPlayTime(root.optLong("playtime"));
            info.setPrePlayCountPerDay(root.optInt("previewcnt"));
        } catch (Exception e) {
            info.setErrModule(ERR_MODULE_NETWORK);
            info.setRetCode(ErrorCodeUtil.ERR_PARSE);
            info.setErrInfo(e.toString());
        }
        return info;
    }
}
