package com.tencent.qqlive.multimedia.tvkplayer.api;

/** Values the app passes in a video's config map to ask for raw frame output. */
public class TVKPlayerMsg {
    public static final int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV = 0;
    public static final int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB = 1;
    public static final int PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM = 1;
}
