/*
 * Drives the media player for a feed list item from play requests and preparation callbacks.
 * prePlay reads PlayerInfo state to decide whether to lock an already playing item, reload a
 * finished or failed video, play, pause, or announce loading. loadVideo resets state, stops the
 * player, opens it according to the play type and queues message 1 after one second.
 * onVideoPrepared records state and posts a NetworkCheckTask, whose run calls checkNetwork; that
 * either moves on to playing or sets a NO_NET error with a retry listener.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;
import android.os.Message;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;

/**
 * FeedList Item视频播放核心逻辑包装类
 *
 */
public class FeedListItemVideoPlayerWrapper extends BaseVideoPlayerCoreWrapper {
    /**
     * Read once from shared preferences when the class loads, defaulting to true; when true,
     * loadVideo adds the quick_switch_surface_view config entry.
     */
    private static volatile boolean seamlessSwitch = //开启无缝切换
            SharedPrefUtil.getBoolean("seamless_switch", true);

    public FeedListItemVideoPlayerWrapper(PlayerInfo inPlayerInfo, ITVKMediaPlayer inMediaPlayer, Context context) {
        super(inPlayerInfo, inMediaPlayer, context);
    }

    /**
     * Progress ticks need no work for list items.
     */
    @Override
    protected void onProgressTick() {

    }

    @Override
    protected void onPlayRequested() {
        Logger.info("FeedListItemVideoPlayerWrapper", "on click play");
        // The click path passes false, and playLoadedVideo passes true.
        prePlay(false);
    }

    @Override
    protected void playLoadedVideo(final XVideoInfo videoInfo) {
        prePlay(true);
    }

    /**
     * The checks run in order: already playing, then finished or error with a known video, then
     * pre-ad ready, mid-ad preparing, mid-ad prepared, and active. The first match wins, and an
     * unmatched state does nothing.
     */
    private void prePlay(boolean userPlayRequested) {

        if (playerInfo.isPlaying()) {
            Logger.info("FeedListItemVideoPlayerWrapper", "prePlay already play");
            // Tapping an item that is already playing locks it and publishes event 101 instead of
            // restarting it.
            playerInfo.setLocked(true);
            if (eventListener != null) {
                eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 101));
            }
        } else {
            playbackStateHelper.setUserTriggered(true);
            // Without a stored videoInfo, a finished or error state falls through to the ad and
            // active checks.
            if (playerInfo.isFinishedOrError() && videoInfo != null) {
                loadVideo(videoInfo);
            } else {
                if (playerInfo.isPreAdReady()) {
                    // With false, playback starts only if the media player is not already playing;
                    // with true, canPlay decides between play and pause.
                    if (!userPlayRequested) {
                        //不是用户发起的播放请求（为了鲁棒性） && 播放器不是播放状态 （resume & start ad video）
                        if (!mediaPlayer.isPlaying()) {
                            play();
                            Logger.info("FeedListItemVideoPlayerWrapper", "prePlay not TryPlay play");
                        }
                    } else {

                        if (playbackStateHelper.canPlay()) {
                            play();
                            Logger.info("FeedListItemVideoPlayerWrapper", "prePlay Arbiter can  play");
                        } else {
                            pause(true);
                            Logger.info("FeedListItemVideoPlayerWrapper", "prePlay Arbiter can not play,pause");
                        }
                    }

                } else if (playerInfo.isMidAdPreparing()) {
                    play();
                    Logger.info("FeedListItemVideoPlayerWrapper", "prePlay Arbiter can  play,  ad preparing ");

                } else if (playerInfo.isMidAdPrepared()) {
                    play();
                    Logger.info("FeedListItemVideoPlayerWrapper", "prePlay Arbiter can  play, mid ad");
                } else if (playerInfo.isActive() && eventListener != null) {
                    Logger.info("FeedListItemVideoPlayerWrapper", "prePlay Arbiter can not  play, loading ");
                    // Event 301 is published once the item has played before, and 303 on the first
                    // load, matching the choice made in loadVideo.
                    if (playCount > 0) {
                        eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 301,
                                playerInfo));
                    } else {
                        eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 303,
                                playerInfo));
                    }
                }
            }

        }

    }


    @Override
    public void onVideoPrepared(ITVKMediaPlayer player) {
        playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
        playerInfo.setSeekPosition(mediaPlayer.getVideoWidth());
        playerInfo.setBrightness(mediaPlayer.getVideoHeight());
        // Portrait video enables auto play, e.g. 720 × 1280 gives true and 1920 × 1080 gives
        // false.
        final boolean autoPlay = mediaPlayer.getVideoWidth() < mediaPlayer.getVideoHeight();
        playerInfo.setAutoPlay(autoPlay);
        // These events go out before the error check, so they are published even in the error
        // state.
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 6));
            eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 302));
        }
        if (playerInfo.isError()) {
            Logger.debug("FeedListItemVideoPlayerWrapper", "call onVideoPrepared error state!");
            return;
        }
        if (videoInfo != null) {
            Logger.info("FeedListItemVideoPlayerWrapper", "onVideoPrepared:vid:" + videoInfo.getVideoId());
        }
        // The network check is posted instead of run inline, so it runs on a later pass of
        // messageHandler after this callback returns.
        messageHandler.post(NetworkCheckTask.create(this));
    }

    final void checkNetwork() {
        // A non-null active network starts the play decision; a null one leads to the NO_NET error
        // with a retry listener.
        if (NetworkStatus.getActiveNetworkInfo(SYNApplication.getAppContext()) != null) {
            onVideoPreparedPlay();
        } else {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            errorInfo.setRetryListener(new ErrorRetryClickListener(this));
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 12, errorInfo));
        }
    }

    private void onVideoPreparedPlay() {
        // The player only plays or pauses when it is in the foreground and locked; otherwise it
        // stays prepared but idle, and the reasons are logged.
        if (playbackStateHelper.isForeground() && playerInfo.isLocked()) {//前台&&播放模式
            // The auto-play flag is set before canPlay is queried.
            playbackStateHelper.setVideoAutoPlay(playerInfo.isControlsVisible());
            final boolean canPlay = playbackStateHelper.canPlay();
            Logger.info("FeedListItemVideoPlayerWrapper", "onVideoPrepared:canPlay:" + canPlay + "，is auto play?:" + playerInfo.isControlsVisible()
                    + "，player info:" + playerInfo.hashCode());
            if (canPlay) {
                play();
            } else {
                pause(true);
            }
        } else {
            Logger.info("FeedListItemVideoPlayerWrapper", "onVideoPreparedPlay can not play,"
                    + "isForeground:" + playbackStateHelper.isForeground() + ","
                    + "mPlayerInfo.isPlayState():" + playerInfo.isLocked() + "，is auto play?:" + playerInfo.isControlsVisible());

        }
    }


    //=============================事件核心逻辑==========================================
    @Override
    public boolean handleEvent(Event event) {
        // The base class handles the event, and this wrapper always reports it as not consumed.
        super.handleEvent(event);
        event.getId();
        return false;
    }

    @Override
    protected void loadVideo(final XVideoInfo videoInfo) {
        // A null video is ignored, and the current playback state is kept.
        if (videoInfo == null) {
            Logger.debug("FeedListItemVideoPlayerWrapper", "videoINfo is null!");
            return;
        }
        this.videoInfo = videoInfo;
        // Helper state is reset and the current playback stopped before the state becomes
        // LOADING_VIDEO and the new video is opened.
        playbackStateHelper.reset();
        this.mediaPlayer.stop();
        playerInfo.setState(PlayerInfo.PlayerState.LOADING_VIDEO);
        playbackStateHelper.setVideoAutoPlay(false);
        if (eventListener != null) {
            // The video is marked offline only when a listener is set.
            videoInfo.setOffline(true);
        }
        if (playerInfo != null && eventListener != null) {
            if (playCount > 0) {
                eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 301,
                        playerInfo));
            } else {
                eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 303,
                        playerInfo));
            }
        }
        userInfo = buildUserInfo(this.videoInfo);
        final DefinitionConfig definitionConfig = new DefinitionConfig(context);
        final TVKPlayerVideoInfo playerVideoInfo = new TVKPlayerVideoInfo();
        fillPlayInfo(playerVideoInfo, videoInfo);
        if (FeedListItemVideoPlayerWrapper.seamlessSwitch) {
            playerVideoInfo.addConfigMap("quick_switch_surface_view", "1");
        }
        // Types 1 and 2 open by video info with the configured definition, and type 4 opens by URL
        // using the album id. Any other type opens nothing, but message 1 is still queued.
        switch (playerVideoInfo.getPlayType()) {
            case 1:
                mediaPlayer.openMediaPlayer(context, userInfo, playerVideoInfo, definitionConfig.getDefinition(), 0, 0);
                break;
            case 2:
                mediaPlayer.openMediaPlayer(context, userInfo, playerVideoInfo, definitionConfig.getDefinition(), 0, 0);
                break;
            case 4:
                mediaPlayer.openMediaPlayerByUrl(context, videoInfo.getAlbumId(), 0, 0);
                break;
            default:
                break;
        }
        // Message 1 is queued one second later every time loadVideo gets past its null check.
        Message msg = Message.obtain();
        msg.what = 1;
        messageHandler.sendMessageDelayed(msg, 1000);
    }


}
