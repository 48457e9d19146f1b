/*
 * Drives the player's overlay controls from player events. It binds the title, share, like, speed,
 * back, net-info, time and seek-bar views found under a root layout, then reacts to events
 * arriving through handleEvent. Player-info and video events update the shared playerInfo,
 * currentVideo and nextVideo fields, and progress events redraw the seek bar and time text. Switch
 * events route through switchVideo, which publishes event 20000 and posts a VideoPlayEvent on the
 * event bus. Ticks and some events post Runnable tasks to taskQueue, and without setPublisher no
 * switch or button event is published.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.business.player.component.PlayerVideoContentControlView;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.business.player.utils.PlayerReportUtil;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.view.TitleWithLabelTextView;

public abstract class BasePlayerUiComponentController implements View.OnClickListener,
        PlayerControlComponent, EventHandler, EventPublisherAware {
    protected Activity activity;
    /**
     * The progress-tick, auto-switch and 401 events post their Runnable tasks here instead of
     * running them inside handleEvent.
     */
    protected com.badoo.mobile.util.WeakHandler taskQueue = new com.badoo.mobile.util.WeakHandler();
    protected TitleWithLabelTextView titleView;
    protected ImageView shareButton;
    protected ImageView likeButton;
    protected Button speedRatioButton;
    protected TextView netInfoView;
    protected PlayerTimeTextView timeView;
    protected SeekBar progressBar;
    protected ImageView backButton;
    protected ViewGroup topMask;
    protected ViewGroup bottomMask;
    protected PlayerVideoContentControlView contentControlView;
    /**
     * The video shown now. Events 2 and 20000 set it, and switchVideo sets it before publishing.
     */
    protected XVideoInfo currentVideo;
    /**
     * The auto-play candidate; updateProgress computes it lazily, and event 20000 clears it so it
     * is looked up again for the new video.
     */
    protected XVideoInfo nextVideo;
    /**
     * Read by updateNetInfoVisibility and getTipsText; while it is null the net-info line is
     * neither shown nor changed, except by a forced hide.
     */
    protected TVKNetVideoInfo netVideoInfo;
    protected EventPublisher playerEventDispatcher;
    protected PlayerInfo playerInfo;
    /**
     * The bus that switchVideo posts VideoPlayEvent to. It starts as the "PlayDetail" bus, and
     * event 1 may select it again.
     */
    protected org.greenrobot.eventbus.EventBus eventBus;
    /**
     * Share request rebuilt for each new current video in events 2 and 20000, and refreshed from
     * the video's extra fields on every progress update.
     */
    protected ShareReqInfo shareInfo;

    /**
     * When the payment tip was first shown, in milliseconds. Long.MAX_VALUE marks a fresh video
     * whose tip has not been stamped yet; the initial 0 keeps tips hidden until the first event
     * 20000.
     */
    private long tipsShownTime;

    /**
     * The share, like, speed, seek-bar and back views must exist under root, because listeners are
     * attached to them right away.
     */
    public BasePlayerUiComponentController(@NonNull ViewGroup root, @NonNull Context context,
                                           AttributeSet attrs) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
        titleView = (TitleWithLabelTextView) root.findViewById(R.id.textVideoTitle);
        shareButton = (ImageView) root.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        likeButton = (ImageView) root.findViewById(R.id.btnLike);
        likeButton.setOnClickListener(this);
        speedRatioButton = (Button) root.findViewById(R.id.button_speed_ratio);
        speedRatioButton.setOnClickListener(this);
        netInfoView = (TextView) root.findViewById(R.id.textVideoNetInfo);
        timeView = (PlayerTimeTextView) root.findViewById(R.id.textView_player_time);
        progressBar = (SeekBar) root.findViewById(R.id.playerProgressSeekbar);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        backButton = (ImageView) root.findViewById(R.id.btnBackOrDown);
        backButton.setOnClickListener(this);
        topMask = (ViewGroup) root.findViewById(R.id.layout_top_mask);
        bottomMask = (ViewGroup) root.findViewById(R.id.layout_bottom_mask);
        contentControlView = (PlayerVideoContentControlView) root.findViewById(R.id.player_video_content_view);
        eventBus = EventBusRegistry.get("PlayDetail");
    }


    @Override
    public void setPublisher(EventPublisher publisher) {
        this.playerEventDispatcher = publisher;
    }


    /**
     * Runs on each controller state change and re-attaches this controller to the share, like and
     * back buttons; the speed button is wired only in the constructor.
     */
    @Override
    public void onControllerStateChanged(PlayerInfo.PlayerControllerState lastState) {
        bindClickListeners();
    }

    private void bindClickListeners() {
        shareButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Dispatches on the event id, and every path returns false.
     */
    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 1:                             // player info
                // Cast without a type check, so event 1 must carry a PlayerInfo or null.
                playerInfo = (PlayerInfo) event.getMessage();
                if (playerInfo != null && playerInfo.getScene() != null) {
                    // The ALBUM, DETAIL and ORIGINAL scenes reselect the "PlayDetail" bus; other
                    // scenes keep whatever bus is already set.
                    switch (playerInfo.getScene()) {
                        case ALBUM:
                        case DETAIL:                    //详情
                        case ORIGINAL:                  //原创
                            eventBus = EventBusRegistry.get("PlayDetail");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:                             // current video info
                if (event.getMessage() instanceof XVideoInfo) {
                    currentVideo = (XVideoInfo) event.getMessage();
                    if (currentVideo != null) {
                        // A new share request and the title, made of the subtitle plus the extra
                        // description, are built whenever event 2 delivers a video.
                        shareInfo = new ShareReqInfo(ShareReqInfo.ShareScence.PLAYER_SHARE,
                                currentVideo.getExtraShareItem(), currentVideo.getVideoId());
                        titleView.setText(currentVideo.getSubtitle(), currentVideo.getExtraDescription());
                    }
                }
                break;
            case 6:                             // progress tick
                if (currentVideo != null && timeView != null) {
                    // Ticks are ignored until a current video and a time view exist; the redraw
                    // itself runs later on taskQueue.
                    taskQueue.post(new ProgressUpdater(this));
                }
                break;
            case 11:                            // automatic switch to the next video
                // The disable task is posted before switching. The report goes out only when both
                // videos are known, and switchVideo returns early if nextVideo is null.
                taskQueue.post(new ViewDisableTask(this));
                if (currentVideo != null && nextVideo != null) {
                    PlayerReportUtil.reportSwitch(currentVideo.getVideoId(), currentVideo.getTitle(),
                            PlayerReportUtil.SwitchSource.AUTO_SWITCH, nextVideo.getVideoId(), nextVideo.getTitle());
                }
                switchVideo(nextVideo);
                break;
            case 200:
            case 201:
                // Both ids carry a PlayerInfo that goes straight into updateProgress, which
                // dereferences it.
                updateProgress((PlayerInfo) event.getMessage());
                break;
            case 401:
                taskQueue.post(new VideoInfoLoadTask(this, event));
                break;

            case 10032:                         // video picked by the user
                if (event.getMessage() instanceof XVideoInfo) {
                    XVideoInfo xVideoInfo = (XVideoInfo) event.getMessage();
                    // The old video is saved before switchVideo overwrites currentVideo, so the
                    // report names the video being left.
                    XVideoInfo lastVideo = currentVideo;
                    switchVideo(xVideoInfo);
                    if (lastVideo != null) {
                        PlayerReportUtil.reportSwitch(lastVideo.getVideoId(), lastVideo.getTitle(),
                                PlayerReportUtil.SwitchSource.USER_CLICK_SWITCH, xVideoInfo.getVideoId(),
                                xVideoInfo.getTitle());
                    }
                }
                break;
            case 20000:                         // current video changed
                if (event.getMessage() instanceof XVideoInfo) {
                    currentVideo = (XVideoInfo) event.getMessage();
                    if (currentVideo != null) {
                        shareInfo = new ShareReqInfo(ShareReqInfo.ShareScence.PLAYER_SHARE,
                                currentVideo.getExtraShareItem(), currentVideo.getVideoId());
                        if (!TextUtils.isEmpty(currentVideo.getSubtitle())) {
                            titleView.setText(currentVideo.getSubtitle(),
                                    currentVideo.getExtraDescription());
                        }
                    }
                    // Hides any net-info line left over from the previous video.
                    if (netInfoView.getVisibility() == View.VISIBLE) {
                        netInfoView.setVisibility(View.GONE);
                    }
                }
                // Clearing nextVideo makes the next updateProgress look up the auto-play candidate
                // for the new video.
                nextVideo = null;
                // The seek bar is reset to zero and disabled for the new video.
                progressBar.setProgress(0);
                progressBar.setEnabled(false);
                // Long.MAX_VALUE makes now minus tipsShownTime negative, hence below 3000. The
                // next updateNetInfoVisibility therefore shows the tip and stamps the real time,
                // which starts its window.
                tipsShownTime = Long.MAX_VALUE;
                break;
            case 30602:                         // hide tips
                // Forces the net-info line hidden regardless of player state.
                updateNetInfoVisibility(true);
                break;
            default:
                break;
        }
        return false;
    }

    protected void switchVideo(XVideoInfo xVideoInfo) {
        // Needs the publisher, the target, the event bus and playerInfo; if any of them is null it
        // only logs and returns.
        if (playerEventDispatcher == null || xVideoInfo == null || eventBus == null || playerInfo == null) {
            Logger.debug("BasePlayerUiComponentController", "change video info failed!xVideoInfo is null");
            return;
        }
        // The call counts as the same video, and is ignored, when the vids match and the new tag
        // line is empty or equal to the current one. Example: vid A with tag "" against vid A with
        // "x" is ignored, while vid A with "y" against "x" switches.
        if (currentVideo != null && xVideoInfo.getVideoId().equals(currentVideo.getVideoId()) && (
                TextUtils.isEmpty(xVideoInfo.getExtraTagLine()) || xVideoInfo.getExtraTagLine().equals(currentVideo.getExtraTagLine()))) {
            Logger.debug("BasePlayerUiComponentController", "change video info failed!" + "xVideoInfo vid:" +
                    xVideoInfo.getVideoId() + ",uVid:" + xVideoInfo.getExtraTagLine());
        } else {
            // currentVideo is set before event 20000 goes out. The scene is then recomputed, and
            // findVideo uses that new scene to pick the VideoInfo posted in VideoPlayEvent.
            currentVideo = xVideoInfo;
            playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 20000,
                    xVideoInfo));
            playerInfo.setScene(PlayerVideoLookup.getScene(xVideoInfo.getTitle(), xVideoInfo.getVideoId()));
            VideoInfo targetVideo = PlayerVideoLookup.findVideo(xVideoInfo.getTitle(), xVideoInfo
                    .getVideoId(), playerInfo.getScene(), xVideoInfo.getExtraTagLine());
            eventBus.post(new VideoPlayEvent("BasePlayerUiComponentController", targetVideo, playerInfo.getScene()));
        }
    }

    /**
     * Redraws buffer, progress and time from curPlayerInfo, which must be non-null. It then
     * refreshes currentVideo's extra fields, the share request, the auto-play candidate, the
     * net-info line and the speed label.
     */
    protected void updateProgress(PlayerInfo curPlayerInfo) {
        // Despite its name, videoDuration holds the playback position.
        long videoDuration = curPlayerInfo.getPosition();
        long playerDuration = curPlayerInfo.getDuration();
        // The buffer percentage is scaled by 10, so 45 becomes 450, the same thousandths scale as
        // the progress below.
        progressBar.setSecondaryProgress(curPlayerInfo.getBufferPercent() * 10);
        // Progress and time stay unchanged when the position is zero or past the duration.
        if (videoDuration <= playerDuration && videoDuration > 0) {
            // While the user presses the seek bar, the thumb is not moved, so a drag is not
            // overwritten.
            if (!progressBar.isPressed()) {
                float progress = (float) videoDuration / playerDuration;
                // Example: position 30000 of duration 120000 gives 0.25, which is set as 250.
                progressBar.setProgress((int) (progress * 1000));
            }
            if (timeView != null) {
                timeView.setPositionAndDuration(videoDuration, playerDuration);
            }
        }

        // 判空,分别用于填补currentVideo中分享信息,预加载分享信息,和下一个自动播放的视频
        if (currentVideo != null && playerInfo != null) {
            // Captured before the fill calls run, so it reflects the video as it was; when the
            // category was null, event 2 is republished with the filled video.
            boolean preLoadShareItem = currentVideo.getCategory() == null;
            XVideoInfoConverter.fillFromVideoInfo(currentVideo, PlayerVideoLookup.findVideo
                    (currentVideo.getTitle(), currentVideo.getVideoId(), playerInfo.getScene(),
                            currentVideo.getExtraTagLine()));
            XVideoInfoConverter.fillFromCidInfo(currentVideo, PlayerVideoLookup.getCidInfo(currentVideo
                    .getTitle(), playerInfo.getScene()));
            shareInfo.shareDataKey = currentVideo.getExtraTitle();
            shareInfo.vid = currentVideo.getVideoId();
            shareInfo.shareItem = currentVideo.getExtraShareItem();
            if (preLoadShareItem) {
                Logger.info("BasePlayerUiComponentController", "loading extra info,vid:" + currentVideo.getVideoId());
                if (playerEventDispatcher != null) {
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 2,
                            currentVideo));
                }

            }
        }

        // The next video is looked up only while none is set, so at most once per current video
        // until event 20000 clears it.
        if (nextVideo == null && currentVideo != null && playerInfo != null) {
            nextVideo = XVideoInfoConverter.fromVideoInfo(PlayerVideoLookup.getNextPlayableVideo
                    (currentVideo.getTitle(), currentVideo.getVideoId(), playerInfo.getScene(), currentVideo
                            .getExtraTagLine()));
        }
        // Not forced, so the usual checks and tip timing in updateNetInfoVisibility apply.
        updateNetInfoVisibility(false);
        if (curPlayerInfo.getSpeedRatio() != null) {
            speedRatioButton.setText(curPlayerInfo.getSpeedRatio().getTextId());
        }
    }


    /**
     * Shows either a next-video notice near the end of playback or a timed payment tip. forceHide
     * hides the line at once; otherwise nothing changes until playerInfo, currentVideo, a positive
     * duration and netVideoInfo are all present.
     */
    void updateNetInfoVisibility(boolean forceHide) {
        if (forceHide) {
            netInfoView.setVisibility(View.GONE);
            return;
        }
        if (playerInfo == null || currentVideo == null) {
            return;
        }
        if (playerInfo.getDuration() <= 0) {
            return;
        }

        if (netVideoInfo == null) {
            return;
        }

        if (netInfoView.getVisibility() != View.VISIBLE) {
            netInfoView.setVisibility(View.VISIBLE);
        }

        // Fewer than 5000 position units left shows the next video's subtitle; for example,
        // position 116000 of 120000 leaves 4000. Without a nextVideo, the current text stays.
        if (playerInfo.getDuration() - playerInfo.getPosition() < 5 * 1000) {
            if (nextVideo != null) {
                String newText = SYNApplication.getAppContext().getResources().getString(R.string.player_next_video_info, nextVideo.getSubtitle());

                // The text is replaced only when it differs from what is shown.
                if (!newText.equals(netInfoView.getText().toString())) {
                    netInfoView.setText(newText);
                }
            }
        } else {
            // The tip shows while a tip exists and fewer than 3000 ms have passed since
            // tipsShownTime; otherwise the line is emptied. Example: stamped at 10000, a call at
            // 12500 keeps the tip and a call at 13000 clears it.
            if ((System.currentTimeMillis() - tipsShownTime < 3000) && !TextUtils.isEmpty(getTipsText
                    ())) {
                netInfoView.setText(getTipsText());
                // The first display after a video change replaces the Long.MAX_VALUE marker with
                // the current time.
                if (tipsShownTime == Long.MAX_VALUE) {
                    tipsShownTime = System.currentTimeMillis();
                }
            } else {
                netInfoView.setText("");
            }
        }
    }

    /**
     * Empty unless netVideoInfo and currentVideo exist and a payment case matches. getPayCh() 2
     * picks the already-watching text; a negative getPayCh() with getSt() 8 and a positive preview
     * time picks one of two preview texts.
     */
    private String getTipsText() {
        String tips = "";
        if (netVideoInfo == null || currentVideo == null) {
            return tips;
        }
        if (netVideoInfo.getPayCh() == 2) {
            tips = SYNApplication.getAppContext().getResources().getString(R.string.player_header_tips_vip_already_watch);
        } else if (netVideoInfo.getPayCh() < 0 && netVideoInfo.getSt() == 8 && netVideoInfo.getPrePlayTime
                () > 0) {
            // The preview time is divided by 60 and truncated, so 359 gives 5.
            int previewTime = (int) (netVideoInfo.getPrePlayTime() / 60);
            // Ranks 5 and 6 get one message and every other rank gets the other; both messages
            // format in previewTime.
            if (currentVideo.getExtraRank() == 5 || currentVideo.getExtraRank() == 6) {
                tips = SYNApplication.getAppContext().getResources().getString(R.string.player_header_tips_no_vip_watch, previewTime);
            } else {
                tips = SYNApplication.getAppContext().getResources().getString(R.string
                        .player_header_tips_need_pay_watch, previewTime);
            }
        }
        return tips;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back publishes 10004 whenever a publisher exists.
            case R.id.btnBackOrDown:
                if (playerEventDispatcher != null) {
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10004));
                }
                break;
            case R.id.btnLike:
                // Like publishes 10034 only when the current video carries a like item.
                if (currentVideo != null && currentVideo.getExtraLikeItem() != null) {
                    if (playerEventDispatcher != null) {
                        playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10034));
                    }
                }
                break;
            case R.id.button_speed_ratio:
                if (playerEventDispatcher != null) {
                    // Opens the speed side bar by publishing 10030 with a SPEED_RATIO message and
                    // the current playerInfo.
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10030, new
                            SideBarMessage(SideBarType.SPEED_RATIO, playerInfo)));
                }
                // The report is sent even when no publisher is set.
                PlayerReportWrapper.reportRateButton(currentVideo, playerInfo);
                break;
            default:
                break;
        }

    }
}
