/*
 * Holds only constants, with no methods or state: string names, mostly lowercase words run
 * together, and int PLAYER_State ids grouped by numeric range. The ints run from small ids (0 to
 * 16) through the hundreds blocks 100–116, 200–203, 300–301, 400–401, 500–510, 600–601, 700–701,
 * 800–801 and 900–901. After those come 1000, 2001–2002, 3000–3002, 4000–4001 and a span from 5100
 * to 6301. Every int value is distinct, so a switch over them has no colliding cases, while one
 * string value is shared by two names.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin;

public class TVKEventId {

    /**
     * Like scene_type, skip_start_pos and speed_ratio, this value keeps an underscore while most
     * others run words together; any lookup must use the exact string.
     */
    public static final String ACTION_TYPE = "action_type";

    /**
     * AD_CODE through AD_IP share the ad prefix without the loading segment that the ADLOADING
     * names carry.
     */
    public static final String AD_CODE = "adcode";

    public static final String AD_DURATION = "adduration";

    public static final String AD_ETIME = "adetime";

    public static final String AD_IP = "adip";
    /**
     * 广告LoadingCode
     */
    public static final String ADLOADING_CODE = "adloadingcode";
    /**
     * 广告视频时长
     */
    public static final String ADLOADING_DURATION = "adloadingduration";
    /**
     * 广告格式id
     */
    public static final String ADLOADING_FORMAT = "adloadingformat";

    /**
     * ADLOADING_INDEX and ADLOADING_PETIME are the two members of the adloading group without a
     * doc comment.
     */
    public static final String ADLOADING_INDEX = "adloadingindex";

    public static final String ADLOADING_PETIME = "adloadingpetime";
    /**
     * 广告播放耗时
     */
    public static final String ADLOADING_PLAYDURATION = "adloadingplayduration";
    /**
     * 广告视频Id
     */
    public static final String ADLOADING_VID = "adloadingvid";

    /**
     * CDN_IP and CDN_UIP differ by one letter in value as well as in name, so they are two
     * separate entries.
     */
    public static final String CDN_IP = "cdnip";

    public static final String CDN_UIP = "cdnuip";
    /**
     * 内部错误码
     */
    public static final String CODE = "detailcode";
    /**
     * 创建播放器Code
     */
    public static final String CREATE_PLAYER_CODE = "createplayercode";

    /**
     * Sits between CREATE_PLAYER_CODE and CREATE_PLAYER_TYPE, all three under the createplayer
     * prefix.
     */
    public static final String CREATE_PLAYER_ETIME = "createplayeretime";
    /**
     * 视频播放器内核
     */
    public static final String CREATE_PLAYER_TYPE = "createplayertype";

    /**
     * The value is spelled out in full, unlike the short prefixed forms used by most timing names
     * here.
     */
    public static final String CUR_POSITION = "currentposition";
    /**
     * dolby类型
     */
    public static final String DOLBY = "dolby";
    /**
     * dolby/aac自适应
     */
    public static final String DOLBY_TO_AAC = "DolbyToAAC";

    public static final String DOWNLOADKIT = "downloadkit";
    /**
     * 视频时长 */
    public static final String DURATIONV2 = "duration";

    /**
     * The value is the bare word url with no prefix, so it does not match switchcdnurl.
     */
    public static final String DYNAMIC_DOWNLOAD_URL = "url";

    /**
     * Shares the value vid with VIDEO_ID, so wherever string values are compared both names
     * address one and the same entry.
     */
    public static final String DYNAMIC_LOGO_VID = "vid";
    /**
     * 视频格式
     */
    public static final String ENCFORMT = "encformat";

    /**
     * ENTER_BACKGROUND_OPTIME, _PTIME and _REASON mirror the three RETURN_FOREGROUND names further
     * down.
     */
    public static final String ENTER_BACKGROUND_OPTIME = "enterbackoptime";

    public static final String ENTER_BACKGROUND_PTIME = "enterbackptime";

    public static final String ENTER_BACKGROUND_REASON = "enterbackreason";
    /**
     * 耗时
     */
    public static final String ETIME = "detailetime";

    public static final String FORCE_H264 = "forceh264";
    /**
     * 获取getvinfo错误码
     */
    public static final String GETVINFO_CODE = "getvinfocode";
    /**
     * getvinfo耗时
     */
    public static final String GETVINFO_ETIME = "getvinfoetime";
    /**
     * getvinfo ip
     */
    public static final String GETVINFO_IP = "getvinfoip";
    /**
     * getvinfo开始时间
     */
    public static final String GETVINFO_STIME = "getvinfostime";

    public static final String HOT_VIDEO_FLAG = "hotvideoflag";

    public static final String NEED_PLAYAD = "needplayad";

    public static final String P2P = "p2p";

    public static final String PAY_TYPE = "paytype";

    /**
     * AdCgi request and response take consecutive ids 300 and 301. The getvinfo (200, 201),
     * getliveinfo (202, 203) and getvkey (400, 401) pairs follow the same pattern, with the
     * request one below the response.
     */
    public static final int PLAYER_State_AdCgi_Request = 300;

    public static final int PLAYER_State_AdCgi_Response = 301;

    /**
     * Adloading ids run 500 Preparing, 501 Prepared, 502 Play_Start, 503 Play_End and are declared
     * here in reverse; PostAdLoading_Preparing sits apart at 510.
     */
    public static final int PLAYER_State_Adloading_Play_End = 503;

    public static final int PLAYER_State_Adloading_Play_Start = 502;

    public static final int PLAYER_State_Adloading_Prepared = 501;

    public static final int PLAYER_State_Adloading_Preparing = 500;
    /**
     * 应用事件
     */
    public static final int PLAYER_State_App_Event = 4001;

    /**
     * Audio track switching uses 5800 for prepare and 5801 for done, the same one-step
     * prepare-then-done spacing as the definition switch pairs 700/701 and 800/801.
     */
    public static final int PLAYER_State_AudioTrack_Switch_Done = 5801;

    public static final int PLAYER_State_AudioTrack_Switch_Prepare = 5800;
    /**
     * 创建done
     */
    public static final int PLAYER_State_Create_Done = 101;

    /**
     * 5901 is the only id in the 5900 block.
     */
    public static final int PLAYER_State_Dynamic_Logo = 5901;
    /**
     * 缓冲结束
     */
    public static final int PLAYER_State_EndBuffering = 112;

    /**
     * The V2 buffering ids 5310 and 5311 are separate values from StartBuffering 111 and
     * EndBuffering 112, so a case for one pair does not match the other.
     */
    public static final int PLAYER_State_EndBuffering_V2 = 5311;
    /**
     * 进入详情页
     */
    public static final int PLAYER_State_Enter_Detail_Page = 10;

    /**
     * Pairs with PLAYER_State_Exit_BackGround at 900, which is declared further down.
     */
    public static final int PLAYER_State_Enter_FrontGround = 901;
    /**
     * 获取首帧结束点
     */
    public static final int PLAYER_State_First_Video_Frame_End = 6201;
    /**
     * 获取首帧开始点
     */
    public static final int PLAYER_State_First_Video_Frame_Start = 6200;
    /**
     * flow id
     */
    public static final int PLAYER_State_Flow_ID = 15;

    /**
     * Ids 5600 to 5602 form a block of three: Tcp_Connect_Time, Get_Sync_Frame_Time and
     * Get_Stream_Data_Time.
     */
    public static final int PLAYER_State_Get_Stream_Data_Time = 5602;

    public static final int PLAYER_State_Get_Sync_Frame_Time = 5601;
    /**
     * getliveinfo值
     */
    public static final int PLAYER_State_Getliveinfo_Info = 1;
    /**
     * getliveinfo发起请求
     */
    public static final int PLAYER_State_Getliveinfo_Request = 202;

    public static final int PLAYER_State_Getliveinfo_Response = 203;
    /**
     * getvinfo数据
     */
    public static final int PLAYER_State_Getvinfo_Info = 0;
    /**
     * getvinfo开始请求
     */
    public static final int PLAYER_State_Getvinfo_Request = 200;

    public static final int PLAYER_State_Getvinfo_Response = 201;
    /**
     * getvkey发起请求
     */
    public static final int PLAYER_State_Getvkey_Request = 400;
    /**
     * getvkey请求返回
     */
    public static final int PLAYER_State_Getvkey_response = 401;

    /**
     * Mid ad ids are 5303 Start, 5304 Stop, 5305 Start_countDown and 5306 End_CountDown; the
     * postroll pair uses 5308 and 5309.
     */
    public static final int PLAYER_State_MidAd_End_CountDown = 5306;

    public static final int PLAYER_State_MidAd_Start = 5303;

    public static final int PLAYER_State_MidAd_Start_countDown = 5305;

    public static final int PLAYER_State_MidAd_Stop = 5304;

    /**
     * 5100 is the only id in its hundred.
     */
    public static final int PLAYER_State_OnTouchEvent = 5100;

    /**
     * Open_Media uses a small id, 5, beside UserInfo 11 and NetVIdeo 12 among the other ids below
     * 20.
     */
    public static final int PLAYER_State_Open_Media = 5;

    public static final int PLAYER_State_Open_Media_NetVIdeo = 12;

    public static final int PLAYER_State_Open_Media_UserInfo = 11;
    /**
     * PrivateHLS,M3U8，添加自定义TAG
     */
    public static final int PLAYER_State_PRIVATE_HLS_M3U8_TAG = 6100;

    public static final int PLAYER_State_PostAdLoading_Preparing = 510;

    public static final int PLAYER_State_PostrollAd_Start = 5308;

    public static final int PLAYER_State_PostrollAd_Stop = 5309;

    public static final int PLAYER_State_Exit_BackGround = 900;

    /**
     * Pause 104 and Resume 105 sit in the 100–116 block, and Pause_Event 5401 and Resume_Event
     * 5402 are distinct values.
     */
    public static final int PLAYER_State_Pause = 104;

    public static final int PLAYER_State_Pause_Event = 5401;
    /**
     * 播放完成
     */
    public static final int PLAYER_State_Play_Complete = 113;
    /**
     * 播放场景
     */
    public static final int PLAYER_State_Play_Scene = 4000;

    /**
     * Player_Error is 108, inside the 100 block between Stop at 107 and Start_Seek at 109.
     */
    public static final int PLAYER_State_Player_Error = 108;

    /**
     * Release uses 1000, the only id in that thousand.
     */
    public static final int PLAYER_State_Player_Release = 1000;
    /**
     * 播放器播放进度回调
     */
    public static final int PLAYER_State_Position_Update = 6000;

    /**
     * Start_Prepare 100, Create_Done 101, Prepare_Done 102 and Start_Play 103 open the 100 block
     * in that numeric order.
     */
    public static final int PLAYER_State_Prepare_Done = 102;
    /**
     * 拿广告信息
     */
    public static final int PLAYER_State_Receive_AdInfo = 13;
    /**
     * 收到cdn地址
     */
    public static final int PLAYER_State_Receive_CdnAddr = 14;

    /**
     * Reset 2001 and Reset_Logo 2002 make up the 2000 block.
     */
    public static final int PLAYER_State_Reset = 2001;
    /**
     * reset_logo
     */
    public static final int PLAYER_State_Reset_Logo = 2002;

    public static final int PLAYER_State_Resume = 105;

    public static final int PLAYER_State_Resume_Event = 5402;

    /**
     * 16 is the highest of the small ids, one above Flow_ID at 15.
     */
    public static final int PLAYER_State_Save_ReportData = 16;
    /**
     * seek结束缓冲
     */
    public static final int PLAYER_State_SeekEndBuffering = 115;
    /**
     * seek开始缓冲
     */
    public static final int PLAYER_State_SeekStartBuffering = 114;
    /**
     * seek成功
     */
    public static final int PLAYER_State_Seek_Complete = 110;

    /**
     * Subtitle ids are 5200 open and 5201 close, while SelectSubtitle uses 6301 in the 6000 range.
     */
    public static final int PLAYER_State_SelectSubtitle = 6301;

    /**
     * Set_Decode_Mode 5300 and Set_Native_Decode_Mode 5302 bracket Skip_Many_Frames at 5301.
     */
    public static final int PLAYER_State_Set_Decode_Mode = 5300;

    /**
     * Size_Change 3000, Update_Scale_Mode 3001 and Update_View 3002 make up the 3000 block.
     */
    public static final int PLAYER_State_Size_Change = 3000;

    public static final int PLAYER_State_Set_Native_Decode_Mode = 5302;
    /**
     * 已跳帧过多
     */
    public static final int PLAYER_State_Skip_Many_Frames = 5301;
    /**
     * 开始缓冲
     */
    public static final int PLAYER_State_StartBuffering = 111;

    public static final int PLAYER_State_StartBuffering_V2 = 5310;

    public static final int PLAYER_State_Start_Prepare = 100;

    public static final int PLAYER_State_Start_Play = 103;
    /**
     * seek起始点
     */
    public static final int PLAYER_State_Start_Seek = 109;
    /**
     * 停止播放
     */
    public static final int PLAYER_State_Stop = 107;
    /**
     * 关闭字幕
     */
    public static final int PLAYER_State_SubTitle_Close = 5201;
    /**
     * 开启字幕
     */
    public static final int PLAYER_State_SubTitle_Open = 5200;
    /**
     * CDN切换
     */
    public static final int PLAYER_State_SwitchCdn_Event = 5501;

    /**
     * SwitchPlayer start and end use 5701 and 5702, apart from SwitchCdn_Event at 5501.
     */
    public static final int PLAYER_State_SwitchPlayer_Start_Event = 5701;

    public static final int PLAYER_State_SwitchPlayer_End_Event = 5702;

    public static final int PLAYER_State_Switchdefloading_Done = 701;

    public static final int PLAYER_State_Switchdefloading_Prepare = 700;

    public static final int PLAYER_State_Switchdef_Done = 801;

    public static final int PLAYER_State_Switchdef_Prepare = 800;

    public static final int PLAYER_State_Tcp_Connect_Time = 5600;

    public static final int PLAYER_State_Update_Scale_Mode = 3001;

    public static final int PLAYER_State_Update_View = 3002;
    /**
     * 用户点击了暂停按钮了吗
     */
    public static final int PLAYER_State_User_Pause = 116;

    /**
     * Videoloading uses 600 for prepare and 601 for done.
     */
    public static final int PLAYER_State_Videoloading_Done = 601;

    public static final int PLAYER_State_Videoloading_Prepare = 600;

    /**
     * PLAYFIN_CODE and PLAYFIN_REASON map to the bare values code and reason, with no prefix.
     */
    public static final String PLAYFIN_CODE = "code";

    public static final String PLAYFIN_REASON = "reason";
    /**
     * 播放状态
     */
    public static final String PLAY_STATUS = "playstatus";

    public static final String READHEADERTIME = "readheadertime";
    /**
     * 返回前台耗时
     */
    public static final String RETURN_FOREGROUND_OPTIME = "returnforeoptime";

    public static final String RETURN_FOREGROUND_PTIME = "returnforeptime";
    /**
     * 返回前台前台原因
     */
    public static final String RETURN_FOREGROUND_REASON = "returnforereason";

    public static final String SCENE_TYPE = "scene_type";
    /**
     * 二缓code
     */
    public static final String SECONDBUFFERING_CODE = "seconfbuffercode";
    /**
     * 二缓时长
     */
    public static final String SECONDBUFFERING_DURATION = "seconfbufferduration";

    /**
     * All SECONDBUFFERING values begin with seconfbuffer, and matching is done on that exact
     * string, not on the constant name.
     */
    public static final String SECONDBUFFERING_ETIME = "seconfbufferetime";
    /**
     * 二缓当前播放位置
     */
    public static final String SECONDBUFFERING_POSITION = "seconfbufferposition";
    /**
     * 二缓触发原因
     */
    public static final String SECONDBUFFERING_REASON = "seconfbufferreason";

    public static final String SECONDBUFFERING_STIME = "seconfbufferstime";

    /**
     * SEEK_CODE and SEEK_ETIME sit with four seek timing names whose values are seeklstime,
     * seekletime, seekpstime and seekpetime.
     */
    public static final String SEEK_CODE = "seekcode";
    /**
     * seek成功时间
     */
    public static final String SEEK_ETIME = "seeketime";

    public static final String SEEK_LETIME = "seekletime";

    public static final String SEEK_LSTIME = "seeklstime";

    public static final String SEEK_PETIME = "seekpetime";

    public static final String SEEK_PSTIME = "seekpstime";

    public static final String SKIP_START_POS = "skip_start_pos";

    public static final String SPEED_RATIO = "speed_ratio";

    /**
     * The STARTBUFFER_V2 values are the bare words etime and stime, which differ from the petime
     * and pstime used for the audio track switch.
     */
    public static final String STARTBUFFER_V2_ETIME = "etime";

    public static final String STARTBUFFER_V2_STIME = "stime";

    public static final String START_POSITION = "startposition";

    /**
     * The switch loading values begin with switchloading, not with the switchdefloading spelling
     * of the names.
     */
    public static final String SWITCHDEFLOADING_BUFFERDURATION = "switchloadingbufferduration";

    public static final String SWITCHDEFLOADING_CODE = "switchloadingcode";
    /**
     * 切换清晰度Loading耗时
     */
    public static final String SWITCHDEFLOADING_ETIME = "switchloadingetime";

    public static final String SWITCHDEFLOADING_STIME = "switchloadingstime";

    public static final String SWITCHDEFLOADING_TYPE = "switchloadingtype";

    /**
     * The value keeps mixed case, switchDefn, unlike the lowercase switchdef values around it.
     */
    public static final String SWITCHDEFN = "switchDefn";
    /**
     * 是否自动清晰度
     */
    public static final String SWITCHDEF_AUTO = "switchdefauto";
    /**
     * 错误码
     */
    public static final String SWITCHDEF_CODE = "switchdefcode";

    public static final String SWITCHDEF_PETIME = "switchdefpetime";

    public static final String SWITCHDEF_PSTIME = "switchdefpstime";
    /**
     * 切换audiotrack耗时
     */
    public static final String SWITCH_AUDIOTRACK_PETIME = "petime";
    /**
     * 切换audiotrack耗时
     */
    public static final String SWITCH_AUDIOTRACK_PSTIME = "pstime";
    /**
     * 切换audiotrack
     */
    public static final String SWITCH_AUDIOTRACK_TRACK = "atrack";
    /**
     * 切换cdn CDN IP
     */
    public static final String SWITCH_CDN_CDNIP = "switchcdncdnip";
    /**
     * 切换cdn错误码
     */
    public static final String SWITCH_CDN_CODE = "switchcdncode";
    /**
     * 切换cdn耗时
     */
    public static final String SWITCH_CDN_ETIME = "switchcdnetime";

    /**
     * SWITCH_CDN_STIME is the only name in the switchcdn group without a doc comment.
     */
    public static final String SWITCH_CDN_STIME = "switchcdnstime";
    /**
     * 切换cdn, trackurl
     */
    public static final String SWITCH_CDN_URL = "switchcdnurl";

    public static final String USE_SYS_REASON = "usesysreason";

    public static final String VR = "vr";
    /**
     * 加载时长
     */
    public static final String VIDEOLOADING_BUFFERDURATION = "videoloadingbufferduration";
    /**
     * loading code
     */
    public static final String VIDEOLOADING_CODE = "videoloadingcode";
    /**
     * 加载finish时间
     */
    public static final String VIDEOLOADING_ETIME = "videoloadingetime";

    /**
     * Pairs with VIDEOLOADING_ETIME above under the videoloading prefix.
     */
    public static final String VIDEOLOADING_STIME = "videoloadingstime";
    /**
     * 首帧获取错误码
     */
    public static final String VIDEO_FIRST_FRAME_CODE = "videofirstframecode";
    /**
     * 清晰度视频格式id
     */
    public static final String VIDEO_FMT_ID = "videoformatid";
    /**
     * 首帧获取成功时间
     */
    public static final String VIDEO_FIRST_FRAME_ETIME = "videofirstframeetime";
    /**
     * 视频id */
    public static final String VIDEO_ID = "vid";
}
