package com.tencent.qqlive.mediaplayer.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Static fields are shared by all instances and can be set by init on TV, by ad_config, or by any
 * gController entry. Instance fields hold per-cid values and start over when parseAdConfig creates
 * new instances. Field names are the JSON keys.
 */
public class MediaPlayerConfig$AdConfig {
    public static String pre_ad_player = "self";

    public static String postroll_ad_player = "self";
    public static String mid_ad_player = "self";

    public static boolean use_joint_play = true;
    public String cid;
    public boolean use_ad = true;
    public boolean pre_ad_on = true;
    public boolean offline_video_use_ad = true;
    public boolean pause_use_ad = true;
    public boolean ivb_use_ad = true;
    public boolean super_ivb_use_ad = true;
    public boolean loop_ad_on = false;
    public boolean postroll_use_ad = true;
    public boolean mid_ad_on = true;
    public int get_ad_timeout = 4;
    public int offline_get_ad_timeout = 2;
    public int num_of_ad_for_one_video = -1;
    public int ad_times_one_day = -1;
    public int min_interval_ad = 0;
    public int min_interval_thesame_ad = 0;
    public int min_videosize_for_show_skip_button = 36000;
    public boolean is_show_ad_detail = true;
    public int show_ad_detail_time = 0;
    public int show_ad_mode = 1;
    public int min_videosize_for_play_ad = 0;
    public int min_videosize_for_can_skip_video = 0;
    public boolean full_screen_can_click = true;
    public boolean is_use_mma = true;
    public boolean isSpecielDealForSkipWarner = true;
    public int max_adplay_timeout = 3;
    public int max_adretry_times = 1;
    public boolean is_use_download = true;
    public int get_postroll_ad_time = 4;
    public int preload_nextad_beforetimes = 120;
    public int get_mid_ad_active_time = 15;
    public int play_mid_ad_countdown_time = 10;
    public int get_ivb_ad_active_time = 10;
    public String skip_ad_text = "";
    public boolean show_return = true;
    public boolean show_countdown = true;
    public boolean show_skip = true;
    public boolean show_outputmute = true;
    public boolean show_detail = true;
    public boolean show_fullscreen = true;
    public boolean use_fullscreen_click_detail = false;
    public int pause_ad_captureimage_timeout = 3;
    // 长链接域名类型
    public int url_list_type = 0;
    /**
     * Filled only by appending gDL.regexList items; never cleared within one instance.
     */
    public List<String> url_list = new ArrayList<String>();
}
