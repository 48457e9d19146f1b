package com.tencent.qqlive.mediaplayer.config;

/**
 * TV values copied by MediaPlayerConfig.init over PlayerConfig at class load; a later
 * player_config from the server still overrides them. buffer_timeout_1080_below matches the
 * PlayerConfig default of 18000.
 */
public class MediaPlayerConfig$TvPlayerSpecialParams {
    public static String vod_fmt = "hls";
    public static String live_player = "system";
    public static String vod_player = "system";
    public static String hevc_player = "system";
    public static int encrypt_ver = 65;
    public static boolean is_allow_preload_video = false;
    public static boolean is_allow_preload_postrollad = false;

    public static boolean is_allow_decreases_definition = true;

    public static boolean is_allow_load_local_strategy = true;

    public static boolean is_use_cgi_cache_for_vod = false;

    public static boolean is_allow_switch_2_soft_in_ffmpeg = false;// 电视默认使用硬解码
    public static boolean is_allow_switch_2_soft_in_mgr = true;// 电视默认使用ffmpeg默认解码的状态切换

    public static boolean is_use_hevc = true;
    public static int captureMode = 2;
    public static int buffer_timeout_1080 = 30000;
    public static int buffer_timeout_1080_below = 18000;
}
