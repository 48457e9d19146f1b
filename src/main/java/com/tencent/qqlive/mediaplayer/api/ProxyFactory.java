package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The factory TVK_SDKMgr hands out: each player is a MediaPlayerManager over the given view.
 * Players are kept weakly, for pauseAll and resumeAll.
 */
class ProxyFactory implements TVK_IProxyFactory {
    private final List<WeakReference<TVK_IMediaPlayer>> mPlayers = new ArrayList<WeakReference<TVK_IMediaPlayer>>();
    private final List<TVK_IMediaPlayer> mPausedByAll = new ArrayList<TVK_IMediaPlayer>();

    @Override
    public synchronized TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        TVK_IMediaPlayer player = new MediaPlayerManager(context, videoView);
        mPlayers.add(new WeakReference<TVK_IMediaPlayer>(player));
        return player;
    }

    @Override
    public IVideoViewBase createVideoView(Context context) {
        return new TVK_PlayerVideoView(context, false);
    }

    @Override
    public IVideoViewBase createVideoView(Context context, boolean isZorderOnTop, boolean isZoderMediaOverlay) {
        return new TVK_PlayerVideoView(context, false, isZorderOnTop, isZoderMediaOverlay, false);
    }

    @Override
    public IVideoViewBase createVideoView_Scroll(Context context) {
        return new TVK_PlayerVideoView(context, true);
    }

    @Override
    public synchronized void pauseAll() {
        mPausedByAll.clear();
        for (Iterator<WeakReference<TVK_IMediaPlayer>> it = mPlayers.iterator(); it.hasNext();) {
            TVK_IMediaPlayer player = it.next().get();
            if (player == null) {
                it.remove();
            } else if (player.isPlaying()) {
                player.pause();
                mPausedByAll.add(player);
            }
        }
    }

    @Override
    public synchronized void resumeAll() {
        for (TVK_IMediaPlayer player : mPausedByAll) {
            player.start();
        }
        mPausedByAll.clear();
    }

}
