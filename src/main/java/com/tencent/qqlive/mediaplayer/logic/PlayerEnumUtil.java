/*
 * Turns numeric codes into readable names for logging. The constructor fills five SparseArray
 * tables once, and enumKey2Value picks a table by one of the MAPTYPE_ selectors and looks the key
 * up in it. A missing table or key gives "Unknown(id=<key>)" instead of null, so callers can
 * concatenate the result directly. The INTERNAL_ message ids are placed in the player-core table,
 * so one lookup names both core messages and these internal ones.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.util.SparseArray;

public class PlayerEnumUtil {
    /**
     * Selectors for enumKey2Value; any other value finds no table and always yields the Unknown
     * string.
     */
    public static final int MAPTYPE_PLAYERCOREMSG = 1;
    public static final int MAPTYPE_MEDIAFORMAT = 2;
    public static final int MAPTYPE_PLAYERDESCID= 3;
    public static final int MAPTYPE_REQUESTTYPE = 4;
    public static final int MAPTYPE_CGIERRCODE = 5;

    /**
     * Internal message ids, well above every other key in the player-core table, so they never
     * collide with the core codes there; 0x000DBBA2 has no constant here.
     */
    public static final int INTERNAL_Main_MSG_Load_PostrollAd = 0x000DBBA1;
    public static final int INTERNAL_Main_MSG_Load_IvbAd = 0x000DBBA3;
    public static final int INTERNAL_MSG_ONPLAYINFODATA = 0x000DBBA4;
    public static final int INTERNAL_MSG_ONPLAYINFOERROR = 0x000DBBA5;
    public static final int INTERNAL_MSG_ONLiveINFO = 0x000DBBA6;
    public static final int INTERNAL_MSG_ONLiveError = 0x000DBBA7;
    public static final int INTERNAL_MSG_PLAYAFTERAD = 0x000DBBA8;
    /**
     * Written only in the constructor and only read afterwards, so each instance holds its own
     * fixed tables and builds them again when created.
     */
    private SparseArray<String> mMapPlayerCoreMsg;
    private SparseArray<String> mMapMediaFormat;
    private SparseArray<String> mMapPlayerDescID;
    private SparseArray<String> mMapRequestType;
    private SparseArray<String> mMapCGIErrCode;
    
    /**
     * Insertion order does not matter: SparseArray keeps its keys sorted, so puts such as 34
     * before 32, or 1014 between 1002 and 1003, still land in key order and binary-search lookups
     * work.
     */
    public PlayerEnumUtil()
    {
    	/*
    	 * mMapPlayerCoreMsg maps player core msg values to readable names.
    	 */
    	mMapPlayerCoreMsg = new SparseArray<String>();
    	
    	// Player-core keys fall into bands: 0 to 9 for PLAYER_BASE events, 20 to 35 for info
    	// events with 25 left unnamed, 1000 to 1016 for SYSPLAYER errors, and 2000 upward for
    	// SELFPLAYER errors.
    	mMapPlayerCoreMsg.put(0,                                  "PLAYER_BASE_COMPLETE");
        mMapPlayerCoreMsg.put(1,                            "PLAYER_BASE_SEEK_COMPLETED");
        mMapPlayerCoreMsg.put(2,                                  "PLAYER_BASE_PREPARED");
        mMapPlayerCoreMsg.put(3,                               "PLAYER_BASE_SIZE_CHANGE");
        mMapPlayerCoreMsg.put(4,                        "PLAYER_BASE_PERMISSION_TIMEOUT");
        mMapPlayerCoreMsg.put(5,                                "PLAYER_BASE_SUB_FINISH");
        mMapPlayerCoreMsg.put(6,                                 "PLAYER_BASE_SUB_ERROR");
        mMapPlayerCoreMsg.put(7,                       "PLAYER_BASE_SKIP_LOTS_OF_FRAMES");
        mMapPlayerCoreMsg.put(8,                       "PLAYER_BASE_READY_TO_SWITCH_DEF");
        mMapPlayerCoreMsg.put(9,                           "PLAYER_BASE_SWITCH_DEF_DONE");
        mMapPlayerCoreMsg.put(20,                               "PLAYER_BASE_INFO_UNKNOW");
        mMapPlayerCoreMsg.put(21,                      "PLAYER_BASE_INFO_START_BUFFERING");
        mMapPlayerCoreMsg.put(22,                      "PLAYER_BASE_INFO_ENDOF_BUFFERING");
        mMapPlayerCoreMsg.put(23,                      "PLAYER_BASE_INFO_START_RENDERING");
        mMapPlayerCoreMsg.put(24,                "PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE");
        mMapPlayerCoreMsg.put(26,                          "PLAYER_BASE_INFO_NOMORE_DATA");
        mMapPlayerCoreMsg.put(27,                      "PLAYER_BASE_INFO_REDIRECT_IPADDR");
        mMapPlayerCoreMsg.put(28,                        "PLAYER_BASE_INFO_RETRY_CONNECT");
        mMapPlayerCoreMsg.put(29,                     "PLAYER_BASE_INFO_TCP_CONNECT_TIME");
        mMapPlayerCoreMsg.put(30,                 "PLAYER_BASE_INFO_GET_STREAM_DATA_TIME");
        mMapPlayerCoreMsg.put(31,                  "PLAYER_BASE_INFO_GET_SYNC_FRAME_TIME");
        mMapPlayerCoreMsg.put(34,                   "PLAYER_BASE_INFO_SW_DECODE_SLOW_FPS");
        mMapPlayerCoreMsg.put(32,                     "PLAYER_BASE_INFO_USE_DOLBY_DECODE");
        mMapPlayerCoreMsg.put(33,                      "PLAYER_BASE_INFO_SKIP_CURRENT_TS");
        mMapPlayerCoreMsg.put(35,              "PLAYER_BASE_INFO_NATIVE_SET_DECODER_MODE");
        mMapPlayerCoreMsg.put(1000,                           "PLAYER_ERR_SYSPLAYER_UNKNOW");
        mMapPlayerCoreMsg.put(1001,                  "PLAYER_ERR_SYSPLAYER_PREPARE_TIMEOUT");
        mMapPlayerCoreMsg.put(1002,              "PLAYER_ERR_SYSPLAYER_PREPARED_BUT_NODATA");
        // 1014 is one of the codes for which PlayRetry.switchPlayerType refuses to change player,
        // along with 1009, 2011, 2041 and 2042. 2060, also on that list, has no name here and logs
        // as Unknown(id=2060).
        mMapPlayerCoreMsg.put(1014,         "PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG");
        mMapPlayerCoreMsg.put(1003,      "PLAYER_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION");
        mMapPlayerCoreMsg.put(1004,   "PLAYER_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION");
        mMapPlayerCoreMsg.put(1005,          "PLAYER_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION");
        mMapPlayerCoreMsg.put(1006,                        "PLAYER_ERR_SYSPLAYER_MALFORMED");
        mMapPlayerCoreMsg.put(1007,                      "PLAYER_ERR_SYSPLAYER_UNSUPPORTED");
        mMapPlayerCoreMsg.put(1008,"PLAYER_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
        mMapPlayerCoreMsg.put(1009,         "PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG");
        mMapPlayerCoreMsg.put(1016,            "PLAYER_BASE_ERR_SYSPLAYER_ON_ERROR_NET_ERR");
        mMapPlayerCoreMsg.put(1010,                          "PLAYER_ERR_SYSPLAYER_TIMEOUT");
        mMapPlayerCoreMsg.put(1011,                         "PLAYER_ERR_SYSPLAYER_SVR_DIED");
        mMapPlayerCoreMsg.put(1012,           "PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION");
        mMapPlayerCoreMsg.put(1013,      "PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION");
        mMapPlayerCoreMsg.put(1015,              "PLAYER_ERR_SYSPLAYER_EARLY_ONCOMPLETE");
        mMapPlayerCoreMsg.put(2000,                     "PLAYER_BASE_ERR_SELFPLAYER_UNKNOW");
        mMapPlayerCoreMsg.put(2001,                "PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR");
        mMapPlayerCoreMsg.put(2011,                  "PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR");
        mMapPlayerCoreMsg.put(2012,                "PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED");
        mMapPlayerCoreMsg.put(2013,                 "PLAYER_BASE_ERR_SELFPLAYER_START_EXCE");
        mMapPlayerCoreMsg.put(2041,                "PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR");
        mMapPlayerCoreMsg.put(2042,                    "PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT");
        mMapPlayerCoreMsg.put(2005,             "PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED");
        mMapPlayerCoreMsg.put(2008,                "PLAYER_BASE_ERR_SELFPLAYER_HEVC_FAILED");
        mMapPlayerCoreMsg.put(INTERNAL_Main_MSG_Load_PostrollAd,                "INTERNAL_Main_MSG_Load_PostrollAd");
        mMapPlayerCoreMsg.put(INTERNAL_Main_MSG_Load_IvbAd,                "INTERNAL_Main_MSG_Load_IvbAd");
        mMapPlayerCoreMsg.put(INTERNAL_MSG_ONPLAYINFODATA,                           "INTERNAL_MSG_ONPLAYINFODATA");
        mMapPlayerCoreMsg.put(INTERNAL_MSG_ONPLAYINFOERROR,                           "INTERNAL_MSG_ONPLAYINFOERROR");
        mMapPlayerCoreMsg.put(INTERNAL_MSG_ONLiveINFO,                           "INTERNAL_MSG_ONLiveINFO");
        mMapPlayerCoreMsg.put(INTERNAL_MSG_ONLiveError,                           "INTERNAL_MSG_ONLiveError");
        mMapPlayerCoreMsg.put(INTERNAL_MSG_PLAYAFTERAD,                          "INTERNAL_MSG_PLAYAFTERAD");

    	/*
    	 * mMapMediaFormat maps media format values to readable names.
    	 */
    	mMapMediaFormat = new SparseArray<String>();
    	
    	// Media formats 3 and 4 have no entry, so they come back as Unknown(id=3) and
    	// Unknown(id=4).
    	mMapMediaFormat.put(0, "Format_Unknown");
        mMapMediaFormat.put(1, "Live_FLV");
        mMapMediaFormat.put(2, "Live_HLS");
        mMapMediaFormat.put(5, "VOD_HLS");
        mMapMediaFormat.put(6, "VOD_WholeMP4");
        mMapMediaFormat.put(7, "VOD_5minMP4");
        mMapMediaFormat.put(8, "VOD_20minMP4");
        
        /*
    	 * mMapPlayerDescID maps player description ids to readable names.
    	 */
        mMapPlayerDescID = new SparseArray<String>();
        
        // Only ids 1 to 3 are named; 0 or any other id falls through to the Unknown string.
        mMapPlayerDescID.put(1, "AndroidMediaPlayer");
        mMapPlayerDescID.put(2, "FFmpegPlayer");
        mMapPlayerDescID.put(3, "FFmpegPlayer_softdec");

        /*
    	 * mMapRequestType maps request types to readable names.
    	 */
        mMapRequestType = new SparseArray<String>();
        // Request type 2 has no entry, although PlayRetry accepts requestType 2 when switching
        // definition; a lookup of 2 gives Unknown(id=2).
        mMapRequestType.put(0, "AUTO");
        mMapRequestType.put(1, "HTTP");
        mMapRequestType.put(3, "HLS");
        mMapRequestType.put(4, "MP4_5MIN");
        mMapRequestType.put(5, "MP4_20MIN");
        
        /*
    	 * mMapCGIErrCode maps cgi error codes to readable names.
    	 */
        mMapCGIErrCode = new SparseArray<String>();
        // Codes missing from this table, such as 10006, map to the Unknown string.
        mMapCGIErrCode.put(10001, "ERROR_NETWORK");
        mMapCGIErrCode.put(20001, "ERROR_STORAGE");
        mMapCGIErrCode.put(10002, "ERROR_OUT_OF_MEMORY");
        mMapCGIErrCode.put(20002, "ERROR_REC_NOT_FOUND");
        mMapCGIErrCode.put(10003, "ERROR_PLAYDATA_NOT_FOUND");
        mMapCGIErrCode.put(10007, "ERROR_INVALID_VIDEO_INFO");
        mMapCGIErrCode.put(20004, "ERROR_INVAL_URL");
        mMapCGIErrCode.put(20005, "ERROR_INVAL_IP");
        mMapCGIErrCode.put(10004, "ERROR_FORMAT_NOT_FOUND");
        mMapCGIErrCode.put(10005, "ERROR_HTTP_ERROR");
        mMapCGIErrCode.put(20006, "ERROR_INVAL_GETKEY");
        mMapCGIErrCode.put(40000, "ERROR_UNKNOWN");
        mMapCGIErrCode.put(30001, "ERROR_CODE_QQOPEN_ERROR");
    }

    /**
     * Worked calls: (MAPTYPE_MEDIAFORMAT, 5) returns "VOD_HLS". (MAPTYPE_MEDIAFORMAT, 3) finds the
     * table but not the key and returns "Unknown(id=3)". (0, 5) finds no table and returns
     * "Unknown(id=5)". The result is never null.
     */
    public String enumKey2Value(int mapType, int enumkey)
    {
    	String enumValue = null;
    	SparseArray<String> mapEnumUtil = null;

    	// An unmatched mapType leaves mapEnumUtil null, which skips the lookup below.
    	switch(mapType)
    	{
    		case MAPTYPE_PLAYERCOREMSG:
    			mapEnumUtil = mMapPlayerCoreMsg;
    			break;
    		case MAPTYPE_MEDIAFORMAT:
    			mapEnumUtil = mMapMediaFormat;
    			break;
    		case MAPTYPE_PLAYERDESCID:
    			mapEnumUtil = mMapPlayerDescID;
        		break;
    		case MAPTYPE_REQUESTTYPE:
    			mapEnumUtil = mMapRequestType;
        		break;
    		case MAPTYPE_CGIERRCODE:
    			mapEnumUtil = mMapCGIErrCode;
        		break;
    		default:
    			break;
    	}

    	if(mapEnumUtil != null)
    	{
    		// The key is checked with indexOfKey first, so a missing key leaves enumValue null and
    		// reaches the fallback.
    		if(mapEnumUtil.indexOfKey(enumkey) >= 0)
    			enumValue = mapEnumUtil.get(enumkey);
    	}
    	// never return null for an unknown key
    	if(null == enumValue)
    		enumValue = "Unknown(id=" + enumkey + ")";

    	return enumValue;
    }
}
