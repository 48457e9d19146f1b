package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

import android.content.Context;

import java.util.Map;

/**
 * Values the whole SDK shares once the app has initialised it: the application context, the app
 * key, the device guid, the logged-in QQ number, the report values of the last video, and the
 * operator's free-flow values (upc).
 */
public class TVKCommParams {
    public static final String TAG = "MediaPlayerMgr";
    /** Added to the referer of a video-info request so the server can tell this player. */
    public static final String SMART_PLAYER_IDENTIFIER = "smartplayer";
    public static final String APPKEY_BACKUP = "";
    public static final String APPKEY_BACKUP_VSERION = "";

    /** Kinds of mid-roll ad the player can show. */
    public enum PlayerMidAdTypeEnum {
        PLAYER_MID_TYPE_NONE, PLAYER_MID_TYPE_MP4
    }

    public static String mOriginalUpc = "";
    public static Map<String, String> mFreeNetFlowRequestMap = null;

    private static Context sContext = null;
    private static String sAppKey = "";
    private static String sAppKeyVersion = "";
    private static String sStaGuid = "";
    private static boolean sIsGuidFromApp = false;
    private static String sQQ = "";
    private static Map<String, String> sReportInfoMap = null;
    private static int sPlayType = 0;
    private static String sPlayerType = TVKVersion.getSdtfrom();

    public static Context getApplicationContext() {
        return sContext;
    }

    public static void setApplicationContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static void setAppkey(String appKey) {
        sAppKey = appKey == null ? "" : appKey;
    }

    public static String getAppKeyVersion() {
        return sAppKeyVersion;
    }

    public static void setAppkeyVersion(String version) {
        sAppKeyVersion = version == null ? "" : version;
    }

    public static String getStaGuid() {
        return sStaGuid;
    }

    /** Sets the device guid; isFromApp says the app gave it (the SDK keeps it then). */
    public static void setStaGuid(String guid, boolean isFromApp) {
        if (guid == null) {
            return;
        }
        if (!isFromApp && sIsGuidFromApp) {
            return;
        }
        if (isFromApp) {
            sIsGuidFromApp = true;
        }
        sStaGuid = guid;
    }

    public static String getQQ() {
        return sQQ;
    }

    public static void setQQ(String qq) {
        sQQ = qq == null ? "" : qq;
    }

    public static Map<String, String> getReportInfoMap() {
        return sReportInfoMap;
    }

    public static void setReportInfoMap(Map<String, String> map) {
        sReportInfoMap = map;
    }

    public static int getPlayType() {
        return sPlayType;
    }

    public static void setPlayType(int playType) {
        sPlayType = playType;
    }

    public static String getTVKPlayerType() {
        return sPlayerType;
    }
}
