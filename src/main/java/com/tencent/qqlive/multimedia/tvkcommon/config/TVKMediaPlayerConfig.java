package com.tencent.qqlive.multimedia.tvkcommon.config;

import java.util.ArrayList;

/**
 * The player's settings. PlayerConfig holds one TVKConfigField per setting, named as the config
 * server's JSON names it, so TVKConfigProcess can set each by reflection; AdPlayerConfig holds the
 * ad settings, one AdConfig for all covers and one per cover id that has its own.
 */
public class TVKMediaPlayerConfig {

    /**
     * The host (with its scheme and port, e.g. "http://127.0.0.1:8080") of the video-info
     * (getvinfo) CGI. It comes from a setting, never from a fixed address: setCgiHost, or the
     * system property "tvk.cgi.host".
     */
    private static volatile String sCgiHost = null;

    public static void setCgiHost(String host) {
        sCgiHost = host;
    }

    /** The CGI host: setCgiHost's value, else the system property tvk.cgi.host, else "". */
    public static String getCgiHost() {
        String host = sCgiHost;
        if (host == null || host.length() == 0) {
            host = System.getProperty("tvk.cgi.host", "");
        }
        return host;
    }

    /** What the player can do, as told to the app. */
    public static class PlayerCapability {
        public static final int OPEN_AD_DEFAULT_PLAY = 1;
    }

    /** Which kinds of audio track the player decodes. */
    public static class AudioTrackType {
        public static boolean isDolby = false;
        public static boolean isTrueHD = false;
    }

    public static class PlayerConfig {
        /** Keys that the player passes to the download proxy and the video-info request. */
        public static final String adaptive_id = "adaptive_id";
        public static final String hevc_opt_lv = "hevclv";
        public static final String hevc_opt_index = "hevc_opt_index";
        public static final String hevc_opt_format_enable = "hevc_opt_format_enable";
        public static final String hevc_opt_dynamic_format = "hevc_opt_dynamic_format";
        public static final String use_helios_hevc_opt_info = "use_helios_hevc_opt_info";
        public static final String tencent_video_media_path_pauseAd = "pausead";
        public static final String tencent_video_media_path_pauseAd_real = "pausead_real";
        /**
         * A preview (pay) video that stops this many times its remaining length before its preview
         * end still counts as having played the preview to its end.
         */
        public static int duration_error_ignore_ratio = 10;

        public static TVKConfigField<Integer> ad_bak_url_retry_times = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> ad_max_retry_times_once = new TVKConfigField<Integer>(2);
        public static TVKConfigField<Integer> ad_post_seek_search_range = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> ad_primary_url_retry_times = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Boolean> adjust_referer = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> audio_processing_enable_neon = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<String> back_camera_reverse_black_list = new TVKConfigField<String>("");
        public static TVKConfigField<Integer> bak_url_retry_times = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> bak_url_retry_times_dati = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> buffer_pool_ad = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> buffer_pool_avgSize = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> buffer_pool_higSize = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> buffer_pool_liveStreaming = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> buffer_pool_livestreaming_dati = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> buffer_timeout_1080 = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Boolean> cgi_in_uithread = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> check_buffer_by_position = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> check_buffing_time = new TVKConfigField<Integer>(1000);
        public static TVKConfigField<String> composition_duration_strategy = new TVKConfigField<String>("base_video");
        public static TVKConfigField<Integer> duration_of_accurate_startpos = new TVKConfigField<Integer>(1000);
        public static TVKConfigField<Boolean> early_push_enable = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> enable_accurate_startpos = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> enable_audio_resample_use_neon = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> enable_avsync_latency_compensation = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> enable_dolby_preview = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> enable_hls_cap_seek_inter = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Boolean> enable_monet_process = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> enable_multi_decode_thread = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> enable_multitrack_for_all = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> enable_render_process = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> equal_max_times = new TVKConfigField<Integer>(3);
        public static TVKConfigField<Integer> fetch_loop_vinfo_delay_time = new TVKConfigField<Integer>(10);
        public static TVKConfigField<Integer> fetch_vinfo_random_diff_time = new TVKConfigField<Integer>(5);
        public static TVKConfigField<String> force_definition = new TVKConfigField<String>("");
        public static TVKConfigField<String> front_camera_reverse_black_list = new TVKConfigField<String>("");
        public static TVKConfigField<Boolean> hevc_to_h264_to_sd = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> hls_cap_seek_max_time = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Boolean> hls_keep_alive = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is19_480p_below_force_soft = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_ad_on = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_ad_use_ha = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_allow_preload_postrollad = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_allow_preload_video = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_allow_proxy_check_exception = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_allow_self_2_system = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_allow_switch_2_soft_in_ffmpeg = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_allow_system_2_self = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_calculate_sample_diff = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_enable_upload_api_21 = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_mid_ad_use_ha = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> is_support_mutli_audiotrack = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_use_logo = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_use_mediacodec = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_use_new_def_switch = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> is_use_subtitle = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Integer> least_buffer_size_for_seeking = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Boolean> live_complete = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> live_dolbyaudio_enable = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> live_dolbyvision_enable = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> max_buffering_time = new TVKConfigField<Integer>(10);
        public static TVKConfigField<Integer> max_play_timeout = new TVKConfigField<Integer>(30);
        public static TVKConfigField<Integer> max_play_timeout_dati = new TVKConfigField<Integer>(10);
        public static TVKConfigField<Integer> max_retry_times = new TVKConfigField<Integer>(3);
        public static TVKConfigField<Integer> max_retry_times_dati = new TVKConfigField<Integer>(3);
        public static TVKConfigField<Integer> max_retry_times_once = new TVKConfigField<Integer>(2);
        public static TVKConfigField<Integer> max_retry_times_once_dati = new TVKConfigField<Integer>(2);
        public static TVKConfigField<Float> max_subtitle_hwsub_size_ratio = new TVKConfigField<Float>(0.06f);
        public static TVKConfigField<String> media_record_black_list = new TVKConfigField<String>("");
        public static TVKConfigField<Integer> media_record_encoder_Gop = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> media_record_encoder_type = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> media_record_hw_encoder_fps = new TVKConfigField<Integer>(25);
        public static TVKConfigField<Integer> media_record_soft_encoder_fps = new TVKConfigField<Integer>(15);
        public static TVKConfigField<Boolean> mediacodec_set_input_buffer_size = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> min_buffering_time = new TVKConfigField<Integer>(2);
        public static TVKConfigField<Float> min_subtitle_hwsub_size_ratio = new TVKConfigField<Float>(0.03f);
        public static TVKConfigField<Integer> need_take_sample = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Boolean> need_update_so_when_load = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> on_completion_threshold = new TVKConfigField<Integer>(1000);
        public static TVKConfigField<String> player_audio_decode_mode = new TVKConfigField<String>("mediacodec");
        public static TVKConfigField<Integer> player_buffer_min_size = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> post_seek_search_range = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> preload_buffer_size_livestreaming = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> preload_buffer_size_vod = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> primary_url_retry_times = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> primary_url_retry_times_dati = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Integer> proxy_check_exception_player_retry_times = new TVKConfigField<Integer>(1);
        public static TVKConfigField<Boolean> report_log = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> report_log_enable = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Integer> report_log_sample = new TVKConfigField<Integer>(100);
        public static TVKConfigField<Boolean> reset_decoder_on_def_switch = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> reset_del_view = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> secondbuffer_check_compact_enable = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> secondbuffer_check_network_enable = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> secondbuffer_endtime_interval = new TVKConfigField<Integer>(5);
        public static TVKConfigField<Integer> secondbuffer_time_duration = new TVKConfigField<Integer>(60);
        public static TVKConfigField<Integer> secondbuffer_time_percent = new TVKConfigField<Integer>(30);
        public static TVKConfigField<Integer> seek_complete_delay = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Boolean> seek_complete_pause = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> selfplayer_prepared_timeout_enable = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> set_display_mul_times_surfaceCreate = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> set_display_mul_times_surfacechange = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> set_surface_before_prepare = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Integer> skip_internal_time = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> skip_max_frame = new TVKConfigField<Integer>(0);
        public static TVKConfigField<Integer> start_auto_seek_delay_time = new TVKConfigField<Integer>(500);
        public static TVKConfigField<Float> subtitle_bottom_offset_ratio = new TVKConfigField<Float>(0.05f);
        public static TVKConfigField<Float> subtitle_hwsub_offset_ratio = new TVKConfigField<Float>(0.02f);
        public static TVKConfigField<Float> subtitle_size_ratio = new TVKConfigField<Float>(0.05f);
        public static TVKConfigField<Boolean> switch_def_strategy_optimize = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> sys_player_asyn_stop = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> system_player_set_surface_on_open = new TVKConfigField<Boolean>(true);
        // how long the system player may take to prepare, in milliseconds
        public static TVKConfigField<Integer> time_interval_checkpreparing = new TVKConfigField<Integer>(25 * 1000);
        public static TVKConfigField<String> upload_log_errcode = new TVKConfigField<String>("");
        public static TVKConfigField<Boolean> upload_log_in_sets = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> use_postprocessing_model = new TVKConfigField<Boolean>(false);
        public static TVKConfigField<Boolean> use_proxy = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Boolean> vinfo_duration_enable = new TVKConfigField<Boolean>(true);
        public static TVKConfigField<Integer> vod_device_level = new TVKConfigField<Integer>(0);
        public static TVKConfigField<String> vod_player = new TVKConfigField<String>("auto");
    }

    /** The ad settings of one cover (cid), or of all covers for globalConfig. */
    public static class AdConfig {
        public String cid = "";
        public boolean use_ad = false;
        public boolean pre_ad_on = true;
        public boolean mid_ad_on = true;
        public boolean postroll_use_ad = true;
        public boolean loop_ad_on = true;
        public boolean use_joint_play = false;
        public String pre_ad_player = "system";
        public String mid_ad_player = "system";
        public String postroll_ad_player = "system";
        public int get_ad_timeout = 5;
        public int offline_get_ad_timeout = 3;
        public int get_mid_ad_active_time = 10;
        public int get_postroll_ad_time = 10;
        public int play_mid_ad_countdown_time = 5;
        public int max_adplay_timeout = 10;
        public int max_adretry_times = 1;
        public boolean isSpecielDealForSkipWarner = false;
        public int preload_nextad_beforetimes = 10;
        public int url_list_type = 0;
        public ArrayList<String> url_list = new ArrayList<String>();
        // negative: no limit
        public int ad_times_one_day = -1;
        public int num_of_ad_for_one_video = -1;
        public String skip_ad_text = "";
        public boolean offline_video_use_ad = false;
        public int min_interval_ad = 0;
        public int min_interval_thesame_ad = 0;
        public int min_videosize_for_show_skip_button = 0;
        public int min_videosize_for_can_skip_video = 0;
        public int min_videosize_for_play_ad = 0;
        public boolean is_show_ad_detail = true;
        public int show_ad_detail_time = 0;
        public int show_ad_mode = 0;
        public boolean full_screen_can_click = true;
        public boolean use_fullscreen_click_detail = false;
        public boolean is_use_mma = false;
        public boolean is_use_download = false;
        public int get_ivb_ad_active_time = 10;
        public boolean show_return = true;
        public boolean show_countdown = true;
        public boolean show_skip = true;
        public boolean show_outputmute = true;
        public boolean show_detail = true;
        public boolean show_fullscreen = true;
    }

    public static class AdPlayerConfig {
        public static AdConfig globalConfig = new AdConfig();
        public static ArrayList<AdConfig> singleConfigs = null;
    }
}
