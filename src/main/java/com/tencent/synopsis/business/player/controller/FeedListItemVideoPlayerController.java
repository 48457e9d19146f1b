/*
 * Controls a video player embedded in a feed list item, building on VideoPlayerController.
 * updateVideoInfo loads a new video with controls hidden and sound muted. pause and reloadVideo
 * first hand a real-time-info toggle to ThreadManager, then branch on whether the pre-roll ad is
 * ready and whether the stream is live. handleEvent lets the base class react first, then copies
 * definitions from incoming net video info, and on event 10028 mutes and shows controls.
 * setVideoView swaps a new video view into the slot held by the existing one.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.BaseVideoPlayerView;
import com.tencent.synopsis.business.player.view.FeedListItemPlayerView;

/**
 * Player controller for feed list item view.
 *
 */
public class FeedListItemVideoPlayerController extends VideoPlayerController {

    public FeedListItemVideoPlayerController(Activity activity, ViewGroup playerContainer, BaseVideoPlayerView playerView, PlayerInfo.PlayerScene scene, VideoPlayerListener listener) {
        super(activity, playerContainer, playerView, scene);
        addListener(listener);
    }

    /**
     * loadVideo runs while the field still holds the previous video, and only after it returns is
     * the new one stored; mute is forced after loading. Always returns true.
     */
    public boolean updateVideoInfo(@NonNull XVideoInfo videoInfo, PlayerInfo.PlayerScene scene, String title) {
        this.playerInfo.setScene(scene);
        this.playerInfo.setTitle(title);
        this.playerInfo.setControlsVisible(false);
        Logger.verbose("FeedListItemVideoPlayerController", "old vid:" + (this.videoInfo != null ? this.videoInfo.getVideoId() : "") + ",new vid:" + videoInfo.getVideoId());
        loadVideo(videoInfo);
        this.videoInfo = videoInfo;
        this.playerInfo.setMute(true);
        return true;
    }

    @Override
    public void pause() {
        // The flag is switched on the thread pool, so it may change after the rest of this method
        // has run. Once the pre-ad is ready, only live streams publish event 10002 with position 0
        // and pause through the base class.
        ThreadManager.getInstance().execute(StopPlaybackTask.of(this));
        if (!this.playerInfo.isPreAdReady()) {
            this.playerInfo.setControlsVisible(false);
        } else {
            if (isLive()) {
                this.dispatcher.publishEvent(Event.create("FeedListItemVideoPlayerController", 10002, 0L));
                super.pause();
            }
        }
    }

    /**
     * Returns false only when the pre-ad is ready, the stream is not live, and both videos are
     * known with different ids, e.g. old "a" and new "b". In that case nothing is resumed and the
     * caller must load the new video. A null on either side counts as the same video and resumes.
     */
    public boolean reloadVideo(XVideoInfo videoInfo) {
        ThreadManager.getInstance().execute(StartPlaybackTask.of(this));
        boolean isSameVideo = true;
        if (!this.playerInfo.isPreAdReady()) {
            this.playerInfo.setControlsVisible(true);
        } else if (!isLive()) {
            if (videoInfo == null || this.videoInfo == null || videoInfo.getVideoId().equals(this.videoInfo.getVideoId())) {
                super.resume();
            } else {
                isSameVideo = false;
            }
        }
        return isSameVideo;
    }

    @Override
    protected void initPlayerCore(boolean enableAdvance) {
        super.initPlayerCore(enableAdvance);
        this.playerInfo.setMute(true);
    }

    @Override
    public boolean handleEvent(Event event) {
        super.handleEvent(event);
        switch (event.getId()) {
            case 401: // video info received
                TVKNetVideoInfo videoInfo = (TVKNetVideoInfo) event.getMessage();
                Logger.info("FeedListItemVideoPlayerController", "videoInfo: vid" + videoInfo.getVid() + ",payCh:" + videoInfo.getPayCh());
                Definition.fillFromVideoInfo(videoInfo, this.playerInfo);
                break;
            case 10028:
                if (this.playerInfo != null) {
                    this.playerInfo.setMute(true);
                    this.playerInfo.setControlsVisible(true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean isMainPlayer() {
        // Views of any other type never count as the main player.
        return (this.playerView instanceof FeedListItemPlayerView) ? ((FeedListItemPlayerView) this.playerView).hasPlayPriority() : false;
    }

    @Override
    public void setVideoView(View videoView) {
        // Only the first ITVKVideoViewBase child is replaced, at the same index, so its stacking
        // order among sibling views is kept.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ITVKVideoViewBase) {
                this.container.removeViewAt(i);
                this.container.addView(videoView, i);
                return;
            }
        }
        // no existing video view found, append it
        this.container.addView(videoView);
    }
}
