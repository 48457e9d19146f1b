package com.tencent.qqlive.mediaplayer.config;

/**
 * Every public field name here is a key accepted under player_config, so renaming a field changes
 * the key the server must send. Only long, int, boolean, String and double fields are parsed. On
 * TV, init overwrites vod_fmt, the player choices, encrypt_ver, the preload, cgi cache,
 * soft-switch, local strategy and hevc flags, captureMode and both buffer timeouts at class load.
 */
public class MediaPlayerConfig$PlayerConfig {
    public static boolean is_use_new_def_switch = false; // 是否使用新式的切换

    public static boolean use_proxy = true;
    public static boolean live_use_proxy = false; // 默认直播不走proxy

    public static boolean is_only_audio_support = false;
    public static boolean is_shouq = false;
    public static boolean is_need_fullversion_core = false;

    /**
     * For String fields a server number or boolean is taken as its text, e.g. 1 becomes "1".
     */
    public static String live_fmt = "hls";
    public static String vod_fmt = "auto";
    public static String live_player = "self";
    public static String vod_player = "auto";
    public static String loop_player = "system";
    public static String hevc_player = "self";

    /**
     * is_ad_on is a separate value from the AdConfig use_ad flags; nothing in MediaPlayerConfig
     * derives one from the other.
     */
    public static boolean is_ad_on = true;
    public static boolean player_use_C_Version = false; // "false" means not use
                                                        // c version. others
                                                        // true.
    public static int vod_device_level = 0; // vod播放器的设备级别
    public static int buffer_pool_avgSize = 150;
    public static int buffer_pool_higSize = 300;
    public static int buffer_pool_liveStreaming = 250;
    public static int buffer_pool_ad = 600;
    public static int preload_buffer_size_vod = 5;
    public static int preload_buffer_size_livestreaming = 20;

    public static int post_seek_search_range = 12;
    public static int ad_post_seek_search_range = 100;

    public static int max_retry_times = 5;
    public static int max_play_timeout = 5;
    public static String ha_test_list = "ha_auto";
    public static int ha_crash_retry_interval = 30;
    public static int ha_crash_retry_count = 2;
    public static int ha_crash_reset_interval = 100;
    public static boolean is_ad_use_ha = true;
    public static boolean is_mid_ad_use_ha = true;

    public static int min_buffering_time = 1000;
    public static int max_buffering_time = 8000;

    /* 加密串的版本号 */
    public static int encrypt_ver = 66;
    public static int primary_url_retry_times = 1;
    public static int bak_url_retry_times = 1;
    public static int max_retry_times_once = 2;

    public static int ad_primary_url_retry_times = 0;
    public static int ad_bak_url_retry_times = 0;
    public static int ad_max_retry_times_once = 0;

    /**
     * On TV both preload flags are copied over with false.
     */
    public static boolean is_allow_preload_video = true;
    public static boolean is_allow_preload_postrollad = true;

    public static boolean is_allow_system_2_self = true;
    public static boolean is_allow_self_2_system = false;

    public static int log_auto_upload_sample = 0;
    public static int log_auto_update_error_code = 0;

    public static boolean is_dolby_on = true;
    public static int least_buffer_size_for_seeking = 0;// seek点之前最少缓存量
    public static boolean is_use_dolby_ha = true;

    /* 捕获与截图的方式控制 */
    public static int captureMode = 3;

    /**
     * 60 * 1000 = 60000.
     */
    public static int on_completion_threshold = 60 * 1000;
    /* crash日志上报的KEY字段 */
    public static String crash_upload_log_keys = "PlayerCore,TxCodec,MediaCodec,stagefright,HWDec,qqlive.mediaplayer";
    public static boolean check_buffer_by_position = true;

    public static boolean is_use_neonso_for_arch64 = true;
    public static int java_cgi_fenpian_size = 10;

    public static boolean sys_player_asyn_stop = true;

    public static boolean is_use_hevc = true;
    public static int hevclv = 0;
    public static int download_hevclv = 0;

    public static int use_self_max_retry = 2;

    public static boolean is_need_update_crash_log = true;
    public static String update_log_endtime = "1546721986";
    public static String update_log_starttime = "0";

    /* 自有内核硬解中的软解切换开关 */
    public static boolean is_allow_switch_2_soft_in_ffmpeg = true;
    public static boolean is_allow_switch_2_soft_in_mgr = false;

    public static boolean set_display_mul_times_surfaceCreate = true;
    public static boolean set_display_mul_times_surfacechange = false;

    public static boolean system_player_set_surface_on_open = true;

    public static boolean hls_keep_alive = false;
    public static boolean is_calculate_sample_diff = true;
    public static boolean reset_del_view = false;
    /* 是否使用cgi缓存 */
    public static boolean is_use_cgi_cache_for_vod = true;
    /**
     * 2 * 1 * 3600 = 7200.
     */
    public static int cgi_cache_save_time_for_vod = 2 * 1 * 3600;

    /*
     * 直播的cgi缓存默认为false
     */
    public static boolean is_use_cgi_cache_for_live = false;

    /**
     * 10 * 60 = 600.
     */
    public static int cgi_cache_save_time_for_live = 10 * 60;

    /* ff的try again的缓存 */
    public static boolean enable_ffmpeg_cache = false;
    /**
     * 20 * 1024 * 1024 = 20971520 bytes.
     */
    public static int max_cache_size_byte = 20 * 1024 * 1024;

    /* 时长异常的过滤比例 */
    public static int duration_error_ignore_ratio = 15;

    /* 日志上报的类型 */
    public static int report_log = 0;
    /* 日志上报起播时间缓冲时间最大阈值 */
    public static int report_log_first_loading_time_max = 30000;
    /* 日志上报二次缓冲次数最大阈值 */
    public static int report_log_second_buffering_times_max = 1;

    /**
     * Also set from a top-level need_take_sample key in setPlayerConfig. A value under
     * player_config is applied after that and wins.
     */
    public static int need_take_sample = 0;

    /* mediaCodec set inputbuffer size属性 */
    public static boolean mediacodec_set_input_buffer_size = false;

    /* 多解码器配置开关项 */
    public static boolean enable_multi_decode_thread = true;
    public static int fetch_loop_vinfo_delay_time = 3000;
    /* 系统解码器硬解失败的重试次数 */
    public static int system_max_retry = 2;
    /**
     * Read as its own key; it does not follow changes to system_max_retry.
     */
    public static int system_max_retry_hevc = 2;
    /* buffering超时时长 */
    public static int buffer_timeout_1080 = 0;
    /* buffering超时时长 */
    public static int buffer_timeout_1080_below = 18000;
    /* 起播自动seek播放时长 */
    public static long start_auto_seek_delay_time = 2000;
    /* 对应checkpreparing的时长 */
    public static int time_interval_checkpreparing = 25 * 1000;
    // 超过控制重试次数，判断是否是异常Proxy，反馈后重试
    public static int proxy_check_exception_player_retry_times = 1;
    // 是否允许超过重试次数，返回异常到卡顿帮助
    public static boolean is_allow_proxy_check_exception = true;
    /* 起播强制用户指定清晰度播放 */
    public static String force_definition = "";
    /* 缓冲失败时降低清晰度重新播放 */
    public static boolean is_allow_decreases_definition = false;
    /* 加载本地播放器策略开关 */
    public static boolean is_allow_load_local_strategy = false;
    /* self软解hevc支持的播放区域 */
    public static String self_soft_hevc_definition = "hd";
    /* self软解hevc最低支持setting等级 */
    public static int self_soft_hevc_least_level = 16;
    /* 预下载文件保存的文件夹名 */
    public static String preload_download_folder = "tencent_sdk_download";
    /* 日志打印等级 */
    public static int log_print_level = 0x00000028;
    public static int player_buffer_min_size = 100;
    public static int cache_default_service_type = 20160511;
    public static String preload_default_url = "http://test:test/test.mp4";
    public static int preload_default_time = 10;
    public static String first_try_back_player = "";
    /*
     * 向服务端取playerinfo失败的最大重试次数
     */
    public static int play_info_error_retry_times = 2;
    public static boolean is_cache_video_fenpian = true;
    // 最低可用机器的内存
    public static int hd_hevc_least_mem = 1024;
    // 最低可用机器的核数
    public static int hd_hevc_least_cores = 4;
    // SHD区域的机器hevc支持最低等级（qualcomm）
    public static int shd_hevc_qualcomm_index = 32;
    // 非SHD区域的机器hevc支持最低等级（qualcomm）
    public static int hd_hevc_qualcomm_index = 20;
    // SHD区域的机器hevc支持最低等级（MTK）
    public static int shd_hevc_mtk_index = 12;
    // 非SHD区域的机器hevc支持最低等级（MTK）
    public static int hd_hevc_mtk_index = 8;
    // SHD区域的机器hevc支持最低等级（HiSilion）
    public static int shd_hevc_hisi_index = 8;
    // 非SHD区域的机器hevc支持最低等级（HiSilion）
    public static int hd_hevc_hisi_index = 3;
    // SHD区域的机器hevc支持最低等级（Sumsing）
    public static int shd_hevc_sumsing_index = 8;
    // 非SHD区域的机器hevc支持最低等级（Sumsing）
    public static int hd_hevc_sumsing_index = 5;
    // 自有内核crash次数，达到后进行切换
    public static int self_player_crash_count_to_switch = 2;
    // 是否使用比例来切换来源。
    public static boolean use_ratio = true;
    // 是否使用caps 的硬件解码等级
    public static boolean is_use_cache_hwlevel = true;
    public static int buffer_report_interval = 0;
    public static String force_player_list = "";
    public static boolean is_use_logo = true;
    public static int equal_max_times = 3;
    public static int check_buffing_time = 400;
    public static int no_buffering_interval_to_end = 5000;
    // 音频模式
    public static String player_audio_decode_mode = "software";

    public static boolean live_complete = false;
    // 给内核寻址完成后就pause
    public static boolean seek_complete_pause = false;

    public static boolean is_need_update_java_crash_log = false;
    public static String upload_java_crash_keys = "";

    public static boolean is_need_update_secondbuffer_log = false;

    public static int update_java_crash_log_sample = 10;
    public static int update_secondbuffer_log_sample = 10;
    /*
     * 体外TVK加载so库时，仅加载TVK内置的so库，不对so库进行更新
     */
    public static boolean need_update_so_when_load = false;

    public static boolean use_postprocessing_model = true;
    public static boolean use_beautifyface = true;
    public static boolean is_private_data_report = true;
    /*
     * 在自有内核的进度条预览中，跳过的帧数量
     */
    public static int skip_max_frame = 50;
    /*
     * 在自有内核的进度条预览中，每次seek的间隔时长
     */
    public static int skip_internal_time = 5000;
    /*
     * 是否使用JCE上报
     */
    public static boolean is_use_jce = true;
    /*
     * JCE上报开关，默认是false
     */
    public static boolean report_log_enable = false;
	public static int report_log_sample = 0;
	/*log上报的时候是否路由拆包*/
	public static boolean upload_log_in_sets = true;
	public static String upload_log_errcode = "";

    /*
     * 是否使用句柄池
     */
    public static boolean is_use_handler_pool = true;
    /*
     * 是否接入内核字幕
     */
    public static boolean is_use_subtitle = true;

    /*
     * 杜比视界配置
     */
    public static boolean is_support_dolby_vision = true;
    public static boolean is_reset_last_pos = true;

    /**
     * The _dati fields are separate keys from buffer_pool_liveStreaming, max_retry_times,
     * max_play_timeout and the url retry counts, each with its own default, e.g. 40 against 250.
     */
    public static int buffer_pool_livestreaming_dati=40;
    public static int max_retry_times_dati = 5;
    public static int max_play_timeout_dati = 2;

    public static int primary_url_retry_times_dati = 5;
    public static int bak_url_retry_times_dati = 1;
    public static int max_retry_times_once_dati = 6;
    /*
     * 新的完播上报
     */
    public static boolean is_use_new_vod_report = false;
    /*
     * 当前终端是否支持log打印
     */
    public static boolean is_print_log = true;

    public static boolean is_recommend_on = false;
}
