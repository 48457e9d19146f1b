package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

/** Makes the ad objects that play in the player's view: the mid-roll and loop ads. */
public class TVKVideoAdFactory {

    public static ITVKVideoMidAdBase createVideoMidAdBase(Context context, ITVKVideoViewBase videoView) {
        if (context == null || videoView == null) {
            return null;
        }
        return new TVKVideoMidAdImpl(context, videoView);
    }

    /**
     * The mid-roll ad for a play whose ads share the main player; TVKVideoMidAdImpl plays the ad
     * in the view it is given either way.
     */
    public static ITVKVideoMidAdBase createVideoMidAdSinglePlayerBase(Context context, ITVKVideoViewBase videoView) {
        return createVideoMidAdBase(context, videoView);
    }

    public static ITVKVideoLoopAdBase createVideoLoopAdBase(Context context, ITVKVideoViewBase videoView) {
        if (context == null || videoView == null) {
            return null;
        }
        return new TVKVideoLoopAdImpl(context, videoView);
    }
}
