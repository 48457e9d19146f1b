/*
 * Decides whether playback may start, using flags set by callers and by page events that arrive
 * through handleEvent. Event 1 supplies the PlayerInfo that the other cases read and update, so it
 * has to arrive first. Going to background (20006) records whether playback was locked. Returning
 * (20005) turns that record into a user trigger or an ad resume, and stop (20007) makes the next
 * canPlay answer from that record. canPlay reads the flags once and clears the one-shot ones, and
 * the background case publishes event 10001 through the EventPublisher given to setPublisher.
 */
package com.tencent.synopsis.business.player.controller;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;

/**
 * 播放仲裁：根据用户触发、自动播放以及页面生命周期决定是否可以播放
 */
public class PlayerArbiter implements EventHandler, EventPublisherAware {

    private final Context context;
    private final ITVKMediaPlayer player;
    private boolean isSwitchingVideo;
    private boolean isUserTriggered;
    private boolean isVideoAutoPlay;
    private boolean isForeground;
    private boolean isPageTransitioning = false;
    private boolean isAdSkipped;
    private boolean isStopped;
    /**
     * Records whether playback was locked when the page last went to background. canPlay uses it
     * after a stop, and the resume case uses it to decide whether to lock again.
     */
    private boolean isPlayingBeforePause;
    /**
     * Time in ms of the last resume event (20005); the background case compares the time elapsed
     * since then against resumeDelayMs. It starts at 0, so the first background event always
     * passes the 1000 ms test.
     */
    private long lastPauseTime = 0;
    private long resumeDelayMs = 1000;
    private boolean isLoaded;
    private PlayerInfo playerInfo;
    private EventPublisher eventDispatcher;

    private XVideoInfo currentVideo;


    public PlayerArbiter(Context context, ITVKMediaPlayer player) {
        this.context = context;
        this.isForeground = true;
        this.player = player;
        // reset sets isForeground to true again and clears the one-shot flags. isVideoAutoPlay,
        // isLoaded, currentVideo and playerInfo keep their defaults until callers or events set
        // them.
        this.reset();
    }

    public void setUserTriggered(boolean isUserTrigged) {
        Logger.info("PlayerArbiter", "setUserTrigged:" + isUserTrigged + ", isForeground = " + isForeground +
                ", isPlayingBeforePagePause = " + isPlayingBeforePause);

        this.isUserTriggered = isUserTrigged;
        // A true trigger also locks PlayerInfo, which the background case reads. playerInfo must
        // already have been set by event 1.
        if (isUserTrigged) {
            playerInfo.setLocked(true);
        }
    }

    public void setSwitchingVideo(boolean isSwitchVideo) {
        Logger.info("PlayerArbiter", "setSwitchVideo:" + isSwitchVideo);
        this.isSwitchingVideo = isSwitchVideo;
    }

    public void onReset() {

    }

    /**
     * Leaves isVideoAutoPlay, isLoaded and lastPauseTime unchanged, so an autoplay setting
     * survives a reset.
     */
    public void reset() {
        Logger.info("PlayerArbiter", "clear");
        isUserTriggered = false;
        isSwitchingVideo = false;
        isStopped = false;
        isPlayingBeforePause = false;
        isAdSkipped = false;
        isForeground = true;
        isPageTransitioning = false;

    }

    /**
     * 判断当前是否可以播放，调用后会清除切换视频和停止标记
     */
    public boolean canPlay() {
        boolean canPlay;
        // Order of precedence: a skipped ad wins and is consumed here; then a stop answers from
        // isPlayingBeforePause; otherwise a user trigger or autoplay decides.
        if (isAdSkipped) {
            Logger.info("PlayerArbiter", "can play(isADSkip)!isADSkip:" + isAdSkipped);
            canPlay = isAdSkipped;
            isAdSkipped = false;
        } else if (isStopped) {
            Logger.info("PlayerArbiter", "can play(stoped)!isPlayingBeforePause(regardless):" +
                    isPlayingBeforePause);
            // Example: the page goes to background while locked and is then stopped (20007).
            // isStopped and isPlayingBeforePause are both true, so this call returns true once,
            // and the next call falls through to the last branch.
            canPlay = isPlayingBeforePause;
        } else {
            Logger.info("PlayerArbiter", "can play!isUserTrigged:" + isUserTriggered +
                    ",isSwitchDefinition:" + isSwitchingVideo + ",isVideoAutoPlay:" + isVideoAutoPlay);
            canPlay = isUserTriggered || isVideoAutoPlay;
        }

        Logger.info("PlayerArbiter", "can play final result:" + canPlay + "，vid:" +
                (currentVideo != null ? currentVideo.getVideoId() : ""));
        // Both flags are cleared on every call. A second canPlay right after a stop therefore
        // answers from isUserTriggered || isVideoAutoPlay.
        isSwitchingVideo = false;
        isStopped = false;
        return canPlay;
    }


    public boolean isForeground() {
        return isForeground;
    }


    /**
     * @param autoPlay true for auto play
     */
    public void setVideoAutoPlay(boolean autoPlay) {
        Logger.verbose("PlayerArbiter", "setVideoAutoPlay = " + autoPlay + "，vid:" +
                (currentVideo != null ? currentVideo.getVideoId() : ""));
        isVideoAutoPlay = autoPlay;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Returns false for every id; ids not listed below are ignored.
        switch (event.getId()) {
            case 1: {
                // The PlayerInfo reference is replaced, not merged. Later cases read it directly,
                // so this id has to arrive before them.
                playerInfo = (PlayerInfo) event.getMessage();
                break;
            }
            case 101: {
                // The loaded flag is cleared only while isMidAdPreparing is true; otherwise it is
                // kept.
                if (playerInfo.isMidAdPreparing()) {
                    setLoaded(false);
                }
                break;
            }
            case 20000: {
                playerInfo.setDragEnabled(true);
                // A new video makes the arbiter foreground again without clearing any other flag.
                currentVideo = ((XVideoInfo) event.getMessage());
                isForeground = true;
                break;
            }
            case 20001: {
                onReset();
                break;
            }
            case 20005: {
                // 页面回到前台
                playerInfo.setDragEnabled(true);
                // Stamped before the checks so the background case can measure how soon it follows
                // this resume.
                lastPauseTime = System.currentTimeMillis();
                // Only a return from background outside a page transition restores state. A resume
                // while already foreground just stamps the time.
                if (!isForeground && !isPageTransitioning) {
                    if (isPlayingBeforePause || (isAdSkipped || playerInfo.isAdPhase())) {
                        if (playerInfo.isActive()) {
                            // If the player reports that it continues playing, playback is armed
                            // again as user-triggered, which also locks PlayerInfo, so canPlay
                            // allows it once. Otherwise isPlayingBeforePause is forced to true
                            // only during the ad phase.
                            if (player.isContinuePlaying()) {
                                Logger.info("PlayerArbiter", "on page resume! waiting for play view create");
                                if (playerInfo.isMidAdPrepared()) {
                                    isPlayingBeforePause = true;
                                }
                                setUserTriggered(true);
                            } else {
                                Logger.info("PlayerArbiter", "on page resume!play");
                                if (playerInfo.isAdPhase()) {
                                    isPlayingBeforePause = true;
                                }

                            }
                            // Locking here means that a quick trip to background within
                            // resumeDelayMs still records the locked state.
                            playerInfo.setLocked(true);
                        }
                    }
                }
                isForeground = true;
                Logger.info("PlayerArbiter", "on page resume!isPlayingBeforePause:" + isPlayingBeforePause +
                        ",isStoped(regardless):" + isStopped + "，vid:" + (currentVideo != null ? currentVideo
                        .getVideoId() : ""));
                break;
            }

            case 20006: {
                // 页面进入后台
                playerInfo.setDragEnabled(false);
                if (isForeground) {

                    // Example: resume at t=0 with PlayerInfo unlocked, background at t=400 ms. 400
                    // > 1000 is false and PlayerInfo is not locked, so the previous
                    // isPlayingBeforePause is kept. At t=1500 ms it would become false.
                    if ((System.currentTimeMillis() - lastPauseTime > resumeDelayMs) || playerInfo.isLocked()) {
                        isPlayingBeforePause = playerInfo.isLocked();
                    }
                }
                isForeground = false;
                if (isPlayingBeforePause) {
                    Logger.info("PlayerArbiter", "on page pause!need pause:");
                }


                // Published on every background event, even when nothing was playing; setPublisher
                // must have been called first.
                this.eventDispatcher.publishEvent(Event.create("PlayerArbiter", 10001, true));
                Logger.info("PlayerArbiter", "on page pause!isPlayingBeforePause:" + isPlayingBeforePause +
                        "，play state:" + playerInfo.isLocked() + "，vid:" + (currentVideo != null ? currentVideo
                        .getVideoId() : ""));
                break;
            }
            case 20007: {
                // Consumed by the next canPlay, which then answers from isPlayingBeforePause.
                isStopped = true;
                Logger.info("PlayerArbiter", "on page stop!isStoped:" + isStopped);
                break;
            }
            default:
                break;
        }

        return false;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setPublisher(EventPublisher eventPublisher) {
        this.eventDispatcher = eventPublisher;
    }


}
