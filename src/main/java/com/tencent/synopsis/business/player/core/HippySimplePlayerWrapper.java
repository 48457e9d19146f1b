/*
 * Player core for the HIPPY_SIMPLE scene that turns play requests and finished loads into play,
 * pause, reload or published events, based on the shared PlayerInfo state. Both onPlayRequested
 * and playLoadedVideo go through handlePlayState, which treats them differently only when the
 * pre-ad is ready. loadVideo stops current playback, marks the state as loading and opens the
 * media player according to the play type. onVideoPrepared then checks the network and either
 * plays, pauses, or publishes a no-network error whose retry click is handled by
 * ErrorClickListener.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;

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
import com.tencent.synopsis.util.NetworkStatusReceiver;

public class HippySimplePlayerWrapper extends BaseVideoPlayerCoreWrapper implements NetworkStatusReceiver.NetworkChangeListener {

    public HippySimplePlayerWrapper(PlayerInfo playerInfo, ITVKMediaPlayer tvkMediaPlayer, Context context) {
        super(playerInfo, tvkMediaPlayer, context);
    }

    /**
     * Does nothing on progress ticks for this scene.
     */
    @Override
    protected void onProgressTick() {

    }

    @Override
    protected void onPlayRequested() {
        Logger.info("BaseVideoPlayerCoreWrapper", "on click play");
        handlePlayState(false);
    }

    @Override
    protected void playLoadedVideo(XVideoInfo videoInfo) {
        handlePlayState(true);
    }

    /**
     * The flag is false for a user play click and true after a finished load.
     */
    private void handlePlayState(boolean videoDidLoad) {
        // A request while already playing locks the player and publishes event 101 without
        // touching the media player.
        if (playerInfo.isPlaying()) {
            playerInfo.setLocked(true);
            if (eventListener != null) {
                eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 101));
            }
        } else {
            playbackStateHelper.setUserTriggered(true);
            // A finished or errored player reloads its last video info; with no stored video info
            // it falls through to the remaining checks.
            if (playerInfo.isFinishedOrError() && videoInfo != null) {
                loadVideo(videoInfo);
            } else if (playerInfo.isPreAdReady()) {
                // On a click, play only if the media player isn't already playing; after a load,
                // canPlay chooses between play and pause(true).
                if (!videoDidLoad) {
                    if (!mediaPlayer.isPlaying()) {
                        play();
                    }
                } else {
                    if (playbackStateHelper.canPlay()) {
                        play();
                    } else {
                        pause(true);
                    }
                }
            } else if (playerInfo.isMidAdPreparing()) {
                play();
            } else if (playerInfo.isMidAdPrepared()) {
                play();
            } else if (playerInfo.isActive() && eventListener != null) {
                // Any other active state only publishes an event: 301 once playCount is above
                // zero, 303 before the first play.
                if (playCount > 0) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 301, playerInfo));
                } else {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 303, playerInfo));
                }
            }
        }
    }

    @Override
    public void onVideoPrepared(ITVKMediaPlayer mediaPlayer) {
        super.onVideoPrepared(mediaPlayer);
        // The base class handles preparation first; in ERROR state the prepared video is left
        // unplayed.
        if (playerInfo.isError()) {
            Logger.debug("BaseVideoPlayerCoreWrapper", "call onVideoPrepared error state!");
            return;
        }
        if (videoInfo != null) {
            Logger.info("BaseVideoPlayerCoreWrapper", "onVideoPrepared:vid:" + videoInfo.getVideoId());
        }
        checkNetworkAndPlay();
    }

    private void checkNetworkAndPlay() {
        // Null active network info counts as offline: the state becomes ERROR and event 12 carries
        // a NO_NET ErrorInfo whose retry click publishes event 10028.
        if (NetworkStatus.getActiveNetworkInfo(SYNApplication.getAppContext()) != null) {
            playIfReady();
        } else {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            errorInfo.setRetryListener(new ErrorClickListener(this));
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 12, errorInfo));
        }
    }

    private void playIfReady() {
        // Playback starts only when the helper reports foreground and the player is locked, which
        // handlePlayState sets on a request while playing; otherwise this only logs.
        if (playbackStateHelper.isForeground() && playerInfo.isLocked()) {
            boolean willPlayVideo = playbackStateHelper.canPlay();
            Logger.info("BaseVideoPlayerCoreWrapper", "onVideoPrepared:canPlay:" + willPlayVideo + "，is auto play?:" + playerInfo.isControlsVisible());
            if (willPlayVideo) {
                play();
            } else {
                pause(true);
            }
        } else {
            Logger.info("BaseVideoPlayerCoreWrapper", "onVideoPreparedPlay can not play,"
                    + "isForeground:" + playbackStateHelper.isForeground()
                    + ",mPlayerInfo.isPlayState():" + (playerInfo.isLocked()) + "，is auto play?:" + playerInfo.isControlsVisible());
        }
    }

    @Override
    protected void loadVideo(XVideoInfo videoInfo) {
        // A null video info is ignored, without stopping playback or changing state.
        if (videoInfo == null) {
            Logger.debug("BaseVideoPlayerCoreWrapper", "videoINfo is null!");
            return;
        } else {
            this.videoInfo = videoInfo;
        }
        playbackStateHelper.reset();
        // 停止播放，防止仍然在播
        mediaPlayer.stop();
        playerInfo.setState(PlayerInfo.PlayerState.LOADING_VIDEO);
        playbackStateHelper.setLoaded(true);

        // The offline flag is set only when an event listener exists.
        if (eventListener != null) {
            videoInfo.setOffline(true);
        }

        if (playerInfo != null && eventListener != null) {
            if (playCount > 0) {
                eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 301, playerInfo));
            } else {
                eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 303, playerInfo));
            }
        }
        userInfo = buildUserInfo(this.videoInfo);

        DefinitionConfig config = new DefinitionConfig(context);
        TVKPlayerVideoInfo playerVideoInfo = new TVKPlayerVideoInfo();
        fillPlayInfo(playerVideoInfo, videoInfo);

        // Types 1 and 2 open by video info with the configured definition, and 4 opens by URL
        // using the album id; any other type opens nothing and leaves the state at LOADING_VIDEO.
        switch (playerVideoInfo.getPlayType()) {
            case 1:
            case 2:
                mediaPlayer.openMediaPlayer(context, userInfo, playerVideoInfo, config.getDefinition(), 0, 0);
                break;
            case 4:
                mediaPlayer.openMediaPlayerByUrl(context, videoInfo.getAlbumId(), 0, 0);
                break;
            default: break;
        }
    }

    @Override
    public void onNetworkChanged(String currentNetworkType) {
        // Both network callbacks only forward to NetworkStatus with the application context.
        NetworkStatus.onNetworkChanged(SYNApplication.getAppContext());
    }

    @Override
    public void onNetworkError() {
        NetworkStatus.onNetworkChanged(SYNApplication.getAppContext());
    }

}
