/*
 * Base player controller that takes one media player from PlayerPoolManager, wraps it in
 * PlayerInfo and a player core, and wires those and the player view to one shared
 * BaseEventController. Public methods such as pause, resume and loadVideo publish numbered events
 * instead of calling the core directly. handleEvent turns player events back into lock changes,
 * core calls and listener callbacks posted to the main looper. The released flag records that the
 * player was given back or detached; resume, onPageResume and loading then build a fresh, unshared
 * player first. As a pool host it supplies its context and container and reacts when the pool
 * recycles or detaches its player.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.core.BaseVideoPlayerCoreWrapper;
import com.tencent.synopsis.business.player.core.PlayerCoreFactory;
import com.tencent.synopsis.business.player.core.PlayerPoolManager;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.BaseEventController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.BaseVideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 基本播放控制器
 *
 * 1.作为转发控制器以及状态控制器，接受播放界面事件与用户如拖动滚动条等操作指令
 * 2.Override PlayerPoolManager.PooledPlayerHost接口，实现player的复用控制
 *
 */

public abstract class VideoPlayerController implements EventHandler, PlayerPoolManager.PooledPlayerHost {

    private static int counter = 0;

    protected Activity activity;
    protected ViewGroup container;
    protected BaseVideoPlayerView playerView;
    protected PlayerInfo.PlayerScene scene;

    protected PlayerInfo playerInfo;
    protected BaseVideoPlayerCoreWrapper playerCore;
    /**
     * Event bus shared with the view and the core. clear() on release drops every registration,
     * and initPlayerCore registers them again.
     */
    protected BaseEventController dispatcher = new BaseEventController();

    protected XVideoInfo videoInfo;

    /**
     * Weak references keep the controller from holding listeners alive. Cleared entries are
     * skipped by the runnables but are not removed.
     */
    protected List<WeakReference<VideoPlayerListener>> listeners = new LinkedList<>();

    protected WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper());

    /**
     * Set by release, stopAndRelease and detachPlayer, and cleared only when initPlayerCore gets a
     * player.
     */
    protected boolean released;
    protected boolean sharePlayer;

    /**
     * If any required argument is null the constructor returns early, leaving every field unset
     * and no player created.
     */
    public VideoPlayerController(Activity activity, ViewGroup container, BaseVideoPlayerView playerView, PlayerInfo.PlayerScene scene) {
        if (activity == null || container == null || playerView == null) {
            return;
        }
        this.container = container;
        this.playerView = playerView;
        this.scene = scene;
        this.activity = activity;
        initPlayerCore(false);
    }

    public VideoPlayerController(Activity activity, ViewGroup container, BaseVideoPlayerView playerView, PlayerInfo.PlayerScene scene, boolean sharePlayer) {
        if (activity == null || container == null || playerView == null) {
            return;
        }
        this.container = container;
        this.playerView = playerView;
        this.scene = scene;
        this.activity = activity;
        this.sharePlayer = sharePlayer;
        initPlayerCore(sharePlayer);
    }

    protected void initPlayerCore(boolean isSharePlayer) {
        Logger.info("VideoPlayerController", "initPlayerCore,isSharePlayer:" + isSharePlayer);
        ITVKMediaPlayer mediaPlayer = null;
        // The pool's shared player is tried first. If none comes back, the flag is cleared so the
        // fresh player is not marked multi-audio.
        if (isSharePlayer) {
            mediaPlayer = PlayerPoolManager.getInstance().reusePlayer(this);
        }

        if (mediaPlayer == null) {
            isSharePlayer = false;
            mediaPlayer = PlayerPoolManager.getInstance().createPlayer(this);
        }

        if (mediaPlayer != null) {
            // An existing PlayerInfo is rebound instead of replaced, so its state survives
            // re-initialisation.
            if (playerInfo == null) {
                playerInfo = new PlayerInfo(mediaPlayer);
            } else {
                playerInfo.bindPlayer(mediaPlayer);
                playerInfo.setRealTimeInfoEnabled(playerInfo.isRealTimeInfoEnabled());
            }

            playerInfo.setMultiAudio(isSharePlayer);
            playerInfo.setScene(scene);
            playerCore = PlayerCoreFactory.createPlayerCore(playerInfo, mediaPlayer, activity);

            // View and core publish to the same dispatcher that all three are registered with.
            playerView.setPublisher(dispatcher);
            playerCore.setPublisher(dispatcher);

            dispatcher.register(this);
            dispatcher.register(playerView);
            dispatcher.register(playerCore);

            // Only a successful bind clears released; if no player was obtained, the flag keeps
            // its value.
            released = false;
        } else {
            Logger.error("VideoPlayerController", "wrong case!null mediaplayer");
        }
    }

    /**
     * Does nothing until both a video and a player exist. A forced reload, or a finished or failed
     * player, goes through loadVideo; otherwise event 10002 with position 0 is published.
     */
    public void replay(boolean forceReload, boolean showControl) {
        if (videoInfo == null || playerInfo == null) {
            return;
        }

        Logger.info("VideoPlayerController", "replay,vid:" + videoInfo.getVideoId());
        if (forceReload || playerInfo.isFinishedOrError()) {
            Logger.info("VideoPlayerController", "replay,need reload,vid:" + videoInfo.getVideoId());
            playerInfo.setControlsVisible(showControl);
            loadVideo(videoInfo);
        } else {
            Logger.info("VideoPlayerController", "replay,need not reload,just seek,vid:" + videoInfo.getVideoId());
            dispatcher.publishEvent(Event.create("VideoPlayerController", 10002, (long) 0));
        }
    }

    public void loadVideo(XVideoInfo info) {
        Logger.info("VideoPlayerController", "loadVideo:" + info);
        this.videoInfo = info;
        reloadVideo(info);
    }

    /**
     * If released, a new unshared player is built first; an active player gets event 20003 with
     * false instead. Then 20000 carries the video, unless the video is null.
     */
    private void reloadVideo(XVideoInfo videoInfo) {
        if (playerInfo != null) {
            if (released) {
                Logger.info("VideoPlayerController", "on load video info,need reinit");
                initPlayerCore(false);
            } else if (playerInfo.isActive()) {
                dispatcher.publishEvent(Event.create("VideoPlayerController", 20003, false));
            }
        }

        if (videoInfo != null) {
            dispatcher.publishEvent(Event.create("VideoPlayerController", 20000, videoInfo));
        }
    }

    /**
     * Duplicates are checked by identity among live references, so adding the same listener twice
     * keeps one entry.
     */
    public void addListener(VideoPlayerListener listener) {
        for (WeakReference<VideoPlayerListener> ref : listeners) {
            if (ref.get() != null && ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(VideoPlayerListener listener) {
        for (WeakReference<VideoPlayerListener> ref : listeners) {
            if (ref.get() != null && ref.get() == listener) {
                // The break is needed, because removing from the list inside a for-each and then
                // continuing would throw ConcurrentModificationException.
                listeners.remove(ref);
                break;
            }
        }
    }

    public void suspend() {
        dispatcher.publishEvent(Event.create("VideoPlayerController", 20003, true));
    }

    public void pause() {
        dispatcher.publishEvent(Event.create("VideoPlayerController", 10001, true));
    }

    public void resume() {
        // After a release, resuming rebuilds a player and reloads the last video instead of
        // publishing event 10000.
        if (playerInfo != null && released) {
            Logger.info("VideoPlayerController", "resume ,already release");
            initPlayerCore(false);
            loadVideo(videoInfo);
        } else {
            Logger.info("VideoPlayerController", "resume ,call play");
            dispatcher.publishEvent(Event.create("VideoPlayerController", 10000));
        }
    }

    /**
     * 页面切到后台
     */
    public void onPageBackground() {
        dispatcher.publishEvent(Event.create("VideoPlayerController", 20006, true));
    }

    /**
     * 页面切到前台
     */
    public void onPageResume() {
        // Follows the same rebuild path as resume; otherwise event 20005 is published.
        if (playerInfo != null && released) {
            Logger.info("VideoPlayerController", "pageResume ,already release");
            initPlayerCore(false);
            loadVideo(videoInfo);
        } else {
            dispatcher.publishEvent(Event.create("VideoPlayerController", 20005));
        }
    }

    public void onPageStop() {
        dispatcher.publishEvent(Event.create("VideoPlayerController", 20007));
    }

    /**
     * Marks released first, then publishes 20001 while the handlers are still registered, clears
     * them, and hands the player back to the pool.
     */
    public void release() {
        Logger.info("VideoPlayerController", "release");
        released = true;
        dispatcher.publishEvent(Event.create("VideoPlayerController", 20001));
        dispatcher.clear();
        PlayerPoolManager.getInstance().releasePlayer(this);
    }

    public boolean isPlaying() {
        return playerInfo != null && playerInfo.isPlaying();
    }

    public boolean isLive() {
        return playerInfo != null && playerInfo.isPlaying();
    }

    public boolean isAdPlaying() {
        return playerInfo != null && playerInfo.isAdPhase();
    }

    @Override
    public boolean handleEvent(Event event) {
        // Listener callbacks are posted to the main looper instead of being called here.
        switch (event.getId()) {
            case 2:
                videoInfo = (XVideoInfo) event.getMessage();
                break;
            case 4:
                mainHandler.post(PreAdPreparedRunnable.create(this));
                break;
            case 6:
                mainHandler.post(PreparedRunnable.create(this));
                break;
            case 11:
                // playerInfo is used without a null check, so these events assume a bound player.
                playerInfo.setLocked(false);
                mainHandler.post(PlayCompleteRunnable.create(this, event));
                break;
            case 12:
                playerInfo.setLocked(false);
                mainHandler.post(VideoErrorRunnable.create(this, event));
                break;
            case 101:
                // 101 locks the player info and 102 unlocks it; 11 and 12 also unlock before
                // notifying listeners.
                playerInfo.setLocked(true);
                break;
            case 102:
                playerInfo.setLocked(false);
                break;
            case 10010:
                Logger.info("VideoPlayerController", "request definition change:" + event.getMessage());
                // Switches the core's definition and stores the chosen definition's url in
                // DefinitionConfig.
                playerCore.switchDefinition(videoInfo, (Definition) event.getMessage());
                Definition definition = (Definition) event.getMessage();
                if (definition != null) {
                    new DefinitionConfig(activity).setDefinition(definition.getUrl());
                }
                break;
            case 10028:
                // Reloads the current video through the full loadVideo path.
                if (videoInfo != null) {
                    loadVideo(videoInfo);
                }
                break;
            case 10035:
                if (event.getMessage() instanceof SpeedRatio) {
                    Logger.info("VideoPlayerController", "request rate change:" + event.getMessage().toString());
                    playerCore.setSpeedRatio((SpeedRatio) event.getMessage());
                }
                break;
            case 20000:
                // A new video locks the player info, becomes the current video, and leads to
                // onVideoLoading for listeners.
                playerInfo.setLocked(true);
                videoInfo = (XVideoInfo) event.getMessage();
                mainHandler.post(LoadingRunnable.create(this));
                break;
            default:
                break;
        }
        // Returns false for every event.
        return false;
    }


    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void setVideoView(View view) {
        // The pool calls this to place the player's view into this controller's container.
        container.addView(view);
    }

    /**
     * 回收
     */
    @Override
    public void stopAndRelease() {
        // Pool callback: removes the player view, publishes 20001 before the handlers are cleared,
        // and marks the controller released so the next resume builds a new player.
        if (videoInfo != null) {
            Logger.info("VideoPlayerController", "onRecycled,vid:" + videoInfo.getVideoId());
        }

        container.removeAllViews();

        dispatcher.publishEvent(Event.create("VideoPlayerController", 20001));
        dispatcher.clear();
        released = true;
    }

    /**
     * 分离player，中断其与controller的通信
     */
    @Override
    public void detachPlayer() {
        // Unlike stopAndRelease, this neither removes views nor publishes 20001; it only clears
        // the event wiring and marks the controller released.
        if (videoInfo != null) {
            Logger.info("VideoPlayerController", "onDetached,vid:" + videoInfo.getVideoId());
        }
        dispatcher.clear();
        released = true;
    }
}
