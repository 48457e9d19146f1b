package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.player.self.HWUtils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.Map;

/** Checks and request parameters that the player's entry points share. */
public class PlayerUtils {
    /** Config-map keys that the video-info request carries as request parameters. */
    private static final String[] REQUEST_KEYS = {"previd", "flowid", "pageId", "refer_pageId", "spsrt"};

    /**
     * Whether an open may go on: a context, a video with a vid (a url play, type 4 and 5, needs
     * none) and a start position that is not negative.
     */
    public static boolean isValidForInParam(Context context, TVK_PlayerVideoInfo videoInfo, String definition, long startPositionMs) {
        if (context == null || videoInfo == null || startPositionMs < 0) {
            return false;
        }
        int type = videoInfo.getPlayType();
        return type == 4 || type == 5 || !TextUtils.isEmpty(videoInfo.getVid());
    }

    /**
     * The HEVC level asked for in the video-info request ("hevclv"): the definition's level when
     * the device decodes HEVC at it and H.264 is not forced, else 0 and no "hevclv" parameter.
     */
    public static int dealHevcLv(TVK_PlayerVideoInfo videoInfo, String definition, boolean forceH264) {
        if (videoInfo == null) {
            return 0;
        }
        Map<String, String> params = videoInfo.getExtraRequestParamsMap();
        int level = forceH264 ? 0 : VcSystemInfo.getDefnHevcLevel(definition, HWUtils.getHevcHWDecLevel());
        if (level > 0) {
            videoInfo.addExtraRequestParamsMap("hevclv", String.valueOf(level));
        } else if (params != null) {
            params.remove("hevclv");
        }
        return level;
    }

    /** Moves the config-map values that the video-info request needs into its parameters. */
    public static void dealRequestParams(TVK_PlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        for (String key : REQUEST_KEYS) {
            String value = videoInfo.getConfigMapValue(key, "");
            if (!TextUtils.isEmpty(value)) {
                videoInfo.addExtraRequestParamsMap(key, value);
            }
        }
    }

    /** Adds what the download proxy knows of the play (its cdn url and speed) to the map. */
    public static void getP2pInfo(IPlayManager playManager, int playId, Map<String, Object> info) {
        if (playManager == null || playId <= 0 || info == null) {
            return;
        }
        try {
            info.put("cdnurl", playManager.getCurrentPlayCDNURL(playId));
            info.put("errstr", playManager.getPlayErrorCodeStr(playId));
        } catch (Throwable t) {
            // the proxy keeps nothing of this play
        }
    }

    /** The user's data as the download proxy takes it. */
    public static HashMap<String, Object> getUserDataMap(TVK_UserInfo userInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (userInfo == null) {
            return map;
        }
        map.put("uin", userInfo.getUin() == null ? "" : userInfo.getUin());
        map.put("vip", userInfo.isVip() ? "1" : "0");
        map.put("openid", userInfo.getOpenId() == null ? "" : userInfo.getOpenId());
        map.put("wx_openid", userInfo.getWx_openID() == null ? "" : userInfo.getWx_openID());
        return map;
    }

    /** The parameters a host-made request carries: the player's state and the device's level. */
    public static Map<String, String> getExtraRequestParamsMap(String playerState, int sysLevel) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("defn", playerState == null ? "" : playerState);
        map.put("device", String.valueOf(sysLevel > 0 ? sysLevel : VcSystemInfo.getPlayerLevel()));
        return map;
    }
}
