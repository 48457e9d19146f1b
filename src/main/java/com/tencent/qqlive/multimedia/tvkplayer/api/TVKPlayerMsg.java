package com.tencent.qqlive.multimedia.tvkplayer.api;

/**
 * Values the app passes in a video's config map to ask for raw frame output, and info codes the
 * player tells the app through OnInfoListener.
 */
public class TVKPlayerMsg {
    /** Info: the account is a VIP, so the app may skip the ads (the player tells it once). */
    public static final int PLAYER_INFO_VIP_NOTIFY_SKIP_AD = 66;

    public static final int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV = 0;
    public static final int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB = 1;
    public static final int PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM = 1;
}
