/*
 * Detail-page player controller that reports itself as not the main player and loads a video
 * together with its scene and title.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.BaseVideoPlayerView;

/**
 * 详情页播放器
 */
public class DetailVideoPlayerController extends VideoPlayerController {
    public DetailVideoPlayerController(Activity activity, ViewGroup playerContainer, BaseVideoPlayerView playerView, PlayerInfo.PlayerScene scene) {
        super(activity, playerContainer, playerView, scene);
    }

    @Override
    public boolean isMainPlayer() {
        return false;
    }

    /**
     * Scene and title are stored even when videoInfo is null. Only a non-null videoInfo is kept
     * and passed to the single-argument loadVideo, and the return value says whether that
     * happened.
     */
    public boolean loadVideo(XVideoInfo videoInfo, PlayerInfo.PlayerScene scene, String title) {
        boolean hasVideo = false;
        if (playerInfo != null) {
            playerInfo.setScene(scene);
            playerInfo.setTitle(title);
            playerInfo.setCoverUrl(title);
        }
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            Logger.info("DetailVideoPlayerController", "load video vid:" + videoInfo.getVideoId());
            hasVideo = true;
            loadVideo(this.videoInfo);
        }
        return hasVideo;
    }
}
