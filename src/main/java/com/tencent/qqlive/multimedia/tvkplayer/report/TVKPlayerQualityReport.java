/*
 * Gathers the parameters of one playback through setters and sends them to StatTracker as the
 * custom event "boss_cmd_vv". Callers fill the fields from the video info, the user info, the
 * getvinfo result and the retry counters. reportVV then builds a property set on the calling
 * thread from those fields and its own arguments. A pool task adds the network flag and the device
 * and app parameters from addGeneralPara, then hands the set off. reset() returns most per-play
 * fields to their defaults between plays, and reportInfoCopy snapshots the extra key-value pairs
 * that addGeneralPara appends last; fields are shared by the caller and the pool task with no
 * locking.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKDiskStorage;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKMtaOptions;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKProperties;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tools.TVKCodecUtils;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TVKPlayerQualityReport implements Serializable {
    /** Decides, per event id, whether a report sends an event: the id to send, or a V2 marker. */
    public interface ReportCallBack {
        int checkReportEventId(int eventID);
    }

    public static final int ANDROID_PAD_APP = 5;
    public static final int ANDROID_PHONE_APP = 2;
    public static final int ANDROID_PHONE_SDK = 10;
    private static final String BOSS_CMD_VV = "boss_cmd_vv";
    public static final int CMD_VV = 13;
    private static final String CPU_LEVEL = "cpu_level";
    public static final int DEFAULT_PLAYER = -1;
    public static final int DLTYPE_20minMP4 = 6;
    public static final int DLTYPE_5minMP4 = 5;
    public static final int DLTYPE_AD = -1;
    public static final int DLTYPE_HLS = 3;
    public static final int DLTYPE_MP4 = 1;
    public static final int DLTYPE_OFFLINE = 4;
    public static final int DLTYPE_P2P = 2;
    public static final int DLTYPE_UNKNOW = 0;
    private static final String FILE_NAME = "";
    public static final int IPAD_APP = 3;
    public static final int IPAD_HTML5 = 0;
    public static final int IPHONE_APP = 4;
    private static final String KEY_AD_REPORT_STATUS = "ad_report_status";
    private static final String KEY_AD_USE_PROXY = "ad_use_proxy";
    private static final String KEY_APP_VERSION = "app_ver";
    private static final String KEY_AUDIO_PREVIEW_TIME = "audioPreviewTime";
    private static final String KEY_AUDIO_TYPE = "audioType";
    private static final String KEY_AVERAGE_CPU_USAGE = "averageCpuUsage";
    private static final String KEY_BIZ_TYPE = "biz_type";
    private static final String KEY_BSSID = "bssid";
    private static final String KEY_CDN_ID = "cdnid";
    public static final String KEY_CMD = "cmd";
    private static final String KEY_CURRENT_PLAY_COVER_ID = "ablum";
    private static final String KEY_DEVID = "devid";
    private static final String KEY_DEVMANUFACTURER = "dev_manufacturer";
    private static final String KEY_DEVMODEL = "dev_model";
    private static final String KEY_DEVTYPE = "devtype";
    private static final String KEY_DRM_VIDEO = "drm_video";
    private static final String KEY_EVENT_TIME = "realEventTime";
    private static final String KEY_FIRST_FRAME_OR_URL = "report_type";
    private static final String KEY_GETVINFO_ERRCODE = "getvinfo_errcode";
    private static final String KEY_GETVKEY_DURATION = "get_vkey_t";
    private static final String KEY_GUID = "guid";
    private static final String KEY_HAS_NETWORK = "net_ok";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_IS_HOT_PLAY = "hot_play_flag";
    private static final String KEY_IS_VIP = "is_vip";
    private static final String KEY_MAC = "mac";
    private static final String KEY_MARKET_ID = "market_id";
    private static final String KEY_MCC = "mcc";
    private static final String KEY_MNC = "mnc";
    private static final String KEY_MOBLIE_NETWORK_TYPE = "network_type";
    private static final String KEY_NETWORK_TYPE = "net_type";
    private static final String KEY_OS_VERSION = "os_ver";
    private static final String KEY_PHONE_DOLBY_LEVEL = "phone_dolby_level";
    private static final String KEY_PLAYER_ID = "vid";
    private static final String KEY_PLAYER_LEVEL = "phone_player_level";
    private static final String KEY_PLAYER_RETRY_ERROR_CODE_SEQ = "player_retry_error_code_seq";
    private static final String KEY_PLAYER_RETRY_TIMES = "player_retry_times";
    private static final String KEY_PLAYER_TYPE = "player_type";
    private static final String KEY_PLAY_MANNER = "play_manner";
    private static final String KEY_PLAY_MODE = "play_source";
    private static final String KEY_PLAY_STATUS = "play_status";
    private static final String KEY_PLAY_URL = "play_url";
    private static final String KEY_PROGRAM_TYPE = "vod_type";
    private static final String KEY_QQ = "qq";
    private static final String KEY_REQUEST_ID = "requestid";
    private static final String KEY_RSLT = "rslt";
    private static final String KEY_SDK_PACKAGE = "sdk_package";
    private static final String KEY_SEEK_TOTAL_NUM = "seek_total_num";
    private static final String KEY_SERIAL_NUM = "serial_number";
    private static final String KEY_SOURCE_TYPE = "source_type";
    private static final String KEY_SSID = "ssid";
    private static final String KEY_STAGUID = "sta_guid";
    private static final String KEY_START_POS = "play_start_place";
    private static final String KEY_THRID_PARTY_APP_VERSION = "th3_app";
    private static final String KEY_UPC = "upc";
    private static final String KEY_UPC_DESC = "upc_desc";
    private static final String KEY_USING_DLNA = "use_dlna";
    private static final String KEY_VIDEO_DLTYPE = "video_type";
    private static final String KEY_VIDEO_FORMAT = "vodf";
    private static final String KEY_VR_VIDEO = "vr_video";
    private static final String KEY_WX_OPENID = "openid";
    /**
     * Local play mode codes held in playmode. reportVV turns each into the SERVER_MODE_ code sent
     * as play_source. Only live and offline differ: MODE_LIVE 2 becomes SERVER_MODE_LIVE 3, and
     * MODE_OFFLINE 3 becomes SERVER_MODE_OFFLINE 2.
     */
    public static final int MODE_BUSWIFI = 5;
    public static final int MODE_EXTRA_URL = 6;
    public static final int MODE_LIVE = 2;
    public static final int MODE_LOCAL = 4;
    public static final int MODE_LOOP_LIVE = 8;
    public static final int MODE_LOOP_VOD = 7;
    public static final int MODE_OFFLINE = 3;
    public static final int MODE_VOD = 1;
    public static final int PAY_TYPE_NO_DEFI = 9;
    public static final int PAY_TYPE_NO_NEED_PAY = 0;
    public static final int PAY_TYPE_PAYED = 2;
    public static final int PAY_TYPE_UNPAYED = 1;
    public static final int PC_FLASH = 1;
    public static final int QQLIVE_PC_CLIENT = 6;
    public static final int REPORT_TYPE_DEFAULT_URL = 3;
    public static final int REPORT_TYPE_GETVINFO_FAILED = 1;
    public static final int REPORT_TYPE_GETVINFO_SUCESS = 2;
    public static final int REPORT_TYPE_OFFLINE = 4;
    public static final int REPORT_TYPE_STATUS_NORMAL_AUTOPLAY = 1;
    public static final int REPORT_TYPE_STATUS_SMALLWINDOW_NOTSTARTPLAY = 3;
    public static final int REPORT_TYPE_STATUS_SMALLWINDOW_STARTPLAY = 2;
    public static final int REPORT_VV_TYPE_AD_GETVINFO_COMPLETE = 7;
    public static final int REPORT_VV_TYPE_AD_GETVINFO_START = 5;
    public static final int REPORT_VV_TYPE_AD_LOOP_START_PLAY = 13;
    public static final int REPORT_VV_TYPE_AD_ONPREPARE = 9;
    public static final int REPORT_VV_TYPE_AD_ONPREPARE_START_PLAY = 11;
    public static final int REPORT_VV_TYPE_NORMAL_GETVINFO_COMPLETE = 8;
    public static final int REPORT_VV_TYPE_NORMAL_GETVINFO_START = 6;
    public static final int REPORT_VV_TYPE_NORMAL_LOOP_START_PLAY = 14;
    public static final int REPORT_VV_TYPE_NORMAL_ONPREPARE = 10;
    public static final int REPORT_VV_TYPE_NORMAL_ONPREPARE_START_PLAY = 12;
    public static final int SERVER_MODE_BUSWIFI = 5;
    public static final int SERVER_MODE_EXTRA_URL = 6;
    public static final int SERVER_MODE_LIVE = 3;
    public static final int SERVER_MODE_LOCAL = 4;
    public static final int SERVER_MODE_LOOP_LIVE = 8;
    public static final int SERVER_MODE_LOOP_VOD = 7;
    public static final int SERVER_MODE_OFFLINE = 2;
    public static final int SERVER_MODE_VOD = 1;
    public static final int SYSTEM_PLAYER = 1;
    private static final String TAG = "TVKPlayerQualityReport[TVKPlayerQualityReport.java]";
    public static final int TENCENT_PLAYER = 2;
    public static final int TV = 9;
    private static final int UPC_UNICOM = 1;
    private static final long serialVersionUID = 1;
    /**
     * Set from the first CDN id of the getvinfo result and sent as cdnid only when above zero.
     * reset() leaves it as it is.
     */
    private int cdnId;
    /**
     * Sent as "ablum" when non-empty. reset() does not clear it, so a later video whose cid is
     * empty or equal to its vid keeps reporting the previous cover id.
     */
    private String currentPlayCoverId;
    private int drm;
    private int enc;
    private String episodeId;
    /**
     * Sent as get_vkey_t only when above zero, narrowed to int.
     */
    private long fetchUrlDuration;
    private boolean mIsVip;
    /**
     * reset() puts this back to 0, the value of PAY_TYPE_NO_NEED_PAY. reportVV sends it as
     * pay_type.
     */
    private int mPayType;
    /**
     * Transient, so it is not written when this object is serialized and is null after
     * deserialization. reportVV then leaves out both vr_video and seek_total_num, and
     * reportInfoCopy falls back to the global report map.
     */
    private transient TVKPlayerVideoInfo mPlayerVideoInfo;
    private TVKUserInfo mUserInfo;
    /**
     * Sent as play_serial_number only when non-empty. reset() sets it to the empty string, not
     * null.
     */
    private String playSerialNum;
    private String playUrl;
    /**
     * Holds a MODE_ code. reset() leaves it unchanged, so it carries over to the next play unless
     * setPlayMode is called again.
     */
    private int playmode;
    private int progType;
    /**
     * While null, getQQ returns "0". The qq key added in addGeneralPara comes from
     * TVKCommParams.getQQ(), not from this field.
     */
    private String uin;
    private int videoFormat;
    private int mAudioType = 0;
    /**
     * -1 marks that no preview time was set. audioPreviewTime is sent even when it is -1.
     */
    private long mAudioPreViewTime = -1;
    /**
     * Starts at DEFAULT_PLAYER (-1) and is sent as player_type. reset() does not touch it, so a
     * value from setPlayerType carries over to later plays.
     */
    private int playerType = -1;
    /**
     * Holds a DLTYPE_ code, starting at DLTYPE_UNKNOW, and is sent as video_type. reset() does not
     * touch it.
     */
    private int dlType = 0;
    /**
     * Start and end CPU stat snapshots. Both are handed to TVKVcSystemInfo.getSystemCpuUsage to
     * give the averageCpuUsage value.
     */
    private String mStartSystemStat = null;
    private String mEndSystemStat = null;
    /**
     * Overwritten from the system on every addGeneralPara run, so it changes as a side effect of
     * each report and not only through setNetworkType.
     */
    private int networkType = 0;
    /**
     * Both start empty and are refreshed by enterPlayer. The setters cap them at 64 and 32
     * characters.
     */
    private String ssid = "";
    private String bSsid = "";
    /**
     * -1 means not computed yet. getDolbyLevel fills it on first use, and reset() puts -1 back so
     * the next report probes codec support again.
     */
    private int mDolbyLevel = -1;
    public long mStartPos = -1;
    private int mPlayManner = 0;
    /**
     * Flag, not a count. A value of 1 makes reportVV send the time stamped by saveReport(), and
     * any non-zero value makes reportInfoCopy prefer the per-video map. The method saveReport()
     * with no argument stamps the time; it does not touch this flag.
     */
    private int saveReport = 0;
    private int drm_isDrmVideo = 0;
    private String upc = "";
    /**
     * -1 means not fetched yet; see getPlayerLevel.
     */
    private int mPlayerLevel = -1;
    private String mRequestId = "";
    private int mRetryType = 0;
    /**
     * "0" stands for an empty sequence. addPlayerRetryCode replaces it with the first code instead
     * of appending to it.
     */
    private String mPlayerRetryTypeSeq = "0";
    private int mPlayerRetryTimes = 0;
    private boolean mIsAdUseProxy = false;
    private int mMainLoginType = 0;
    /**
     * Passed to properties.put as an int, unlike most keys, which are put as strings.
     */
    private int playUsingDlna = 0;
    private int hotPlayFlag = 0;
    private long mEventTime = 0;
    /**
     * Volatile so that the pool task sees the map that reportInfoCopy last installed. The map
     * itself is a fresh copy each time, never the caller's map.
     */
    private volatile Map<String, String> mExtralReportInfo = new HashMap();

    /**
     * The context is ignored; all state comes from the field initializers.
     */
    public TVKPlayerQualityReport(Context context) {
    }

    public void setDolbyAudioType(int type) {
        this.mAudioType = type;
    }

    /**
     * Only positive times are kept. Zero or a negative value leaves the previous time, which is -1
     * after reset().
     */
    public void setDolbyAudioPreViewTime(long time) {
        if (time > 0) {
            this.mAudioPreViewTime = time;
        }
    }

    /**
     * Not cleared here: episodeId, currentPlayCoverId, playmode, cdnId, dlType, playerType,
     * videoFormat, networkType, drm, enc, drm_isDrmVideo and the extra report map. All of these
     * carry into the next play until a setter replaces them.
     */
    public void reset() {
        this.mMainLoginType = 0;
        this.playUrl = null;
        this.playUsingDlna = 0;
        this.progType = 0;
        this.uin = null;
        this.ssid = "";
        this.bSsid = "";
        this.mRequestId = "";
        this.mDolbyLevel = -1;
        this.mPlayerLevel = -1;
        this.mIsVip = false;
        this.mRetryType = 0;
        this.mPayType = 0;
        this.mPlayManner = 0;
        this.mUserInfo = null;
        this.mPlayerVideoInfo = null;
        this.mPlayerRetryTypeSeq = "0";
        this.mPlayerRetryTimes = 0;
        this.mIsAdUseProxy = false;
        this.playSerialNum = "";
        this.saveReport = 0;
        this.hotPlayFlag = 0;
        this.mStartPos = -1;
        this.mEventTime = 0;
        this.mAudioType = 0;
        this.mAudioPreViewTime = -1;
    }

    public void setQQ(String qq) {
        this.uin = qq;
    }

    public String getQQ() {
        return this.uin == null ? "0" : this.uin;
    }

    /**
     * Null is ignored and the previous info kept. The episode id always comes from the vid. The
     * cover id is replaced only when the cid is non-empty and differs from the vid: with vid "a1"
     * and cid "a1" the old cover id stays. If a getter throws, the error is logged, and the
     * episode id may already have been updated.
     */
    public void setPlayerVideoInfo(TVKPlayerVideoInfo playerVideoInfo) {
        if (playerVideoInfo != null) {
            this.mPlayerVideoInfo = playerVideoInfo;
            try {
                setEpisodeId(playerVideoInfo.getVid());
                if (!(TextUtils.isEmpty(playerVideoInfo.getCid()) || playerVideoInfo.getCid().equals(playerVideoInfo.getVid()))) {
                    setCurrentPlayCoverId(playerVideoInfo.getCid());
                }
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    public TVKUserInfo getUserInfo() {
        return this.mUserInfo;
    }

    /**
     * Null is ignored. upc is taken from TVKCommParams.mOriginalUpc only when that is non-empty;
     * otherwise the earlier upc stays. The VIP flag and uin then come from the user info. A throw
     * is logged after any of these steps that already ran.
     */
    public void setUserInfo(TVKUserInfo userInfo) {
        if (userInfo != null) {
            this.mUserInfo = userInfo;
            try {
                if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc)) {
                    setUpc(TVKCommParams.mOriginalUpc);
                }
                setIsVip(this.mUserInfo.isVip());
                setQQ(this.mUserInfo.getUin());
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    public String getPlaySerialNum() {
        return this.playSerialNum;
    }

    public void setPlaySerialNum(String playSerialNum) {
        this.playSerialNum = playSerialNum;
    }

    public void setPlayMode(int playMode) {
        this.playmode = playMode;
    }

    public int getPlayMode() {
        return this.playmode;
    }

    /**
     * A null or empty URL is only logged and the previous URL kept. enterPlayer is what clears it.
     */
    public void setPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            TVKLogUtil.i(TAG, "url is empty,url=" + url);
        } else {
            this.playUrl = url;
        }
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public int getDrm() {
        return this.drm;
    }

    public void setDrm(int drm) {
        this.drm = drm;
    }

    public int getEnc() {
        return this.enc;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }

    public void setMainLoginType(int mainLoginType) {
        this.mMainLoginType = mainLoginType;
    }

    /**
     * Runs on the pool thread from reportVV. It appends CPU, memory, disk, network, identity,
     * screen, version and extra keys to the given set, and stores the current network type into
     * networkType as a side effect. Each system value is read at the moment the task runs.
     */
    final void addGeneralPara(TVKProperties property) {
        property.put("cpu_core_num", String.valueOf(TVKVcSystemInfo.getNumCores()));
        property.put("cpu_max_freq", String.valueOf(TVKVcSystemInfo.getMaxCpuFreq()));
        property.put("cpu_current_freq", String.valueOf(TVKVcSystemInfo.getCurrentCpuFreq()));
        property.put("mem_total", String.valueOf(TVKVcSystemInfo.getTotalMem(TVKCommParams.getApplicationContext())));
        property.put("mem_available", String.valueOf(TVKVcSystemInfo.getCurrentAvailMem(TVKCommParams.getApplicationContext())));
        property.put("disk_root_total", String.valueOf(TVKDiskStorage.getInstance(TVKCommParams.getApplicationContext()).getRootTotal()));
        property.put("disk_root_available", String.valueOf(TVKDiskStorage.getInstance(TVKCommParams.getApplicationContext()).getRootAvailable()));
        property.put("disk_internal_total", String.valueOf(TVKDiskStorage.getInstance(TVKCommParams.getApplicationContext()).getInternalTotal()));
        property.put("disk_internal_available", String.valueOf(TVKDiskStorage.getInstance(TVKCommParams.getApplicationContext()).getInternalAvailable()));
        property.put("disk_external_total", String.valueOf(TVKDiskStorage.getInstance(TVKCommParams.getApplicationContext()).getExternalTotal()));
        property.put("disk_external_available", String.valueOf(TVKDiskStorage.getInstance(TVKCommParams.getApplicationContext()).getExternalAvailable()));
        // The player level key is added only when the cached level is zero or more, so a device
        // whose level stays -1 sends no phone_player_level.
        if (getPlayerLevel() >= 0) {
            property.put(KEY_PLAYER_LEVEL, Integer.toString(getPlayerLevel()));
        }
        property.put(KEY_AVERAGE_CPU_USAGE, String.valueOf(averageCpuUsage()));
        property.put(KEY_PHONE_DOLBY_LEVEL, String.valueOf(getDolbyLevel()));
        this.networkType = TVKVcSystemInfo.getNetWorkType(TVKCommParams.getApplicationContext());
        // devtype is fixed at 2, the same value as ANDROID_PHONE_APP.
        property.put(KEY_DEVTYPE, Integer.toString(2));
        property.put(CPU_LEVEL, Integer.toString(TVKVcSystemInfo.getCpuArchitecture()));
        if (TVKCommParams.getQQ() != null) {
            property.put(KEY_QQ, TVKCommParams.getQQ());
        }
        // mUserInfo may be null when the task runs, before setUserInfo or after reset(). The
        // openid and vuserid keys are then left out and the rest of the report is still sent.
        TVKUserInfo userInfo = this.mUserInfo;
        if (userInfo != null && userInfo.getWxOpenID() != null) {
            property.put(KEY_WX_OPENID, userInfo.getWxOpenID());
        }
        property.put("main_login", String.valueOf(this.mMainLoginType));
        if (userInfo != null && userInfo.getVUserId() != null) {
            property.put("vuserid", userInfo.getVUserId());
        }
        // One device id is sent under both guid and devid.
        if (TVKVcSystemInfo.getDeviceID(TVKCommParams.getApplicationContext()) != null) {
            property.put(KEY_GUID, TVKVcSystemInfo.getDeviceID(TVKCommParams.getApplicationContext()));
            property.put(KEY_DEVID, TVKVcSystemInfo.getDeviceID(TVKCommParams.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(String.valueOf(TVKVcSystemInfo.getMarketId(TVKCommParams.getApplicationContext())))) {
            property.put(KEY_MARKET_ID, String.valueOf(TVKVcSystemInfo.getMarketId(TVKCommParams.getApplicationContext())));
        }
        property.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
        property.put(KEY_DEVMODEL, Build.MODEL);
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            property.put(KEY_DEVMANUFACTURER, Build.MANUFACTURER);
        }
        if (!TextUtils.isEmpty(TVKCommParams.getStaGuid())) {
            property.put(KEY_STAGUID, TVKCommParams.getStaGuid());
        }
        if (!TextUtils.isEmpty(TVKVcSystemInfo.getDeviceIMEI(TVKCommParams.getApplicationContext()))) {
            property.put(KEY_IMEI, TVKVcSystemInfo.getDeviceIMEI(TVKCommParams.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(TVKVcSystemInfo.getDeviceIMSI(TVKCommParams.getApplicationContext()))) {
            property.put(KEY_IMSI, TVKVcSystemInfo.getDeviceIMSI(TVKCommParams.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(TVKVcSystemInfo.getDeviceMacAddr(TVKCommParams.getApplicationContext()))) {
            property.put(KEY_MAC, TVKVcSystemInfo.getDeviceMacAddr(TVKCommParams.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(String.valueOf(TVKVcSystemInfo.getMCC(TVKCommParams.getApplicationContext())))) {
            property.put(KEY_MCC, String.valueOf(TVKVcSystemInfo.getMCC(TVKCommParams.getApplicationContext())));
        }
        if (!TextUtils.isEmpty(String.valueOf(TVKVcSystemInfo.getMNC(TVKCommParams.getApplicationContext())))) {
            property.put(KEY_MNC, String.valueOf(TVKVcSystemInfo.getMNC(TVKCommParams.getApplicationContext())));
        }
        property.put(KEY_PLAY_MANNER, String.valueOf(this.mPlayManner));
        // Screen size is sent as width*height, for example 1080 and 1920 give "1080*1920".
        property.put(KEY_RSLT, TVKVcSystemInfo.getScreenWidth(TVKCommParams.getApplicationContext()) + "*" + TVKVcSystemInfo.getScreenHeight(TVKCommParams.getApplicationContext()));
        // app_ver and play_ver both carry the player version. th3_app carries the host app's
        // version name.
        property.put("app_ver", TVKVersion.getPlayerVersion());
        property.put(KEY_THRID_PARTY_APP_VERSION, TVKVcSystemInfo.getAppVersionName(TVKCommParams.getApplicationContext()));
        property.put(KEY_MOBLIE_NETWORK_TYPE, String.valueOf(TVKVcSystemInfo.getNetworkClass(TVKCommParams.getApplicationContext())));
        property.put("current_time", System.currentTimeMillis());
        property.put("play_ver", TVKVersion.getPlayerVersion());
        property.put("enc", getEnc());
        property.put("drm", getDrm());
        if (!TextUtils.isEmpty(Build.DISPLAY)) {
            property.put("os_build_display", Build.DISPLAY);
        }
        // ad_use_proxy is always present, as "1" or "0".
        if (isAdUseProxy()) {
            property.put(KEY_AD_USE_PROXY, "1");
        } else {
            property.put(KEY_AD_USE_PROXY, "0");
        }
        property.put("sdk_package", "");
        // Extra pairs are added after every built-in key, and their names may repeat a built-in
        // key. A pair with a null name or value is skipped. An exception during iteration is
        // swallowed, and the pairs already put stay in the set.
        if (this.mExtralReportInfo != null && this.mExtralReportInfo.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : this.mExtralReportInfo.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    if (!(name == null || value == null)) {
                        property.put(name, value);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void setNetworkType(int network) {
        this.networkType = network;
    }

    public void setVideoFormat(int videoFormat2) {
        this.videoFormat = videoFormat2;
    }

    public int getSourceType() {
        return -1;
    }

    public void setCdnId(int cdnId2) {
        this.cdnId = cdnId2;
    }

    public void setProgType(int type) {
        this.progType = type;
    }

    /**
     * Returns at once; sending happens later on THREAD_POOL_EXECUTOR and its outcome only reaches
     * the log. The arguments go straight into report_type, getvinfo_errcode, ad_report_status,
     * play_status and serial_number. The context is used on the pool thread for the network check
     * and the send.
     */
    public void reportVV(final Context context, String vInfoUrl, int getvInfoErrcode, int reportType, int adReportStatus, int playStatus, int serialNum) {
        final TVKProperties properties = new TVKProperties();
        // The upc key is always the number 1, the same value as UPC_UNICOM. The stored upc string
        // goes under upc_desc.
        properties.put("upc", 1);
        properties.put("upc_desc", getUpc());
        // getSourceType returns -1 in this class.
        properties.put("source_type", Integer.toString(getSourceType()));
        if (!TextUtils.isEmpty(TVKVersion.getPlayerChannelId())) {
            properties.put(KEY_BIZ_TYPE, TVKVersion.getPlayerChannelId());
        }
        if (!TextUtils.isEmpty(getSsid())) {
            properties.put("ssid", getSsid());
        }
        if (!TextUtils.isEmpty(getBSsid())) {
            properties.put("bssid", getBSsid());
        }
        if (!TextUtils.isEmpty(getRequestId())) {
            properties.put("requestid", getRequestId());
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            properties.put("play_serial_number", getPlaySerialNum());
        }
        properties.put("drm_video", String.valueOf(this.drm_isDrmVideo));
        properties.put("retry_type", String.valueOf(this.mRetryType));
        properties.put("pay_type", String.valueOf(this.mPayType));
        properties.put("player_retry_error_code_seq", getPlayerRetryCodeSeq());
        properties.put("player_retry_times", String.valueOf(this.mPlayerRetryTimes));
        // With the flag at 1, the time stamped by saveReport() is sent. For example, a stamp at T
        // and a report later still sends T, or 0 if saveReport() was not called since reset(). Any
        // other flag sends the time of this call.
        properties.put("realEventTime", String.valueOf(getSaveReport() == 1 ? this.mEventTime : System.currentTimeMillis()));
        properties.put("vodf", String.valueOf(this.videoFormat));
        properties.put("audioType", String.valueOf(this.mAudioType));
        properties.put("audioPreviewTime", String.valueOf(this.mAudioPreViewTime));
        // When video info is present, exactly one of vr_video=1 or seek_total_num=0 is sent,
        // chosen by the "vr_video" config value being "1".
        if (this.mPlayerVideoInfo != null) {
            if ("1".equals(this.mPlayerVideoInfo.getConfigMapValue(KEY_VR_VIDEO, ""))) {
                properties.put(KEY_VR_VIDEO, "1");
            } else {
                properties.put(KEY_SEEK_TOTAL_NUM, "0");
            }
        }
        properties.put("video_type", Integer.toString(this.dlType));
        if (this.fetchUrlDuration > 0) {
            properties.put(KEY_GETVKEY_DURATION, Integer.toString((int) this.fetchUrlDuration));
        }
        if (!TextUtils.isEmpty(this.playUrl)) {
            properties.put("play_url", this.playUrl);
        }
        // Maps the local mode to the server code. For example, playmode 2 (MODE_LIVE) becomes 3
        // and playmode 3 becomes 2, while 1 and 4 to 7 map to themselves. A value outside 1 to 7,
        // such as 8, passes through unchanged.
        int playSource = this.playmode;
        switch (playSource) {
            case 1:
                playSource = 1;
                break;
            case 2:
                playSource = 3;
                break;
            case 3:
                playSource = 2;
                break;
            case 4:
                playSource = 4;
                break;
            case 5:
                playSource = 5;
                break;
            case 6:
                playSource = 6;
                break;
            case 7:
                playSource = 7;
                break;
        }
        properties.put(KEY_PLAY_MODE, Integer.toString(playSource));
        TVKLogUtil.i(TAG, "reportvv," + "播放类型(1：在线,2:离线)" + "=" + playSource);
        if (!TextUtils.isEmpty(getEpisodeId())) {
            properties.put("vid", getEpisodeId());
        }
        if (this.cdnId > 0) {
            properties.put(KEY_CDN_ID, Integer.toString(this.cdnId));
        }
        if (this.progType > 0) {
            properties.put("vod_type", Integer.toString(this.progType));
        }
        if (!TextUtils.isEmpty(this.currentPlayCoverId)) {
            properties.put("ablum", this.currentPlayCoverId);
        }
        properties.put("report_type", Integer.toString(reportType));
        properties.put("getvinfo_errcode", Integer.toString(getvInfoErrcode));
        properties.put("ad_report_status", Integer.toString(adReportStatus));
        properties.put("play_status", Integer.toString(playStatus));
        properties.put("is_vip", String.valueOf(isVip() ? 1 : 0));
        properties.put("player_type", Integer.toString(this.playerType));
        properties.put("serial_number", Integer.toString(serialNum));
        // Read here on the calling thread, before the pool task refreshes networkType in
        // addGeneralPara. It therefore carries the value from setNetworkType or the one left by
        // the previous report's task.
        properties.put("net_type", Integer.toString(this.networkType));
        properties.put("use_dlna", this.playUsingDlna);
        properties.put("hot_play_flag", Integer.toString(this.hotPlayFlag));
        // 13 is the value of CMD_VV.
        properties.put(KEY_CMD, Integer.toString(13));
        TVKLogUtil.i(TAG, "boss_cmd_vv,reportVV begin");
        try {
            // Only the network check, the general parameters and the hand-off to StatTracker.trackCustomEvent run on the
            // pool thread. addGeneralPara therefore reads this object's fields when the task runs,
            // not when reportVV was called. A reset() or setter call in between can change what
            // this report carries.
            TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // net_ok is 1 when a network is available and 2 when not.
                    boolean hasAccessNet = TVKVcSystemInfo.isNetworkAvailable(context);
                    try {
                        properties.put(TVKPlayerQualityReport.KEY_HAS_NETWORK, String.valueOf(hasAccessNet ? 1 : 2));
                        TVKPlayerQualityReport.this.addGeneralPara(properties);
                        // The event id equals the BOSS_CMD_VV constant. TVKMtaOptions supplies the
                        // tracking options.
                        StatTracker.trackCustomEvent(context, "boss_cmd_vv", properties.getProperties(), TVKMtaOptions.getMtaSpecifInfo());
                        TVKLogUtil.i(TVKPlayerQualityReport.TAG, "boss_cmd_vv,reportVV after, success");
                    } catch (Exception ex) {
                        TVKLogUtil.e(TVKPlayerQualityReport.TAG, ex);
                    }
                }
            });
        } catch (Throwable ex) {
            TVKLogUtil.e(TAG, ex);
        }
    }

    public void setPlayWithDlna(int playWithDlna) {
        this.playUsingDlna = playWithDlna;
    }

    public void setHotPlayFlag(int hotPlayFlag2) {
        this.hotPlayFlag = hotPlayFlag2;
    }

    public void setCurrentPlayCoverId(String currentPlayCoverId2) {
        this.currentPlayCoverId = currentPlayCoverId2;
    }

    public void setPlayerType(int playerType2) {
        this.playerType = playerType2;
    }

    public void setDlType(int dlType2) {
        this.dlType = dlType2;
    }

    public int getDlType() {
        return this.dlType;
    }

    public void setDrm_isDrmVideo(int isYunMedia) {
        this.drm_isDrmVideo = isYunMedia;
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public void setEpisodeId(String episodeId2) {
        this.episodeId = episodeId2;
    }

    public void setUpc(String upc2) {
        this.upc = upc2;
    }

    public String getUpc() {
        return this.upc;
    }

    public String getSsid() {
        return TextUtils.isEmpty(this.ssid) ? "" : this.ssid;
    }

    /**
     * A null or empty SSID leaves the earlier value. Longer values are cut to their first 64
     * characters, so a 70-character SSID is stored as 64.
     */
    public void setSsid(String Ssid) {
        if (!TextUtils.isEmpty(Ssid)) {
            String temp = Ssid;
            if (temp.length() > 64) {
                try {
                    temp = temp.substring(0, 64);
                } catch (Exception e) {
                    temp = "";
                }
            }
            this.ssid = temp;
        }
    }

    public String getBSsid() {
        return TextUtils.isEmpty(this.bSsid) ? "" : this.bSsid;
    }

    /**
     * Same rule as setSsid with a 32-character cap: a 40-character BSSID keeps its first 32, and
     * null or empty input leaves the earlier value.
     */
    public void setBSsid(String bssid) {
        if (!TextUtils.isEmpty(bssid)) {
            String temp = bssid;
            if (temp.length() > 32) {
                try {
                    temp = temp.substring(0, 32);
                } catch (Exception e) {
                    temp = "";
                }
            }
            this.bSsid = temp;
        }
    }

    public void setRequestId(String requestid) {
        this.mRequestId = requestid;
    }

    public String getRequestId() {
        return this.mRequestId;
    }

    public int getSaveReport() {
        return this.saveReport;
    }

    public void setSaveReport(int saveReport2) {
        this.saveReport = saveReport2;
    }

    /**
     * Fetched once and cached. If the system also returns -1, it is fetched again on the next
     * call, and addGeneralPara leaves the key out.
     */
    public int getPlayerLevel() {
        if (this.mPlayerLevel == -1) {
            this.mPlayerLevel = TVKVcSystemInfo.getPlayerLevel();
        }
        return this.mPlayerLevel;
    }

    public void setRetryType(int retryType) {
        this.mRetryType = retryType;
    }

    public boolean isVip() {
        return this.mIsVip;
    }

    public void setIsVip(boolean isVip) {
        this.mIsVip = isVip;
    }

    public int getPayType() {
        return this.mPayType;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

    /**
     * Null is ignored. When the play URL contains "<?xml", the first clip URL is used instead. An
     * empty result leaves the previous URL, through setPlayUrl. Type, CDN id, enc and drm are
     * copied on every non-null call.
     */
    public void setGetvinfoResult(TVKVideoInfo vInfo) {
        if (vInfo != null) {
            setProgType(vInfo.getType());
            setCdnId(vInfo.getFirstCdnId());
            if (vInfo.getPlayUrl() == null || !vInfo.getPlayUrl().contains("<?xml")) {
                setPlayUrl(vInfo.getPlayUrl());
            } else {
                setPlayUrl(vInfo.getClipUrl()[0]);
            }
            setEnc(vInfo.getEnc());
            setDrm(vInfo.getDrm());
        }
    }

    public String getPlayerRetryCodeSeq() {
        return this.mPlayerRetryTypeSeq;
    }

    /**
     * Builds an underscore-joined sequence. After reset() the value is "0"; adding "101" gives
     * "101", then adding "202" gives "101_202".
     */
    public void addPlayerRetryCode(String playerRetryCode) {
        if (this.mPlayerRetryTypeSeq.equalsIgnoreCase("0")) {
            this.mPlayerRetryTypeSeq = "";
            this.mPlayerRetryTypeSeq += playerRetryCode;
            return;
        }
        this.mPlayerRetryTypeSeq += "_" + playerRetryCode;
    }

    /**
     * Counts retries, sent as player_retry_times; reset() puts it back to zero.
     */
    public void addPlayerRetryPostion() {
        this.mPlayerRetryTimes++;
    }

    public boolean isAdUseProxy() {
        return this.mIsAdUseProxy;
    }

    public void setIsAdUseProxy(boolean isAdUseProxy) {
        this.mIsAdUseProxy = isAdUseProxy;
    }

    /**
     * Refreshes SSID and BSSID from the system, keeping earlier values when the system returns
     * empty. Clearing playUrl means play_url is left out until a non-empty URL is set for the new
     * play.
     */
    public void enterPlayer() {
        setSsid(TVKVcSystemInfo.getSSID(TVKCommParams.getApplicationContext()));
        setBSsid(TVKVcSystemInfo.getBSSID(TVKCommParams.getApplicationContext()));
        this.playUrl = null;
    }

    /**
     * Encodes Dolby support in two digits: the tens digit is isDolbyDSSupported and the units
     * digit is isDDPlusSupported_V2. Neither gives 0, only the second gives 1, only the first
     * gives 10, and both give 11.
     */
    private void initInvariableParams() {
        boolean isSupportDDSW = TVKCodecUtils.isDDPlusSupported_V2(TVKCommParams.getApplicationContext());
        boolean isSupportDDSW2 = TVKCodecUtils.isDolbyDSSupported();
        if (!isSupportDDSW2 && !isSupportDDSW) {
            this.mDolbyLevel = 0;
        } else if (isSupportDDSW && !isSupportDDSW2) {
            this.mDolbyLevel = 1;
        } else if (!isSupportDDSW && isSupportDDSW2) {
            this.mDolbyLevel = 10;
        } else if (isSupportDDSW2 && isSupportDDSW) {
            this.mDolbyLevel = 11;
        }
    }

    /**
     * Computed lazily and cached until reset() puts -1 back.
     */
    private int getDolbyLevel() {
        if (this.mDolbyLevel == -1) {
            initInvariableParams();
        }
        return this.mDolbyLevel;
    }

    private long averageCpuUsage() {
        return TVKVcSystemInfo.getSystemCpuUsage(this.mStartSystemStat, this.mEndSystemStat);
    }

    /**
     * Stamps the current time for realEventTime. Only reports made with the flag at 1 use it.
     */
    public void saveReport() {
        this.mEventTime = System.currentTimeMillis();
    }

    /**
     * Picks the per-video report map when the flag is non-zero and that map exists; otherwise it
     * uses the global map from TVKCommParams. The chosen map is copied, so later changes to it do
     * not reach reports. If neither map exists, or a getter throws, the current extra map stays in
     * place. addGeneralPara reads whatever map is installed when the pool task runs.
     */
    public void reportInfoCopy() {
        Map<String, String> listInfo = null;
        try {
            if (getSaveReport() != 0 && this.mPlayerVideoInfo != null && this.mPlayerVideoInfo.getReportInfoMap() != null) {
                listInfo = this.mPlayerVideoInfo.getReportInfoMap();
            } else if (TVKCommParams.getReportInfoMap() != null) {
                listInfo = TVKCommParams.getReportInfoMap();
            }
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "reportInfoMap:" + e.toString());
        }
        if (listInfo != null) {
            this.mExtralReportInfo = new HashMap<String, String>(listInfo);
        }
    }
}
