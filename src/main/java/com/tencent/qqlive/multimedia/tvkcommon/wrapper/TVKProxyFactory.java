package com.tencent.qqlive.multimedia.tvkcommon.wrapper;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKMediaPlayerManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

/**
 * The factory that TVKSDKMgr hands out: players are TVKMediaPlayerManager, views are
 * TVKPlayerVideoView (a SurfaceView one, or a TextureView one for views inside scrolling lists),
 * and the cache manager is TVKCacheMgr.
 */
public class TVKProxyFactory implements ITVKProxyFactory {

    @Override
    public ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView) {
        return new TVKMediaPlayerManager(context, videoView);
    }

    @Override
    public ITVKVideoViewBase createVideoView(Context context) {
        return new TVKPlayerVideoView(context, false);
    }

    @Override
    public ITVKVideoViewBase createVideoView(Context context, boolean isZOrderOnTop, boolean isZOrderMediaOverlay) {
        return new TVKPlayerVideoView(context, false, isZOrderOnTop, isZOrderMediaOverlay, false);
    }

    @Override
    public ITVKVideoViewBase createVideoView_Scroll(Context context) {
        return new TVKPlayerVideoView(context, true);
    }

    @Override
    public ITVKCacheMgr createCacheMgr() {
        return new TVKCacheMgr();
    }
}
