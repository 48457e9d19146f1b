/*
 * Drives playback on the detail page on top of BaseVideoPlayerCoreWrapper. loadVideo and
 * playLoadedVideo enter startPlayback, which checks connectivity and then calls
 * loadVideoWithWatchRecord, whose WatchRecordCallback opens the player. When a pre-ad or the video
 * is prepared, checkNetworkBeforePlay plays at once on Wi-Fi; on mobile data, checkApnBeforePlay
 * runs a SIM order check whose answer comes back on messageHandler to a PlayDecisionCallback.
 * Progress ticks watch for buffering stalls, which can trigger the definition-change tip, and turn
 * received-byte deltas into a speed label. The network, login and audio-focus registrations made
 * in the constructor are undone in release, and outcomes reach the UI as events through
 * eventListener.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.DualSimInitializer;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.controller.WatchRecordController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.business.player.model.VideoPlayType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.sidebar.PlayerSpeedSideBar;
import com.tencent.synopsis.component.jsapi.QQLiveDownloader;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.NetworkStatusReceiver;
import com.tencent.synopsis.util.ToastUtil;

import java.lang.ref.WeakReference;

public class DetailVideoPlayerCoreWrapper extends BaseVideoPlayerCoreWrapper
        implements AudioManager.OnAudioFocusChangeListener, Handler.Callback, LoginManager.LoginStateListener,
        NetworkStatusReceiver.NetworkChangeListener {

    /**
     * Shared by every wrapper in the process. NetworkCheckCallback advances it on each free-play
     * decision made while a listener exists, and it shows the type-0 carrier toast only for the
     * first three.
     */
    static short carrierToastCount;
    /**
     * Static, so a choice made through WifiContinueListener applies to all wrappers, but each
     * constructor reloads it from the autoPlayWithoutWifi preference and overwrites it.
     */
    static boolean autoPlayWithoutWifi;
    // 广告免广标志
    private boolean adFreeLoginPending = false;

    private QQLiveDownloader jsApiBridge;
    /**
     * Looks up the saved watch record in loadVideoWithWatchRecord; its callback is what finally
     * opens the player.
     */
    private WatchRecordController watchRecordLoader;
    /**
     * Registered in the constructor and unregistered in release; it delivers onNetworkChanged and
     * onNetworkError.
     */
    private NetworkStatusReceiver networkReceiver = new NetworkStatusReceiver(this);
    private long loadStartTime = 0;
    /**
     * Total received bytes at the previous tick. It starts at 0, so the first delta is the
     * device's whole received total.
     */
    private long lastRxBytes;
    /**
     * Network type last acted on by onNetworkChanged. It is written only at the end of that
     * method, so a change ignored by an early return is not recorded.
     */
    private String lastNetworkType;
    // 音频相关
    private WeakReference<AudioManager.OnAudioFocusChangeListener> focusListenerRef;
    private AudioManager audioManager;
    // 用户vip状态（用于判断是否切换跟随）
    private boolean isVip;

    /**
     * Counts ticks on which the position moved 200 or less while buffering. The early returns in
     * checkBufferStall leave it unchanged, so counted ticks need not be consecutive; it resets
     * only when the tip preconditions fail.
     */
    private int stallCount;
    /**
     * Position at the previous tick; checkBufferStall reads it before onProgressTick overwrites
     * it.
     */
    private long lastPosition;
    /**
     * Set by event 10002 and cleared by info code 22. While it is set, checkBufferStall zeroes
     * stallCount instead of counting toward the tip.
     */
    private boolean hasLoadError;
    /**
     * Set by info code 21 and cleared by 22 in onInfo; stalls are only counted while it is true.
     */
    private boolean buffering;
    /**
     * Set when the definition-change tip is shown and never cleared in this class, so each wrapper
     * shows that tip at most once.
     */
    private boolean definitionTipShown;
    /**
     * Set by switchDefinition and cleared in resumeAfterPrepared. While set, it lets
     * resumeAfterPrepared play without the load flags and stops stall counting.
     */
    private boolean pendingDefinitionTip;
    /**
     * Package-private so WatchRecordCallback can set it when a saved position will be resumed;
     * onVideoPrepared shows the resume toast and clears it.
     */
    boolean hasSeekLastPos;
    private long accurateSkipTime;

    public DetailVideoPlayerCoreWrapper(PlayerInfo playerInfo, ITVKMediaPlayer mediaPlayer, Context context) {
        super(playerInfo, mediaPlayer, context);
        // this.context is the base-class field filled by super; the matching unregister is in
        // release.
        NetworkStatusReceiver.registerReceiver(this.context, networkReceiver);
        jsApiBridge = new QQLiveDownloader(context);
        watchRecordLoader = new WatchRecordController();
        // 获取会员信息（会员跟随）
        isVip = LoginManager.getInstance().getVipUserInfo() != null
                && LoginManager.getInstance().getVipUserInfo().isVip;
        // 获取系统声音服务
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The listener read from this reference is passed to both requestAudioFocus and
        // abandonAudioFocus, so abandoning matches the earlier request.
        focusListenerRef = new WeakReference<>(DetailVideoPlayerCoreWrapper.this);
        // 获取非Wifi网络下自动播放的配置
        autoPlayWithoutWifi = SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false);
        // Paired with removeLoginListener in release; this registration is what brings
        // onGetVipInfo calls.
        LoginManager.getInstance().addLoginListener(this);
    }

    @Override
    protected void onProgressTick() {
        if (playerInfo == null || mediaPlayer == null) {
            return;
        }
        // Must run before lastPosition is updated, because the stall test compares the current
        // position with the previous tick's.
        checkBufferStall();
        lastPosition = mediaPlayer.getCurrentPosition();
        updateNetworkSpeed();
    }

    @Override
    public void switchDefinition(XVideoInfo videoInfo, Definition definition) {
        super.switchDefinition(videoInfo, definition);
        // Set after the base switch completes; resumeAfterPrepared consumes it and posts the
        // definition toast.
        pendingDefinitionTip = true;
    }

    /**
     * Turns the bytes received since the last tick into a label stored with setMediaId. Deltas of
     * 1024 or more are shown in whole KB, or in whole MB from 1024 KB: 3072 gives "3KB/s" and
     * 2097152 gives 2048 KB and so "2MB/s". Smaller deltas give one tenths digit: 512 gives
     * 5120/1024 = 5 and so "0.5KB/s". Negative deltas and deltas of 104857600 bytes or more give
     * "0.0KB/s".
     */
    private void updateNetworkSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long diff = rxBytes - lastRxBytes;
        if (diff < 0 || diff >= 100 * 1024 * 1024) {
            playerInfo.setMediaId("0.0KB/s");
        } else {
            int speed;
            if (diff >= 1024) {
                speed = (int) (diff / 1024);
                if (speed >= 1024) {
                    playerInfo.setMediaId(speed / 1024 + "MB/s");
                } else {
                    playerInfo.setMediaId(speed + "KB/s");
                }
            } else {
                speed = (int) (diff * 10 / 1024);
                if (speed == 0) {
                    playerInfo.setMediaId("0.0KB/s");
                } else {
                    playerInfo.setMediaId("0." + speed + "KB/s");
                }
            }
        }
        // Stored on every path so the next tick measures only newly received bytes.
        lastRxBytes = rxBytes;
    }

    /**
     * A tick counts as a stall when buffering is on and the position moved no more than 200 since
     * the last tick. Once three stalls have accumulated, the tip is shown if the video is playing,
     * definitions are known, no load error or definition switch is pending, and some listed
     * definition has a lower code than the current one.
     */
    private void checkBufferStall() {
        if (definitionTipShown) {
            return;
        }
        if (!buffering) {
            return;
        }
        long positionDelta = Math.abs(mediaPlayer.getCurrentPosition() - lastPosition);
        if (positionDelta > 200) {
            return;
        }
        stallCount++;
        if (!hasLoadError && !pendingDefinitionTip && playerInfo != null && playerInfo.isPlaying()
                && playerInfo.getDefinitions() != null && playerInfo.getCurrentDefinition() != null) {
            // If no listed definition has a lower code, no tip is shown; stallCount keeps rising
            // and the loop reruns on each later stall.
            if (stallCount >= 3) {
                for (Definition def : playerInfo.getDefinitions()) {
                    if (playerInfo.getCurrentDefinition().getCode() > def.getCode()) {
                        ToastUtil.showLongToastRes(context, R.string.player_definition_change_tips);
                        definitionTipShown = true;
                        break;
                    }
                }
            }
        } else {
            // Any failed precondition zeroes the count right after the increment, so counting
            // starts again from the next stall.
            stallCount = 0;
        }
    }

    /**
     * Returns true only when AudioManager grants AUDIOFOCUS_GAIN on STREAM_MUSIC, and false for a
     * null manager. It is called for event 20005.
     */
    private boolean requestAudioFocus(AudioManager audioManager) {
        if (audioManager != null) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                    audioManager.requestAudioFocus(focusListenerRef.get(), AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
        }
        return false;
    }

    /**
     * Returns false when the weak reference has been cleared; release ignores the result.
     */
    private boolean abandonAudioFocus() {
        return null != focusListenerRef && null != focusListenerRef.get() &&
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                        audioManager.abandonAudioFocus(focusListenerRef.get());
    }
    /**
     * Fresh load: startPlayback stops any current video and goes through loadVideoWithWatchRecord.
     */
    @Override
    protected void loadVideo(XVideoInfo videoInfo) {
        startPlayback(videoInfo, false);
    }

    /**
     * Already prepared: startPlayback publishes 20011 instead of reloading.
     */
    @Override
    protected void playLoadedVideo(XVideoInfo videoInfo) {
        startPlayback(videoInfo, true);
    }

    /**
     * Passing false means that in the pre-ad-ready state it only calls play when the player is not
     * already playing, without consulting canPlay.
     */
    @Override
    protected void onPlayRequested() {
        Logger.info("DetailVideoPlayerCoreWrapper", "on click play");
        onPlayToggle(false);
    }

    /**
     * Returns without effect when videoInfo or eventListener is missing. Local files load straight
     * away. Otherwise a mobile or Wi-Fi connection goes to playOrNotify, no connection publishes a
     * NO_NET error, and any other connection type does nothing.
     */
    private void startPlayback(XVideoInfo videoInfo, boolean alreadyPrepared) {
        if (videoInfo == null || eventListener == null) {
            return;
        }
        this.videoInfo = videoInfo;
        // Only a fresh load stops a main video that is playing or paused; the prepared path keeps
        // the current player.
        if (!alreadyPrepared && (playerInfo.isPlayingMainVideo() || playerInfo.isPaused())) {
            stop();
        }
        // 离线播放
        if (videoInfo.getPlayType() == VideoPlayType.TYPE_LOCAL_FILE) {
            loadVideoWithWatchRecord(videoInfo);
            return;
        }
        final NetworkInfo networkInfo = NetworkStatus.getActiveNetworkInfo(SYNApplication.getAppContext());
        if (networkInfo != null) {
            // Mobile and Wi-Fi take the same path here; the mobile-data check happens later, in
            // checkNetworkBeforePlay.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    playOrNotify(alreadyPrepared, videoInfo);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    playOrNotify(alreadyPrepared, videoInfo);
                    break;
            }
        } else { // 网络未连接
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            // The retry button publishes event 10028.
            errorInfo.setRetryListener(new StartPlaybackRetryClickListener(this));
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener
                    .publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 12, errorInfo));
        }
    }

    /**
     * Used only for mobile connections; NetworkCheckCallback then either resumes playback or
     * raises the NO_WIFI prompt.
     */
    private void playWithNetworkCheck(XVideoInfo videoInfo) {
        checkApnBeforePlay(videoInfo, new NetworkCheckCallback(this));
    }

    /**
     * While playing, it locks the player and publishes 101. Otherwise it picks an action by state:
     * a finished or errored video reloads, a ready pre-ad plays or pauses, a preparing or prepared
     * mid-ad plays, and an active player publishes 301 or 303. fromUserClick only matters in the
     * pre-ad branch.
     */
    void onPlayToggle(boolean fromUserClick) {
        if (playerInfo.isPlaying()) {
            playerInfo.setLocked(true);
            if (eventListener != null) {
                eventListener.publishEvent(
                        Event.create("DetailVideoPlayerCoreWrapper", 101));
            }
        } else {
            // Set before branching, so it is recorded even when no branch below acts.
            playbackStateHelper.setUserTriggered(true);
            // 播放状态：视频结束或出错
            if (playerInfo.isFinishedOrError() && videoInfo != null) {
                loadVideoWithWatchRecord(videoInfo);
            } else if (playerInfo.isPreAdReady()) {
                // 播放状态：前贴广告已准备
                if (fromUserClick) {
                    if (playbackStateHelper.canPlay()) {
                        play();
                    } else {
                        pause(true);
                    }
                } else {
                    // Skips play when mediaPlayer already reports playing.
                    if (!mediaPlayer.isPlaying()) {
                        play();
                    }
                }
            } else if (playerInfo.isMidAdPreparing()) {
                // 播放状态：中贴准备中，直接播放
                play();
            } else if (playerInfo.isMidAdPrepared()) {
                // 播放状态：中贴已准备，直接播放
                play();
            } else if (playerInfo.isActive() && playCount > 0 && eventListener != null) {
                // playCount > 0 selects 301; otherwise 303 is published, the same choice as in
                // loadVideoWithWatchRecord.
                eventListener.publishEvent(
                        Event.create("DetailVideoPlayerCoreWrapper", 301, playerInfo));
            } else if (playerInfo.isActive() && eventListener != null) {
                eventListener.publishEvent(
                        Event.create("DetailVideoPlayerCoreWrapper", 303, playerInfo));
            }
        }
    }

    /**
     * A fresh request loads the video. A prepared one publishes 20011, the id handleEvent answers
     * with onPlayToggle(true). eventListener is used unchecked, relying on the guard in
     * startPlayback.
     */
    private void playOrNotify(boolean preparedFlag, final XVideoInfo videoInfo) {
        if (!preparedFlag) {
            loadVideoWithWatchRecord(videoInfo);
        } else {
            eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 20011));
        }
    }

    /**
     * Resets per-load state, puts the player in LOADING_VIDEO, locks it and marks it loaded, then
     * queries the watch record; WatchRecordCallback opens the player with the resume and skip
     * points. Being loaded and locked is what later lets resumeAfterPrepared start playback.
     */
    private void loadVideoWithWatchRecord(final XVideoInfo videoInfo) {
        // These resets run before the null check, so a null videoInfo still zeroes playCount and
        // clears hasSeekLastPos.
        loadStartTime = System.currentTimeMillis();
        playCount = 0;
        hasSeekLastPos = false;
        if (videoInfo == null) {
            Logger.debug("DetailVideoPlayerCoreWrapper", "videoINfo is null!");
        } else {
            this.videoInfo = videoInfo;

            playbackStateHelper.reset();
            mediaPlayer.stop();

            playerInfo.setState(PlayerInfo.PlayerState.LOADING_VIDEO);

            playerInfo.setLocked(true);

            // A missing speed ratio is replaced with createSpeedRatio(0), so every load has one
            // set.
            SpeedRatio ratio = playerInfo.getSpeedRatio();
            if (null == ratio) {
                ratio = PlayerSpeedSideBar.createSpeedRatio(0);
            }
            playerInfo.setSpeedRatio(ratio);
            // Together with setLocked(true) above, this meets the first condition in
            // resumeAfterPrepared.
            playbackStateHelper.setLoaded(true);

            videoInfo.setOffline(true);
            // 视频事件
            if (playerInfo != null && eventListener != null) {
                if (playCount > 0) {
                    eventListener
                            .publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 301, playerInfo));
                } else {
                    eventListener
                            .publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 303, playerInfo));
                }
            }
            // userInfo is a base field; WatchRecordCallback passes it to openMediaPlayer.
            userInfo = buildUserInfo(this.videoInfo);
            // 清晰度配置
            DefinitionConfig defConfig = new DefinitionConfig(context);
            // 创建播放信息
            TVKPlayerVideoInfo playerVideoInfo = new TVKPlayerVideoInfo();
            // 填充播放信息
            fillPlayInfo(playerVideoInfo, videoInfo);
            // Opening the player is deferred to the callback, which receives the player info and
            // definition config built here.
            watchRecordLoader.queryRecord(videoInfo.getVideoId(),
                    WatchRecordCallback.create(this, videoInfo, playerVideoInfo, defConfig));
        }
    }
    /**
     * Undoes the constructor's registrations after the base release has run.
     */
    @Override
    protected void release() {
        super.release();
        abandonAudioFocus();
        LoginManager.getInstance().removeLoginListener(this);
        NetworkStatusReceiver.unregisterReceiver(context, networkReceiver);
    }

    /**
     * 跳转进度，尚未开始播放时触发播放
     *
     * @param position 跳转位置
     */
    @Override
    protected void seekTo(long position) {
        super.seekTo(position);
        // playCount 0 means playback has not started. Passing true makes the pre-ad branch consult
        // canPlay.
        if (playCount == 0) {
            onPlayToggle(true);
        }
    }

    /* 事件处理 */

    @Override
    public void onPreAdPrepared(ITVKMediaPlayer mediaPlayer, long adType) {
        // The same network check as in onVideoPrepared runs after the base has handled the pre-ad.
        super.onPreAdPrepared(mediaPlayer, adType);
        checkNetworkBeforePlay();
    }

    @Override
    public boolean onInfo(ITVKMediaPlayer mediaPlayer, int what, Object extraObject) {
        super.onInfo(mediaPlayer, what, extraObject);
        // Only codes 21 and 22 are handled here, to toggle the flags checkBufferStall reads; code
        // 22 also clears hasLoadError. The method always returns true.
        switch (what) {
            case 21:
                if (!buffering) {
                    buffering = true;
                }
                break;
            case 22:
                if (hasLoadError) {
                    hasLoadError = false;
                }
                if (buffering) {
                    buffering = false;
                }
                break;
        }
        return true;
    }

    @Override
    public void onVideoPrepared(ITVKMediaPlayer mediaPlayer) {
        super.onVideoPrepared(mediaPlayer);

        if (playerInfo.isError()) {
            Logger.debug("DetailVideoPlayerCoreWrapper", "call onVideoPrepared error state!");
        } else {

            // Set by WatchRecordCallback when a saved position is resumed; cleared here so the
            // toast appears once per load.
            if (hasSeekLastPos) {
                ToastUtil.showLongToastRes(SYNApplication.getAppContext(),
                        R.string.video_detail_seek_last_pos_tips);
                hasSeekLastPos = false;
            }
            checkNetworkBeforePlay();
        }

    }

    /**
     * No connection publishes a NO_NET error whose retry publishes 10028. Mobile data goes through
     * the SIM order check, and Wi-Fi resumes directly. Other connection types neither play nor
     * report anything.
     */
    private void checkNetworkBeforePlay() {
        final NetworkInfo networkInfo = NetworkStatus.getActiveNetworkInfo(SYNApplication.getAppContext());
        if (networkInfo == null) {
            // 网络未连接
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            errorInfo.setRetryListener(new NetworkCheckRetryClickListener(this));
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener
                    .publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 12, errorInfo));
            return;
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                playWithNetworkCheck(videoInfo);
                break;
            case ConnectivityManager.TYPE_WIFI:
                resumeAfterPrepared();
                break;
        }
    }

    /**
     * The test is (loaded and locked) or pendingDefinitionTip, because && binds before ||. When it
     * passes, the player plays or pauses according to playbackStateHelper.canPlay. Callers are the
     * Wi-Fi path, NetworkCheckCallback and WifiContinueListener.
     */
    final void resumeAfterPrepared() {
        if (playbackStateHelper.isLoaded() && playerInfo.isLocked() || pendingDefinitionTip) {
            boolean canPlay = playbackStateHelper.canPlay();
            Logger.verbose("DetailVideoPlayerCoreWrapper", "onVideoPrepared:canPlay:" + canPlay);
            if (canPlay) {
                accurateSkipTime = System.currentTimeMillis();
                Logger.verbose("DetailVideoPlayerCoreWrapper", "accurate skip start:" + videoInfo.getStopTime() + ",current time:" + playerInfo.getCurrentPosition());
                play();
            } else {
                pause(true);
            }
        }
        if (pendingDefinitionTip) {
            // Posting defers the toast event until the current call returns. The flag is cleared
            // at once, so one definition switch gives one toast.
            messageHandler.post(new DefinitionToastRunnable(this));
            pendingDefinitionTip = false;
        }
    }
    @Override
    public void onAdSkipClick(ITVKMediaPlayer mediaPlayer, boolean isListen) {
        super.onAdSkipClick(mediaPlayer, isListen);
        // When the user is not logged in, the click is remembered so onGetVipInfo can warn after
        // login if the user is still not VIP. A logged-in user gets the toast right away.
        if (!LoginManager.getInstance().isLogined2()) {
            // 用户未登录，弹出登录页
            adFreeLoginPending = true;
            LoginFloatActivity.startActivity(context, false);
        } else {
            ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.player_ad_free_no_vip);
        }
    }

    /* 事件监听 */

    @Override
    public boolean handleEvent(Event event) {
        // The base handles the event first; this method always returns false.
        super.handleEvent(event);

        switch (event.getId()) {
            case 10002:
                // Blocks stall counting until info code 22 clears it.
                hasLoadError = true;
                break;
            case 10006:
                // Toggles between pause and play, but only for an active player.
                if (playerInfo != null && playerInfo.isActive()) {
                    if (playerInfo.isPlaying()) {
                        pause(null);
                    } else {
                        play();
                    }
                }
                break;
            case 20005:
                requestAudioFocus(audioManager);
                break;
            case 20011:
                // Skipped in the error state so a failed load is not toggled.
                if (playerInfo != null && !playerInfo.isError()) {
                    onPlayToggle(true);
                }
                break;
        }
        return false;
    }

    /**
     * On a mobile APN (neither WIFI nor NO_NETWORK), it starts the SIM order check; the result
     * reaches callback later through OrderCheckCallback and messageHandler. NO_NETWORK publishes a
     * NO_NET error with no retry listener. On WIFI nothing happens and callback is never called.
     */
    private void checkApnBeforePlay(final XVideoInfo videoInfo, final PlayDecisionCallback callback) {
        APN type = NetworkStatus.getApn(SYNApplication.getAppContext());
        if (type != APN.WIFI && type != APN.NO_NETWORK) {
            DualSimInitializer.checkSimOrder(context, new OrderCheckCallback(this, callback, videoInfo));
        }
        if (type == APN.NO_NETWORK) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setType(ErrorInfo.ErrorType.NO_NET);
            playerInfo.setState(PlayerInfo.PlayerState.ERROR);
            eventListener.publishEvent(
                    Event.create("DetailVideoPlayerCoreWrapper", 12, errorInfo));
        }
    }

    /**
     * Acts only while a loaded online video is playing or paused and the type differs from the
     * last one acted on. Leaving Wi-Fi pauses a playing video and runs the SIM check, with a
     * callback told whether the video was paused before. Reaching Wi-Fi publishes 30004 with
     * false.
     */
    @Override
    public void onNetworkChanged(String currentNetworkType) {
        NetworkStatus.onNetworkChanged(SYNApplication.getAppContext());
        if (mediaPlayer == null || !playbackStateHelper.isLoaded()
                || (!mediaPlayer.isPlaying() && !mediaPlayer.isPausing())) {
            return;
        }
        if (videoInfo == null || videoInfo.getPlayType() == VideoPlayType.TYPE_LOCAL_FILE) {
            // 离线视频不需要做网络变化的回调
            return;
        }
        // Repeated broadcasts of the same type are ignored.
        if (lastNetworkType != null && lastNetworkType.equals(currentNetworkType)) {
            return;
        }
        boolean playFlag = false;
        // 记录网络变化前是否处于暂停状态
        if (mediaPlayer.isPausing()) {
            playFlag = true;
        }
        if (mediaPlayer.isPlaying() && !currentNetworkType.equals("wifi")) {
            Logger.info("DetailVideoPlayerCoreWrapper", "pause!net work change!" + currentNetworkType);
            pause(true);
        }
        if (!currentNetworkType.equals("wifi")) {
            checkApnBeforePlay(videoInfo, new DetailPlayerCoreCallback(this, playFlag));
        } else {
            if (null != eventListener) {
                eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 30004, false));
            }
        }
        // Recorded only here, so the early returns above leave the previous value in place.
        lastNetworkType = currentNetworkType;
    }

    /**
     * Only refreshes NetworkStatus; playback is left as it is.
     */
    @Override
    public void onNetworkError() {
        NetworkStatus.onNetworkChanged(SYNApplication.getAppContext());
    }

    /**
     * Login, logout and cancel need no action here; VIP changes arrive through onGetVipInfo.
     */
    @Override
    public void onLoginFinish(int retCode, String msg) {
    }

    @Override
    public void onLogoutFinish(int retCode, String msg) {

    }

    @Override
    public void onLoginCancel(int lastLoginType) {

    }

    /**
     * A non-zero code only shows an error toast and leaves adFreeLoginPending set. On success, a
     * change in VIP status updates isVip and reloads the video in the ORIGINAL scene. If the login
     * came from an ad-skip click, the user is still not VIP and this context is the top activity,
     * the no-VIP toast is shown. Every successful fetch clears the flag.
     */
    @Override
    public void onGetVipInfo(int retCode) {
        // 获取会员信息失败
        if (retCode != 0) {
            ToastUtil.showToast(SYNApplication.getAppContext(),
                    SYNApplication.getAppContext().getResources()
                            .getString(R.string.login_get_vip_info_error, retCode));
        } else {
            // 会员状态切换跟随
            if (LoginManager.getInstance().getVipUserInfo() != null) {
                if (LoginManager.getInstance().getVipUserInfo().isVip != isVip) {
                    isVip = LoginManager.getInstance().getVipUserInfo().isVip;
                    if (playerInfo != null && playerInfo.getScene() == PlayerInfo.PlayerScene.ORIGINAL) {
                        // Reloads from the stored videoInfo; loadVideoWithWatchRecord only logs
                        // when it is null.
                        loadVideoWithWatchRecord(videoInfo);
                    }
                }
            }
            // 跳过广告登录后仍非会员时提示
            if (adFreeLoginPending && (LoginManager.getInstance().getVipUserInfo() == null
                    || !LoginManager.getInstance().getVipUserInfo().isVip) && context == SYNApplication.getTopActivity()) {
                ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.player_ad_free_no_vip);
            }
            adFreeLoginPending = false;
        }
    }

    /**
     * Focus changes are ignored; focus is only requested on event 20005 and abandoned in release.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * canPlayFreely is the isKingCard result from OrderCheckCallback, and false when the check
     * fails.
     */
    public interface PlayDecisionCallback {
        void onNetworkDecided(boolean canPlayFreely, XVideoInfo videoInfo);
    }

}
