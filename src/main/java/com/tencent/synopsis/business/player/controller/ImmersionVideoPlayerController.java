/*
 * Non-main controller for immersive feed playback. Before loading a video it copies display
 * details into the shared PlayerInfo, and it passes network callbacks to the core when that core
 * is a FeedImmersionPlayerCoreWrapper. applyPlaybackFlags sets the real-time-info flag and the
 * controls flag together. The next loadVideo copies the real-time-info flag into controls
 * visibility again.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.BaseVideoPlayerView;
import com.tencent.synopsis.business.player.core.FeedImmersionPlayerCoreWrapper;
import com.tencent.synopsis.util.NetworkStatusReceiver;

public class ImmersionVideoPlayerController extends VideoPlayerController implements NetworkStatusReceiver
        .NetworkChangeListener {

    public ImmersionVideoPlayerController(Activity activity, ViewGroup rootView,
            BaseVideoPlayerView videoView, PlayerInfo
                    .PlayerScene scene, boolean is720pSupported) {
        // is720pSupported is only passed through to the base controller.
        super(activity, rootView, videoView, scene, is720pSupported);
    }

    @Override
    public boolean isMainPlayer() {
        return false;
    }

    public boolean loadVideo(XVideoInfo videoinfo, PlayerInfo.PlayerScene scene, String title, String source, String
            coverUrl) {
        Logger.info("ImmersionVideoPlayerController", "load video vid:" + (videoinfo != null ?
                videoinfo.getVideoId() : ""));
        // PlayerInfo is updated before videoinfo is checked for null. A call with null videoinfo
        // therefore still changes scene, title, source and cover, then returns false without
        // loading anything.
        if (playerInfo != null) {
            playerInfo.setScene(scene);
            playerInfo.setTitle(title);
            playerInfo.setPlaySource(source);
            playerInfo.setCoverUrl(coverUrl);
            // Controls visibility follows the real-time-info flag. For example, after
            // applyPlaybackFlags(true), a later load keeps the controls visible; after
            // applyPlaybackFlags(false), it hides them.
            playerInfo.setControlsVisible(playerInfo.isRealTimeInfoEnabled());
        }
        if (videoinfo != null) {
            this.videoInfo = videoinfo;
            loadVideo(this.videoInfo);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onNetworkChanged(String netInfo) {
        // Cores of any other type, and a null core, ignore network changes.
        if (playerCore instanceof FeedImmersionPlayerCoreWrapper) {
            ((FeedImmersionPlayerCoreWrapper) playerCore).onNetworkChanged(netInfo);
        }
    }

    @Override
    public void onNetworkError() {
        if (playerCore instanceof FeedImmersionPlayerCoreWrapper) {
            ((FeedImmersionPlayerCoreWrapper) playerCore).onNetworkError();
        }
    }

    /**
     * Without a PlayerInfo this does nothing. Both flags always receive the same value here.
     */
    public void applyPlaybackFlags(boolean immersive) {
        if (playerInfo != null) {
            playerInfo.setRealTimeInfoEnabled(immersive);
            playerInfo.setControlsVisible(immersive);
        }
    }


}
