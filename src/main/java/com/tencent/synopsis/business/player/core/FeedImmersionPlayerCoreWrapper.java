/*
 * Controls one immersive feed video player. loadVideo and playLoadedVideo go through changeVideo,
 * which checks the network and then loads, or defers, before loadVideoData hands the media open to
 * LoadPlayerTask. When the pre-roll ad or the video is prepared, startPlayByNetwork plays at once
 * on Wi-Fi, or sends mobile networks through a carrier check whose WifiCheckCallback calls back
 * into startPlaybackIfReady. Progress ticks watch for stalls while buffering and suggest a lower
 * definition once, using buffering and paused flags kept current by info callbacks and events.
 * Network changes pause playback off Wi-Fi and run the carrier check again.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.DualSimInitializer;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.VideoPlayType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.sidebar.PlayerSpeedSideBar;
import com.tencent.synopsis.util.NetworkStatusReceiver;
import com.tencent.synopsis.util.ToastUtil;

import java.lang.ref.WeakReference;

public class FeedImmersionPlayerCoreWrapper extends BaseVideoPlayerCoreWrapper implements AudioManager.OnAudioFocusChangeListener, NetworkStatusReceiver.NetworkChangeListener {

    /**
     * Shared by every instance. Each constructor overwrites it from preferences (default false),
     * and WifiErrorRetryClickListener sets it to true, after which refused mobile decisions play
     * instead of showing the no-Wi-Fi error.
     */
    static boolean autoPlayWithoutWifi;
    /**
     * Counts allowed mobile-network decisions across all instances; WifiCheckCallback shows the
     * carrier toast only while the incremented count is at most 4.
     */
    static short wifiToastCount;

    /**
     * Set when loading starts; startPlaybackIfReady logs the elapsed load time from it.
     */
    private long loadStartTime = 0L;
    private long playStartTime;
    private AudioManager audioManager;
    /**
     * Weak reference to this wrapper, used both to request and to abandon audio focus.
     */
    private WeakReference<AudioManager.OnAudioFocusChangeListener> audioFocusListener;
    /**
     * Set by switchDefinition. It lets startPlaybackIfReady play regardless of foreground and lock
     * state, then triggers the definition toast and is cleared. While set, it also keeps the stall
     * tip from showing.
     */
    private boolean pendingAutoPlay;
    /**
     * Consecutive progress ticks that saw almost no movement while buffering.
     */
    private int stallCount;
    /**
     * Once true, the lower-definition tip is not shown again by this instance.
     */
    private boolean definitionTipShown;
    /**
     * Set by info code 21 and cleared by info code 22 in onInfo.
     */
    private boolean buffering;
    /**
     * Position recorded at the previous progress tick.
     */
    private long lastPosition;
    /**
     * Set by event 10002 and cleared by info code 22.
     */
    private boolean paused;
    /**
     * Network type last acted on by onNetworkChanged; null until the first change is handled.
     */
    private String lastNetworkType;

    public FeedImmersionPlayerCoreWrapper(PlayerInfo playerInfo, ITVKMediaPlayer mediaPlayer, Context context) {
        super(playerInfo, mediaPlayer, context);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new WeakReference<AudioManager.OnAudioFocusChangeListener>(this);
        autoPlayWithoutWifi = SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false);
    }

    @Override
    protected void onProgressTick() {
        // The stall check runs before lastPosition is updated, so it compares this tick's position
        // with the previous tick's.
        if (playerInfo != null && mediaPlayer != null) {
            checkDefinitionSwitch();
            lastPosition = mediaPlayer.getCurrentPosition();
        }
    }

    private void checkDefinitionSwitch() {
        if (!definitionTipShown && buffering) {
            // A move of at most 200 between ticks counts as a stall; for example, positions 5000
            // then 5150 differ by 150, so stallCount grows.
            if (Math.abs(this.mediaPlayer.getCurrentPosition() - lastPosition) <= 200L) {
                stallCount++;
                // Stalls only count toward the tip while playing, not user-paused, not waiting on
                // a definition switch, and with definitions known; otherwise the count restarts
                // from zero.
                if (!paused && !pendingAutoPlay && playerInfo != null && playerInfo.isPlaying()
                        && playerInfo.getDefinitions() != null && playerInfo.getCurrentDefinition() != null) {
                    boolean shouldNotify = false;
                    // From the third stall on, the tip is shown only if some available definition
                    // has a lower code than the current one; for example, current code 3 with
                    // options 1 and 3 qualifies.
                    if (stallCount >= 3) {
                        for (Definition definition : playerInfo.getDefinitions()) {
                            if (playerInfo.getCurrentDefinition().getCode() > definition.getCode()) {
                                shouldNotify = true;
                                break;
                            }
                        }
                        if (shouldNotify) {
                            ToastUtil.showLongToastRes(context, R.string.player_definition_change_tips);
                            definitionTipShown = true;
                        }
                    }
                } else {
                    stallCount = 0;
                }
            }
        }
    }

    /**
     * True only when the manager exists and the request for music-stream focus returns 1, the
     * granted result.
     */
    private boolean requestAudioFocus(AudioManager audioManager) {
        return audioManager != null
                &&
                1 == audioManager.requestAudioFocus(audioFocusListener.get(), AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    private boolean abandonAudioFocus() {
        // Also false when the weak reference is empty, in which case no abandon call is made.
        return audioFocusListener != null && audioFocusListener.get() != null && 1 == audioManager.abandonAudioFocus(audioFocusListener.get());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    protected void loadVideo(XVideoInfo video) {
        // Loads without playing; playLoadedVideo below passes true instead.
        changeVideo(video, false);
    }

    @Override
    protected void playLoadedVideo(XVideoInfo video) {
        changeVideo(video, true);
    }

    @Override
    protected void onPlayRequested() {
        Logger.info("FeedImmersionPlayerCoreWrapper", "on click play,vid:" + (videoInfo != null ?
                videoInfo.getVideoId() : ""));
        // False marks a user tap, so a ready pre-roll ad is played directly without consulting
        // canPlay.
        handlePlayState(false);
    }

    private void changeVideo(XVideoInfo video, boolean play) {
        Logger.verbose("FeedImmersionPlayerCoreWrapper", "old vid:" + (videoInfo != null ? videoInfo.getVideoId() : "") +
                ",new vid:" + (video != null ? video.getVideoId() : ""));
        // A null video or a missing event listener leaves the current videoInfo untouched.
        if (null == video || eventListener == null) {
            return;
        }
        this.videoInfo = video;

        // A shared multi-audio player is reused instead of loaded, and its flags are reset so the
        // next change takes the normal path.
        if (playerInfo != null && playerInfo.isMultiAudio()) {
            Logger.info("FeedImmersionPlayerCoreWrapper", "is share player! just send other message");
            playerInfo.setLocked(true);
            //reset sharePlayer flag.
            playerInfo.setMultiAudio(false);
            playerInfo.setMute(false);
            // Removing any queued message 1 first means repeated changes do not stack them; the
            // new one arrives 1000 ms later.
            messageHandler.removeMessages(1);
            Message message = Message.obtain();
            message.what = 1;
            messageHandler.sendMessageDelayed(message, 1000);
            playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
            if (this.eventListener != null) {
                this.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 302));
                this.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 6));
            }
            this.play();
        } else {
            if (!play) {
                // When only loading, a playing main video or a paused one is stopped first.
                if (playerInfo.isPlayingMainVideo() || playerInfo.isPaused()) {
                    stop();
                }
            }
            // if play type is local-file ,do not show waste traffic dialog.
            if (video.getPlayType() == VideoPlayType.TYPE_LOCAL_FILE) {
                loadVideoData(video);
            } else {
                NetworkInfo info = NetworkStatus.getActiveNetworkInfo(SYNApplication
                        .getAppContext());
                if (info != null) {
                    int networkType = info.getType();
                    // Mobile and Wi-Fi are handled alike here; other connection types do nothing
                    // and leave the player as it was.
                    switch (networkType) {
                        case ConnectivityManager.TYPE_MOBILE:
                            loadOrShowToast(play, video);
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            loadOrShowToast(play, video);
                            break;
                        default:
                            break;
                    }
                } else {
                    // With no active network, a no-network error is shown whose retry button
                    // publishes event 10028.
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
                    errorInfo.setRetryListener(new ChangeVideoRetryClickListener(this));
                    playerInfo.setState(PlayerInfo.PlayerState.ERROR);
                    eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 12,
                            errorInfo));
                }
            }
        }
    }


    /**
     * Called when the pre-roll ad or the video is prepared. Wi-Fi starts playback at once, mobile
     * first runs the carrier check, and other types do nothing.
     */
    private void startPlayByNetwork() {
        NetworkInfo info = NetworkStatus.getActiveNetworkInfo(SYNApplication.getAppContext());

        if (info != null) {
            int networkType = info.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE:
                    checkWifiAndPlay(videoInfo);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    startPlaybackIfReady();
                    break;
                default:
                    break;
            }
        } else {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            errorInfo.setRetryListener(new NetErrorRetryClickListener(this));
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 12,
                    errorInfo));

        }
    }

    @Override
    public void onPreAdPrepared(ITVKMediaPlayer mediaPlayer, long adDuration) {
        super.onPreAdPrepared(mediaPlayer, adDuration);
        // The base class handles the ad first; playback then waits on the network decision.
        startPlayByNetwork();
    }

    @Override
    public void switchDefinition(XVideoInfo video, Definition definition) {
        super.switchDefinition(video, definition);
        // Set after the base switch so that the next startPlaybackIfReady plays and shows the
        // definition toast.
        pendingAutoPlay = true;
    }

    @Override
    public boolean onInfo(ITVKMediaPlayer iTVKMediaPlayer, int what, Object o) {
        // The base handler runs first, and this override always reports the info as handled.
        super.onInfo(iTVKMediaPlayer, what, o);
        switch (what) {
            case 21:
                if (!buffering) {
                    buffering = true;
                }
                break;
            case 22:
                // Info 22 ends buffering and also clears the user pause flag, which the stall
                // check reads.
                if (paused) {
                    paused = false;
                }
                if (buffering) {
                    buffering = false;
                }
                break;
        }
        return true;
    }

    @Override
    public void onVideoPrepared(ITVKMediaPlayer iTVKMediaPlayer) {
        super.onVideoPrepared(iTVKMediaPlayer);
        // If the player is already in an error state, being prepared does not start playback.
        if (playerInfo.isError()) {
            Logger.debug("FeedImmersionPlayerCoreWrapper", "call onVideoPrepared error state!");
            return;
        }

        // The orientation update is posted to the message handler rather than applied inline.
        messageHandler.post(UpdateOrientationTask.create(this));
        startPlayByNetwork();
    }

    private void checkWifiAndPlay(XVideoInfo video) {
        this.checkNetworkBeforePlay(video, new WifiCheckCallback(this));
    }


    final void startPlaybackIfReady() {
        // Plays when the wrapper is in the foreground and locked, or whenever a definition switch
        // is pending regardless of either.
        if ((playbackStateHelper.isForeground() && playerInfo.isLocked()) || pendingAutoPlay) {
            boolean canPlay = playbackStateHelper.canPlay();
            Logger.info("FeedImmersionPlayerCoreWrapper", "onVideoPrepared:canPlay:" + canPlay + "，is auto play?:" +
                    playerInfo.isControlsVisible());
            if (canPlay) {
                //need record first play start time.
                playStartTime = System.currentTimeMillis();
                Logger.warn("FeedImmersionPlayerCoreWrapper", "onVideoPrepared - load = " + (System.currentTimeMillis()
                        - loadStartTime));
                this.play();
            } else {
                // When canPlay refuses, the player is paused as a user operation, which also posts
                // PausePlayerTask.
                this.pause(true);
            }
        } else {
            Logger.info("FeedImmersionPlayerCoreWrapper", "onVideoPreparedPlay can not play," + "isForeground:" +
                    playbackStateHelper.isForeground() + "," + "mPlayerInfo.isPlayState():" + playerInfo.isLocked()
                    + "，is auto play?:" + playerInfo.isControlsVisible());
        }

        // Cleared only after the decision above, which read it.
        if (pendingAutoPlay) {
            messageHandler.post(new DefinitionToastTask(this));
            pendingAutoPlay = false;
        }
    }

    private void checkNetworkBeforePlay(XVideoInfo video, DetailVideoPlayerCoreWrapper.PlayDecisionCallback callback) {
        APN apn = NetworkStatus.getApn(SYNApplication.getAppContext());
        // Connections other than Wi-Fi go through DualSimInitializer, with the decision callback
        // wrapped in KingCardCheckCallback. Wi-Fi falls through with no action and no callback.
        if (apn != APN.WIFI && apn != APN.NO_NETWORK) {
            DualSimInitializer.checkSimOrder(this.context, new KingCardCheckCallback(this, callback, video));
        }
        // No network reports an error without a retry button.
        if (apn == APN.NO_NETWORK) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 12,
                    errorInfo));
        }

    }

    /**
     * controllerStatusByOutside is false for a user play request and true for seeks and event
     * 20011; it decides whether a ready pre-roll ad consults canPlay.
     */
    void handlePlayState(boolean controllerStatusByOutside) {
        // When already playing, this only locks the play state and publishes event 101.
        if (playerInfo.isPlaying()) {
            playerInfo.setLocked(true);
            if (this.eventListener != null) {
                this.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 101));
            }
        } else {
            playbackStateHelper.setUserTriggered(true);
            // Branch order matters: a finished or failed video is reloaded before any ad state is
            // considered.
            if (playerInfo.isFinishedOrError() && videoInfo != null) {
                loadVideoData(videoInfo);
            } else if (playerInfo.isPreAdReady()) {
                if (!controllerStatusByOutside) {
                    if (!mediaPlayer.isPlaying()) {
                        this.play();
                    }
                } else {
                    if (playbackStateHelper.canPlay()) {
                        this.play();
                        Logger.info("FeedImmersionPlayerCoreWrapper", "prePlay can play:true,is auto play" + playerInfo
                                .isControlsVisible());
                    } else {
                        this.pause(true);
                        Logger.info("FeedImmersionPlayerCoreWrapper", "prePlay can play:false,is auto play" + playerInfo
                                .isControlsVisible());
                    }
                }
            } else if (playerInfo.isMidAdPreparing()) {
                this.play();
            } else if (playerInfo.isMidAdPrepared()) {
                this.play();
            } else if (playerInfo.isActive() && eventListener != null) {
                Logger.info("FeedImmersionPlayerCoreWrapper", "prePlay video loaded!");
                if (playCount > 0) {
                    this.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 301, playerInfo));
                } else {
                    this.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 303,
                            playerInfo));
                }
            }
        }
    }

    @Override
    protected void pause(Boolean isUserOp) {
        super.pause(isUserOp);
        // isUserOp may be null, as it is from event 10006; the null check avoids unboxing it, and
        // only TRUE posts PausePlayerTask.
        if (isUserOp!=null&&isUserOp) {
            messageHandler.post(new PausePlayerTask(this));
        }
    }

    /**
     * When play is true, this publishes 20011 instead of loading; handleEvent answers that id with
     * handlePlayState(true).
     */
    private void loadOrShowToast(boolean play, XVideoInfo video) {
        if (!play) {
            loadVideoData(video);
        } else {
            this.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 20011));
        }
    }


    private void loadVideoData(XVideoInfo videoInfo) {
        Logger.verbose("FeedImmersionPlayerCoreWrapper", "loadData,vid:" + videoInfo.getVideoId());
        loadStartTime = System.currentTimeMillis();
        playCount = 0;
        if (videoInfo == null) {
            Logger.debug("FeedImmersionPlayerCoreWrapper", "videoINfo is null!");
            return;
        }
        this.videoInfo = videoInfo;
        // Helper state is reset and the current media stopped before switching to LOADING_VIDEO.
        playbackStateHelper.reset();
        mediaPlayer.stop();
        playerInfo.setState(PlayerInfo.PlayerState.LOADING_VIDEO);
        // Auto play and the play lock both follow whether the controls are visible.
        playbackStateHelper.setVideoAutoPlay(playerInfo.isControlsVisible());
        playerInfo.setLocked(playerInfo.isControlsVisible());
        // A missing speed ratio defaults to createSpeedRatio(0).
        if (playerInfo.getSpeedRatio() == null) {
            playerInfo.setSpeedRatio(PlayerSpeedSideBar.createSpeedRatio(0));
        }
        if (playerInfo != null && eventListener != null) {
            if (playCount > 0) {
                eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 301,
                        playerInfo));
            } else {
                eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 303,
                        playerInfo));
            }
        }

        userInfo = buildUserInfo(this.videoInfo);
        DefinitionConfig definitionConfig = new DefinitionConfig(context);
        TVKPlayerVideoInfo tvkPlayerVideoInfo = new TVKPlayerVideoInfo();
        fillPlayInfo(tvkPlayerVideoInfo, videoInfo);
        // The media open itself runs through ThreadManager in LoadPlayerTask, which may resume
        // from saved progress.
        ThreadManager.getInstance().execute(LoadPlayerTask.create(this, tvkPlayerVideoInfo, definitionConfig,
                videoInfo));
    }

    @Override
    protected void release() {
        super.release();
        // Audio focus is given up after the base release.
        abandonAudioFocus();
    }

    @Override
    protected void seekTo(long position) {
        super.seekTo(position);
        // A seek before the first play starts playback like an outside request.
        if (playCount == 0) {
            handlePlayState(true);
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        // Base handling runs first, and this override always returns false.
        super.handleEvent(event);
        switch (event.getId()) {
            case 20005:
                requestAudioFocus(audioManager);
                break;
            case 10006:
                if (playerInfo != null && playerInfo.isActive()) {
                    if (playerInfo.isPlaying()) {
                        // A toggle pause passes null, so it does not post PausePlayerTask.
                        this.pause(null);
                    } else {
                        this.play();
                    }
                }
                break;

            case 20000:
                updateOrientation();
                break;

            case 20011:
                // Event 20011 is ignored while the player is in error.
                if (playerInfo != null && !playerInfo.isError()) {
                    handlePlayState(true);
                }
                break;

            case 10002:
                // Read by the stall check and cleared again by info 22.
                paused = true;
                break;

            default:
                break;
        }
        return false;
    }

    void updateOrientation() {
        if (mediaPlayer != null) {
            // Favorite videos use axis mode 2 and all others use 0.
            if (videoInfo != null && videoInfo.isFavorite()) {
                mediaPlayer.setXYaxis(2);
            } else {
                mediaPlayer.setXYaxis(0);
            }
        }
    }

    @Override
    public void onNetworkError() {
        NetworkStatus.onNetworkChanged(SYNApplication.getAppContext());
    }

    @Override
    public void onNetworkChanged(String currentNetworkType) {
        NetworkStatus.onNetworkChanged(SYNApplication.getAppContext());
        // Acts only for a foreground video that is playing or paused and not a local file, and
        // only when the network type differs from the last one handled, so repeated reports of the
        // same type are ignored.
        if (mediaPlayer != null && playbackStateHelper.isForeground()
                && (mediaPlayer.isPlaying() || mediaPlayer.isPausing()) && videoInfo != null
                && videoInfo.getPlayType() != VideoPlayType.TYPE_LOCAL_FILE &&
                (lastNetworkType == null || !lastNetworkType.equals(currentNetworkType))) {
            // This local paused shadows the field. It is read before the pause below, so it keeps
            // the state from before this change, and it is passed to ImmersionCheckCallback.
            boolean paused = mediaPlayer.isPausing();
            if (mediaPlayer.isPlaying()) {
                // Leaving Wi-Fi pauses playback as a user operation before the carrier check runs.
                if (!currentNetworkType.equals("wifi")) {
                    Logger.info("FeedImmersionPlayerCoreWrapper", "pause!net work change!" + currentNetworkType);
                    this.pause(true);
                }
            }
            if (!currentNetworkType.equals("wifi")) {
                checkNetworkBeforePlay(videoInfo, new ImmersionCheckCallback(this, paused));
            } else {
                if (eventListener != null) {
                    // Moving to Wi-Fi only publishes 30004 with false.
                    eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 30004, false));
                }
            }
            // Updated only when the change was acted on.
            lastNetworkType = currentNetworkType;
        }
    }

}
