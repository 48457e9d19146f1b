/*
 * Adapts a TVK media player to the app's event bus. It registers itself for the player's ad,
 * preparation, info, error and completion callbacks, and turns each one into a PlayerInfo state
 * change and an Event on the EventPublisher. In the other direction, it turns incoming bus events
 * into start, pause, seek, stop and release calls on the player. A PlayerArbiter built over the
 * same player sees each incoming event first and answers the foreground and can-play questions. A
 * main-looper WeakHandler drives a one-second progress loop and moves some callbacks onto the main
 * thread. Subclasses supply the loading, playback-start and per-tick work.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.controller.PlayerArbiter;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;
import com.tencent.synopsis.component.reporter.OmgIdWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract. The player's callbacks all land on this one object, and the bus reaches it through
 * handleEvent.
 */
public abstract class BaseVideoPlayerCoreWrapper implements ITVKMediaPlayer.OnAdClickedListener,
        ITVKMediaPlayer.OnCompletionListener, ITVKMediaPlayer.OnErrorListener, ITVKMediaPlayer.OnGetUserInfoListener,
        ITVKMediaPlayer.OnInfoListener, ITVKMediaPlayer.OnNetVideoInfoListener,
        ITVKMediaPlayer.OnPermissionTimeoutListener, ITVKMediaPlayer.OnPreAdListener,
        ITVKMediaPlayer.OnVideoPreparingListener, ITVKMediaPlayer.OnVideoPreparedListener,
        Handler.Callback, EventPublisherAware, EventHandler,
        ITVKMediaPlayer.OnPostRollAdListener,
        ITVKMediaPlayer.OnMidAdListener {

    /**
     * Handed to the arbiter, and to openMediaPlayer when a definition switch reopens the stream.
     */
    protected Context context;
    /**
     * Null until setPublisher runs; nearly every publish below checks for null and skips the
     * event.
     */
    protected EventPublisher eventListener;
    protected ITVKMediaPlayer mediaPlayer;                      //腾讯播放器
    protected PlayerArbiter playbackStateHelper;              //播放状态帮助类
    protected XVideoInfo videoInfo;
    protected PlayerInfo playerInfo;
    protected TVKUserInfo userInfo;
    /**
     * Counts playback starts. play() and onLandingViewClosed add one, while stop() and event 0
     * reset it to zero. onVideoPreparing reads it to choose between events 301 and 303 for a
     * locked player.
     */
    protected int playCount;
    /**
     * Bound to the main looper with this object as callback, so progress ticks (what = 1) reach
     * handleMessage and posted tasks run on the main thread.
     */
    protected WeakHandler messageHandler;                    //消息队列

    public BaseVideoPlayerCoreWrapper(PlayerInfo playerInfo, ITVKMediaPlayer playerCoreCtrl,
                                      Context context) {
        this.mediaPlayer = playerCoreCtrl;
        this.context = context;
        // The arbiter wraps the same player instance, so its foreground and canPlay answers
        // describe this playback.
        this.playbackStateHelper = new PlayerArbiter(context, playerCoreCtrl);
        mediaPlayer.setOnAdClickedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreAdListener(this);
        mediaPlayer.setOnVideoPreparingListener(this);
        mediaPlayer.setOnVideoPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnAdClickedListener(this);
        mediaPlayer.setOnPostRollAdListener(this);
        mediaPlayer.setOnGetUserInfoListener(this);
        mediaPlayer.setOnPermissionTimeoutListener(this);
        mediaPlayer.setOnNetVideoInfoListener(this);
        mediaPlayer.setOnMidAdListener(this);
        this.playerInfo = playerInfo;
        this.messageHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    /**
     * Called for event 20000 with the XVideoInfo carried in that event's message.
     */
    protected abstract void loadVideo(XVideoInfo videoInfo);

    /**
     * Called for event 20005 with the current videoInfo, and only while playerInfo reports active.
     */
    protected abstract void playLoadedVideo(XVideoInfo videoInfo);

    /**
     * Called for event 10000 unless playerInfo is missing or reports an error.
     */
    protected abstract void onPlayRequested();

    /**
     * Called from handleMessage once per tick, right after event 200 is published.
     */
    protected abstract void onProgressTick();

    /**
     * Builds the player request from the video's play type. The omgid and inner user id travel as
     * report parameters, along with playerInfo's cover URL, title and play source.
     */
    protected void fillPlayInfo(TVKPlayerVideoInfo playInfo, XVideoInfo videoInfo) {
        // The play type starts at 1 and stays 1 for live and unmatched types. VOD becomes 2 and
        // local files become 4, so a VOD video ends with setPlayType(2).
        int playType = 1;
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("omgid", OmgIdWrapper.getOmgId());
        reportMap.put("vuid", LoginManager.getInstance().getInnerUserId());      //上报vuid字段
        reportMap.put("synReportParam", this.playerInfo.getCoverUrl());
        reportMap.put("videoReportParam", this.playerInfo.getTitle());
        reportMap.put("referReportParam", this.playerInfo.getPlaySource());
        switch (videoInfo.getPlayType()) {
            case TYPE_VOD:
                playInfo.setCid(videoInfo.getTitle());
                playInfo.setVid(videoInfo.getVideoId());
                playInfo.addReportInfoMap(reportMap);       // 添加上报信息
                playType = 2;
                break;
            case TYPE_LIVE:
                // Live videos are requested by collection id and get no cid.
                playInfo.setVid(videoInfo.getCollectionId());
                playInfo.addReportInfoMap(reportMap);       // 添加上报信息
                break;
            // Local files get neither a vid nor the report map.
            case TYPE_LOCAL_FILE:
                playType = 4;
                break;
            default:
                break;
        }
        playInfo.setPlayType(playType);
        // 判断是否是外语视频
        if (videoInfo.isExtraVip()) {
            // This ad parameter is added for every play type, local files included.
            playInfo.addAdRequestParamMap("page", "langSwitch");
        }
    }

    /**
     * Does nothing until both a video and a player exist, so calls made after release() are
     * ignored.
     */
    protected void play() {
        if (videoInfo == null || mediaPlayer == null) {
            return;
        }

        Logger.info("BaseVideoPlayerCoreWrapper", "play,vid:" + videoInfo.getVideoId());
        // The count rises before start(), so a locked player's next onVideoPreparing publishes 301
        // rather than 303.
        playCount += 1;
        mediaPlayer.start();
        videoInfo.setOffline(true);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 101));
        }
    }

    /**
     * A true isOutPause uses the player's plain pause(), while null or false goes through
     * onClickPause(). Event 102 is published in both cases.
     */
    protected void pause(Boolean isOutPause) {
        if (videoInfo == null || mediaPlayer == null) {
            return;
        }

        Logger.info("BaseVideoPlayerCoreWrapper", "pause,vid:" + videoInfo.getVideoId() + ",is interrupt:" + isOutPause);
        if (isOutPause != null && isOutPause) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.onClickPause();
        }

        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 102));
        }
    }

    /**
     * Skipped once the state is COMPLETION, so after onCompletion a later stop is a no-op.
     * Resetting playCount makes the next preparation of a locked player count as a first one.
     */
    protected void stop() {
        if (playerInfo == null || videoInfo == null || mediaPlayer == null ||
                playerInfo.getState() == PlayerInfo.PlayerState.COMPLETION) {
            return;
        }

        Logger.info("BaseVideoPlayerCoreWrapper", "stop,vid:" + videoInfo.getVideoId());
        playCount = 0;
        mediaPlayer.stop();
        // Removing the pending what = 1 message ends the progress loop, because handleMessage only
        // reschedules when a tick actually runs.
        messageHandler.removeMessages(1);
    }

    /**
     * stop() runs first while mediaPlayer is still set. Afterwards the field is null, which turns
     * play() and pause() into no-ops.
     */
    protected void release() {
        Logger.info("BaseVideoPlayerCoreWrapper", "release");
        stop();
        mediaPlayer.release();
        mediaPlayer = null;
        messageHandler.removeMessages(1);
    }

    /**
     * The position is narrowed to int before it reaches the player.
     */
    protected void seekTo(long _progress) {
        // Cancelling the pending tick and queuing a new one a second later restarts the progress
        // loop from the seek, so only one loop stays queued.
        messageHandler.removeMessages(1);
        mediaPlayer.seekTo((int) _progress);
        // A seek while paused resumes playback through play(), which also counts a start and
        // publishes 101.
        if (mediaPlayer.isPausing()) {
            play();
        }
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Reopens the current stream at another definition's URL. The arbiter is flagged as switching
     * before anything stops.
     */
    public void switchDefinition(XVideoInfo videoInfo, Definition definition) {
        if (videoInfo == null || definition == null) {
            return;
        }

        this.videoInfo = videoInfo;
        playbackStateHelper.setSwitchingVideo(true);
        // The position is read before stop() so that openMediaPlayer resumes at the same point; a
        // switch at 95000 ms reopens at 95000 ms. playCount is not reset, so a locked player then
        // gets 301.
        long position = mediaPlayer.getCurrentPosition();
        TVKPlayerVideoInfo playInfo = new TVKPlayerVideoInfo();
        fillPlayInfo(playInfo, this.videoInfo);
        mediaPlayer.stop();
        playerInfo.setCurrentDefinition(definition);
        // The bus gets 301 with playerInfo, then 2 with the video, then a definition toast through
        // 10037.
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 301,
                    playerInfo));

            // 更新漂浮上的清晰度信息
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 2,
                    this.videoInfo));
            eventListener.publishEvent(
                    Event.create("BaseVideoPlayerCoreWrapper", 10037,
                            new SideBarMessage(SideBarType.DEFINITION_TOAST, 0, definition)));
        }
        // The user info is rebuilt from the current login state rather than reused from an earlier
        // open.
        userInfo = buildUserInfo(this.videoInfo);
        if (playerInfo != null && playerInfo.getSpeedRatio() != null) {
            playerInfo.setSpeedRatio(playerInfo.getSpeedRatio());
        }
        mediaPlayer.openMediaPlayer(this.context, userInfo, playInfo, definition.getUrl(), position, 0);
    }

    /**
     * Stores the ratio, then restarts the progress loop one second later, the same restart that
     * seekTo and event 10020 perform.
     */
    public void setSpeedRatio(SpeedRatio speedRatio) {
        messageHandler.removeMessages(1);
        playerInfo.setSpeedRatio(speedRatio);
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * The identity fields are set only when the user is logged in, while the vip flag and login
     * type are set in every case. Login type 2 maps to LOGIN_QQ, 1 to LOGIN_WX, and any other
     * value, 0 included, to OTHERS.
     */
    protected TVKUserInfo buildUserInfo(XVideoInfo videoInfo) {
        TVKUserInfo userInfo = new TVKUserInfo();
        if (LoginManager.getInstance().isLogined2()) {
            userInfo.setUin(LoginManager.getInstance().getQQLoginId());
            userInfo.setWx_openID(LoginManager.getInstance().getWXLoginId());
            userInfo.setLoginCookie(LoginManager.getInstance().getAllCookies());
            userInfo.setVUserId(LoginManager.getInstance().getInnerUserId());
        }
        VipUserInfo vipUserInfo = LoginManager.getInstance().getVipUserInfo();
        // A missing VipUserInfo counts as not vip.
        if (vipUserInfo != null && vipUserInfo.isVip) {
            userInfo.setVip(true);
        } else {
            userInfo.setVip(false);
        }
        int loginType = LoginManager.getLoginType();
        if (loginType == 2) {
            userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_QQ);

        } else if (loginType == 1) {
            userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_WX);
        } else {
            userInfo.setLoginType(TVKUserInfo.LoginType.OTHERS);
        }
        Logger.info("BaseVideoPlayerCoreWrapper",
                " majorLoginType:" + loginType + ", isvip:" + (vipUserInfo != null && vipUserInfo.isVip));
        return userInfo;
    }

    /**
     * The arbiter sees every event before the switch below, and false is returned for every id,
     * whether handled here or not.
     */
    @Override
    public boolean handleEvent(Event event) {
        playbackStateHelper.handleEvent(event);
        switch (event.getId()) {
            // Event 0 zeroes the play count and answers with event 1 carrying playerInfo.
            case 0:
                playCount = 0;
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 1,
                            playerInfo));
                }
                break;
            case 10000:
                if (playerInfo != null && !playerInfo.isError()) {
                    onPlayRequested();
                } else {
                    Logger.error("BaseVideoPlayerCoreWrapper", "player can not play!");
                }
                break;
            case 10001:
                // The message must be a Boolean or null; any other type fails the cast.
                Boolean isOutPause = (Boolean) event.getMessage();
                // An outside pause (true) goes through even in the error state. Any other pause
                // needs a non-error playerInfo, and a null message takes the onClickPause path.
                if ((isOutPause != null && isOutPause) || (playerInfo != null && !playerInfo.isError())) {
                    pause(isOutPause);
                }
                break;
            case 20003:
                stop();
                break;
            case 20000:
                loadVideo((XVideoInfo) event.getMessage());
                break;
            case 10020:
                // Restarts the one-second loop, removing a pending tick first so that two loops
                // never stack.
                messageHandler.removeMessages(1);
                Message message = Message.obtain();
                message.what = 1;
                messageHandler.sendMessageDelayed(message, 1000L);
                break;
            case 20001:
                release();
                break;
            case 10002:
                // The message must be a Long holding the target position in the player's units.
                seekTo((Long) event.getMessage());
                break;
            case 20005:
                if (playerInfo.isActive()) {
                    playLoadedVideo(videoInfo);
                } else {
                    Logger.error("BaseVideoPlayerCoreWrapper", "player is not loaded!");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void setPublisher(EventPublisher eventListener) {
        this.eventListener = eventListener;
        this.playbackStateHelper.setPublisher(eventListener);
    }

    @Override
    public void onPreAdPreparing(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onPreAdPreparing");
        // Each ad and prepare callback below sets a PlayerInfo state and publishes a numbered
        // event with playerInfo; the pre-roll pair uses 3 and 4.
        playerInfo.setState(PlayerInfo.PlayerState.PRE_AD_PREPARING);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 3,
                    playerInfo));
        }
    }

    @Override
    public void onPreAdPrepared(ITVKMediaPlayer iTvkMediaPlayer, long adDuration) {
        playerInfo.setState(PlayerInfo.PlayerState.PRE_AD_PREPARED);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 4,
                    playerInfo));
        }
        Logger.info("BaseVideoPlayerCoreWrapper", "onPreAdPrepared:" + playbackStateHelper.isForeground());
    }

    @Override
    public void onAdReturnClick(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onAdReturnClick");
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper",
                    10004));
        }
    }

    @Override
    public void onMidAdStartCountdown(ITVKMediaPlayer iTvkMediaPlayer, long countdown, long duration) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onMidAdStartCountdown");
        // The mid-roll start uses MID_AD_PREPARING and event 7; per-second countdowns are only
        // logged.
        playerInfo.setState(PlayerInfo.PlayerState.MID_AD_PREPARING);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 7,
                    playerInfo));
        }
    }

    @Override
    public void onMidAdCountdown(ITVKMediaPlayer iTvkMediaPlayer, long countdown) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onMidAdCountdown");
        // 暂时不做处理
    }

    @Override
    public void onMidAdEndCountdown(ITVKMediaPlayer iTvkMediaPlayer, long duration) {
        playerInfo.setState(PlayerInfo.PlayerState.MID_AD_PREPARED);
        // 加入前后台判断，如果应用在前台，执行play操作
        Logger.info("BaseVideoPlayerCoreWrapper",
                "onMidAdEndCountdown, isForeground = " + playbackStateHelper.isForeground() + ", isPausing = " + mediaPlayer.isPausing());
        playerInfo.setState(PlayerInfo.PlayerState.MID_AD_PREPARED);
        eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 8,
                playerInfo));
        if (playbackStateHelper.isForeground()) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 10000));
        }
    }

    @Override
    public void onMidAdPlayCompleted(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onMidAdPlayCompleted");
        playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 6));
        }
        play();
    }

    public boolean onMidAdRequest(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onMidAdRequest");
        return false;
    }

    @Override
    public void onLandingViewClosed(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onLandingViewClosed");
        playCount += 1;
        if (videoInfo != null) {
            videoInfo.setOffline(true);
        }
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 101));
        }
    }

    @Override
    public void onPostrollAdPreparing(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onPostrollAdPreparing");
        playerInfo.setState(PlayerInfo.PlayerState.POST_AD_PREPARING);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 9,
                    playerInfo));
        }
    }

    @Override
    public void onPostrollAdPrepared(ITVKMediaPlayer iTvkMediaPlayer, long adDuration) {
        playerInfo.setState(PlayerInfo.PlayerState.POST_AD_PREPARED);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 10,
                    playerInfo));
        }
        Logger.info("BaseVideoPlayerCoreWrapper", "onPostrollAdPrepared:" + playbackStateHelper.isForeground());
        if (playbackStateHelper.isForeground()) {
            boolean canPlay = playbackStateHelper.canPlay();
            Logger.info("BaseVideoPlayerCoreWrapper", "onPostrollAdPrepared:" + canPlay);
            if (canPlay && eventListener != null) {
                eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 10000));
            }
        }
    }

    @Override
    public void onVideoPreparing(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onVideoPreparing");
        playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARING);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 5,
                    playerInfo));
        }
        if (playerInfo.isLocked() && eventListener != null) {
            if (playCount > 0) {
                eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 301,
                        playerInfo));
            } else {
                eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 303,
                        playerInfo));
            }
        }
    }

    @Override
    public void onVideoPrepared(ITVKMediaPlayer iTvkMediaPlayer) {
        playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
        playerInfo.setSeekPosition(mediaPlayer.getVideoWidth());
        playerInfo.setBrightness(mediaPlayer.getVideoHeight());
        // The autoplay flag is true only for a frame taller than it is wide: 720 x 1280 gives true
        // and 1920 x 1080 gives false. The same flag is then copied into the video's favorite
        // field.
        playerInfo.setAutoPlay(mediaPlayer.getVideoWidth() < mediaPlayer.getVideoHeight());
        if (videoInfo != null) {
            Logger.info("BaseVideoPlayerCoreWrapper", "onVideoPrepared:vid:" + videoInfo.getVideoId());
            videoInfo.setFavorite(playerInfo.isAutoPlay());
        }
        // Starts the progress loop one second after preparation, without removing a pending tick
        // first.
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessageDelayed(message, 1000L);
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 6));
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 302));
        }
    }

    @Override
    public void onNetVideoInfo(ITVKMediaPlayer iTvkMediaPlayer, TVKNetVideoInfo netVideoInfo) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onNetVideoInfo");
        if (netVideoInfo == null) {
            Logger.error("BaseVideoPlayerCoreWrapper", "failed to get TVK_NetVideoInfo");
        } else {
            messageHandler.post(new NetVideoInfoTask(this, netVideoInfo));
            if (videoInfo != null) {
                videoInfo.setStartTime(netVideoInfo.getFileSize());
            }
        }
    }

    @Override
    public boolean onInfo(ITVKMediaPlayer iTvkMediaPlayer, int what, Object extra) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onInfo what =" + what);
        switch (what) {
            case 21:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 301,
                            playerInfo));
                }
                break;
            case 22:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 302,
                            playerInfo));
                }
                break;
            case 23:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 304,
                            playerInfo));
                }
                break;
            case 25:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 501,
                            playerInfo));
                }
                break;
            case 26:
                if (eventListener != null && extra instanceof Integer) {
                    int bitRate = ((Integer) extra).intValue();
                    if (eventListener != null) {
                        eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 601,
                                bitRate * 1000));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onError(ITVKMediaPlayer iTvkMediaPlayer, int i, int i1, int i2, String s, Object o) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onError");
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        playerInfo.setState(PlayerInfo.PlayerState.ERROR);
        ErrorInfo errorInfo = new ErrorInfo(ErrorInfo.ErrorType.PLAYER_CORE, i, i1, i2, s);
        errorInfo.setRetryListener(new PlayerClickListener(this));
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 12,
                    errorInfo));
        }
        Logger.error("BaseVideoPlayerCoreWrapper", "ITVKMediaPlayer error:" + s);
        return false;
    }

    @Override
    public void onCompletion(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onCompletion");
        if (videoInfo != null && !videoInfo.isLive()) {
            playerInfo.setState(PlayerInfo.PlayerState.COMPLETION);
            messageHandler.post(new CompletionTask(this));
        }
    }

    @Override
    public void onPermissionTimeout(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onPermissionTimeout");
        messageHandler.post(new PermissionTimeoutTask(this));
    }

    @Override
    public void onAdExitFullScreenClick(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onAdExitFullScreenClick");
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper",
                    10004));
        }
    }

    @Override
    public void onAdFullScreenClick(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onAdFullScreenClick");
        if (eventListener != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 10029,
                    PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN));
        }
    }

    @Override
    public void onAdWarnerTipClick(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onAdWarnerTipClick");
    }

    @Override
    public TVKUserInfo onGetUserInfo(ITVKMediaPlayer iTvkMediaPlayer) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onGetUserInfo");
        userInfo = buildUserInfo(videoInfo);
        return userInfo;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // 发送信息给做进度处理
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 200,
                            playerInfo));
                }
                onProgressTick();
                message = Message.obtain();
                message.what = 1;
                messageHandler.sendMessageDelayed(message, 1000L);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onAdSkipClick(ITVKMediaPlayer iTvkMediaPlayer, boolean isWarnerVideo) {
        Logger.info("BaseVideoPlayerCoreWrapper", "onAdSkipClick");
        if (eventListener != null && videoInfo != null) {
            eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 10301));
        }
    }
}
