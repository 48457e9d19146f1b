package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the player manager around a play's request: HEVC level, request values, checks. */
public class TVKPlayerUtils {
    private static final String TAG = "MediaPlayerMgr[TVKPlayerUtils.java]";
    /** HEVC levels: none (H.264 only), and the levels of decoding a device can take. */
    public static final int HEVC_LEVEL_NONE = 0;

    /** Whether a play can be opened with these values: a context, a video, and a vid for non-url plays. */
    public static boolean isValidForInParam(Context context, TVKPlayerVideoInfo videoInfo) {
        if (context == null || videoInfo == null) {
            return false;
        }
        // Play type 5 plays a url and 8 a local file: they need no vid.
        if (videoInfo.getPlayType() != 5 && videoInfo.getPlayType() != 8 && TextUtils.isEmpty(videoInfo.getVid())) {
            return false;
        }
        return true;
    }

    /**
     * The HEVC level the request asks for: none when H.264 is forced or the app's config turns HEVC
     * off ("hevclv" 0), else the app's "hevclv" value. The level goes into the proxy's values.
     */
    public static int dealHevcLv(TVKPlayerVideoInfo videoInfo, String definition, boolean isForceH264) {
        int level = HEVC_LEVEL_NONE;
        if (!isForceH264 && videoInfo != null) {
            level = TVKUtils.optInt(videoInfo.getConfigMapValue(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_lv, ""),
                    HEVC_LEVEL_NONE);
        }
        if (videoInfo != null) {
            videoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_lv, String.valueOf(level));
        }
        return level;
    }

    /** The HEVC level that definition may use on a device of hevcCap; none for the lowest definitions. */
    public static int getDefnHevcLevel(String definition, int hevcCap) {
        if (TextUtils.isEmpty(definition) || TVKUtils.defLevelCompare(definition, "sd") <= 0) {
            return HEVC_LEVEL_NONE;
        }
        return hevcCap;
    }

    /** Puts the request's audio track and start position into its extra request values. */
    public static void dealRequestParams(TVKPlayerVideoInfo videoInfo, String audioTrack, long startPositionMs) {
        if (videoInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(audioTrack)) {
            videoInfo.addExtraRequestParamsMap("track", audioTrack);
        }
        if (startPositionMs > 0) {
            videoInfo.addExtraRequestParamsMap("spos", String.valueOf(startPositionMs / 1000));
        }
    }

    /** Copies the download proxy's play values of playId (cdn, speed) into map, for the reports. */
    public static void getP2pInfo(ITVKPlayManager proxy, int playId, Map<String, Object> map) {
        if (proxy == null || map == null || playId <= 0) {
            return;
        }
        try {
            map.put("cdnurl", proxy.getCurrentPlayCDNURL(playId));
            map.put("speed", proxy.GetDownloadSpeed(1, 0));
            map.put("dltype", proxy.getDWType());
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    /** The user's values the download proxy sends with its requests. */
    public static Map<String, Object> getUserDataMap(TVKUserInfo userInfo) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (userInfo == null) {
            return map;
        }
        map.put("uin", userInfo.getUin());
        map.put("cookie", userInfo.getLoginCookie());
        map.put("vip", userInfo.isVip() ? 1 : 0);
        map.put("logintype", userInfo.getLoginType() == null ? "" : userInfo.getLoginType().name());
        return map;
    }

    /** Whether the user is a QQ login with VIP. */
    public static boolean isQQVipUser(TVKUserInfo userInfo) {
        return userInfo != null && userInfo.isVip() && userInfo.getLoginType() == TVKUserInfo.LoginType.LOGIN_QQ;
    }
}
