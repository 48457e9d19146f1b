package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Makes the SDK's players and video views, and pauses or resumes every player it made.
 */
public interface TVK_IProxyFactory {
    TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView);

    IVideoViewBase createVideoView(Context context);

    IVideoViewBase createVideoView(Context context, boolean isZorderOnTop, boolean isZoderMediaOverlay);

    /**
     * A view for players inside scrolling lists: it draws through a TextureView.
     */
    IVideoViewBase createVideoView_Scroll(Context context);

    void pauseAll();

    void resumeAll();

}
