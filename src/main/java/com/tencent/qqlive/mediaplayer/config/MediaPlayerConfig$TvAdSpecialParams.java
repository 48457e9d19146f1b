package com.tencent.qqlive.mediaplayer.config;

/**
 * TV ad player choices; init copies these three over the static fields of AdConfig.
 */
public class MediaPlayerConfig$TvAdSpecialParams {
    public static String pre_ad_player = "system";

    public static String mid_ad_player = "self_auto";

    public static String postroll_ad_player = "system";
}
