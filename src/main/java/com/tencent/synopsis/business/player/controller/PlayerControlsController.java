/*
 * Drives the full-screen player's control overlay. The constructor finds the buttons, time text,
 * seek bar and masks, registers itself as their click listener, and hands them to a
 * PlayerUiComponentController in top, bottom and visible groups. handleEvent is the inbound path:
 * the binder sees each event first, then the latest PlayerInfo and XVideoInfo are stored,
 * progress, like, definition and carrier icons are updated, and heavier view work is posted to a
 * main-thread handler. Clicks are the outbound path, published through the publisher given to
 * setPublisher; until that call, clicks publish nothing.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.component.FeedImmersionPlayerContentControlView;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.business.player.controller2.PlayerUiComponentController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.sidebar.FullScreenVidListSideBar;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.util.ListUtil;

import java.util.List;

public class PlayerControlsController implements PlayerControlComponent {
    /**
     * Groups views for showing, hiding and animation; it also receives every event and the
     * publisher.
     */
    PlayerUiComponentController viewBinder;

    protected Activity activity;

    private ImageView unicomButton;// 流量控制按钮
    private ImageView shareButton;// 分享
    private ImageView likeButton;// 喜欢
    Button definitionButton; // 选择清晰度
    protected Button speedRatioButton; // 播放速率

    protected PlayerTimeTextView timeText; // 显示时间
    SeekBar progressBar; // 显示进度条

    private ImageView backButton; // 返回按钮

    protected ViewGroup topMask;
    protected ViewGroup bottomMask;

    protected FeedImmersionPlayerContentControlView contentControlView;
    /**
     * Latest player state from event 1, read by click handlers, the seek listener and several
     * event cases; it stays null until that event arrives.
     */
    PlayerInfo playerInfo;
    /**
     * Current video, replaced by events 2 and 20000.
     */
    XVideoInfo videoInfo;
    EventPublisher eventListener;

    /**
     * Posting to the main looper makes the queued UI tasks run on the main thread, whatever thread
     * delivered the event.
     */
    private WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper());

    public PlayerControlsController(ViewGroup controllerView, Context context, AttributeSet attrs) {
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        viewBinder = new PlayerUiComponentController(controllerView, context, attrs);
        definitionButton = (Button) controllerView.findViewById(R.id.button_definition);
        definitionButton.setOnClickListener(this);
        unicomButton = (ImageView) controllerView.findViewById(R.id.btnUnicom);//联通icon用imageview
        unicomButton.setOnClickListener(this);
        shareButton = (ImageView) controllerView.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        // No click listener is set on the like button here; updateLikeState sets its state.
        likeButton = (ImageView) controllerView.findViewById(R.id.btnLike);
        speedRatioButton = (Button) controllerView.findViewById(R.id.button_speed_ratio);
        speedRatioButton.setOnClickListener(this);
        timeText = (PlayerTimeTextView) controllerView.findViewById(R.id.textView_player_time);
        progressBar = (SeekBar) controllerView.findViewById(R.id.playerProgressSeekbar);
        // The seek listener reads this controller's package-visible fields, so it is built with
        // this instance.
        progressBar.setOnSeekBarChangeListener(new ControlsProgressSeekListener(this));

        backButton = (ImageView) controllerView.findViewById(R.id.btnBackOrDown);
        backButton.setOnClickListener(this);

        topMask = (ViewGroup) controllerView.findViewById(R.id.layout_top_mask);
        bottomMask = (ViewGroup) controllerView.findViewById(R.id.layout_bottom_mask);

        contentControlView = (FeedImmersionPlayerContentControlView) controllerView.findViewById(R.id.player_video_content_view);

        // Top and bottom groups are shown and hidden as sets by the binder; the content control
        // view is the view whose visibility the 10005 handling compares against.
        viewBinder.addTopView(shareButton);
        viewBinder.addTopView(likeButton);
        viewBinder.addTopView(unicomButton);
        viewBinder.addTopView(backButton);
        viewBinder.addTopView(topMask);

        viewBinder.addBottomView(timeText);
        viewBinder.addBottomView(definitionButton);
        viewBinder.addBottomView(bottomMask);
        viewBinder.addBottomView(speedRatioButton);
        viewBinder.addBottomView(progressBar);

        viewBinder.addVisibleView(contentControlView);
    }

    /**
     * Click listeners are attached again and the play icon reset before the binder recomputes
     * visibility for the new state.
     */
    @Override
    public void onControllerStateChanged(PlayerInfo.PlayerControllerState playerState) {
        // 分享和返回按钮监听点击
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        definitionButton.setOnClickListener(this);
        speedRatioButton.setOnClickListener(this);

        contentControlView.setPlayIcon(R.drawable.btn_normal_player_play_button);
        viewBinder.refreshVisibility();
    }

    @Override
    public void hideControls() {
        viewBinder.resetViews();
    }

    @Override
    public void onClick(View v) {
        // Each branch publishes only when a publisher is set, while the rate and definition
        // reports run even without one.
        switch (v.getId()) {
            case R.id.btnBackOrDown:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                            10029,
                            PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN));
                }
                break;
            case R.id.btnUnicom:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                            10030, new SideBarMessage(SideBarType.CARRIER_TOAST, 0)));
                }
                break;
            case R.id.btnShare:
                // The binder's ShareReqInfo is tagged with the full-screen share scene before it
                // is sent as a sidebar message.
                if (eventListener != null && viewBinder.getShareReqInfo() != null) {
                    ShareReqInfo shareReqInfo = viewBinder.getShareReqInfo();
                    shareReqInfo.scene = ShareReqInfo.ShareScence.PLAYER_FULLSCREEN_SHARE;
                    Logger.verbose("FeedLanscapePlayerUiCompnentController", "shareReqInfo =" + shareReqInfo);
                    eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                                    10030,
                                    new SideBarMessage(SideBarType.FULL_SCREEN_SHARE, shareReqInfo)));
                }
                break;
            case R.id.button_speed_ratio:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                            10030, new SideBarMessage(SideBarType.SPEED_RATIO, playerInfo)));
                }
                PlayerReportWrapper.reportRateButton(videoInfo, playerInfo);
                break;
            case R.id.button_definition:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                            10030, new SideBarMessage(SideBarType.DEFINITION, playerInfo)));
                }
                PlayerReportWrapper.reportDefinitionButton(videoInfo, playerInfo);
                break;
            // 视频列表
            case R.id.button_video_list:
                if (eventListener != null && videoInfo != null && playerInfo != null) {
                    FullScreenVidListSideBar.VidListSideBarData sideBarData = new FullScreenVidListSideBar.VidListSideBarData(
                            PlayerVideoLookup.getVideoList(videoInfo.getTitle(), playerInfo
                                    .getScene(), videoInfo.getVideoId()), videoInfo);
                    SideBarMessage sideBarMessage;
                    // A display state of 2 selects the plain video list sidebar; any other value
                    // selects the series list, both with the same data.
                    if (PlayerVideoLookup.getDisplayState(videoInfo.getTitle(), videoInfo, playerInfo.getScene()) == 2) {
                        sideBarMessage = new SideBarMessage(SideBarType.VID_LIST, sideBarData);
                    } else {
                        sideBarMessage = new SideBarMessage(SideBarType.TV_SERIES_LIST, sideBarData);
                    }
                    eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                            10030, sideBarMessage));
                }
                break;
        }

    }

    @Override
    public boolean handleEvent(Event event) {
        // The binder sees the event first and the content control view last, and this method
        // always returns false.
        viewBinder.handleEvent(event);
        switch (event.getId()) {
            case 1:
                // The message is cast without a type check, so event 1 must carry a PlayerInfo or
                // null.
                playerInfo = (PlayerInfo) event.getMessage();
                break;
            // 更新view
            case 2:
                videoInfo = (XVideoInfo) event.getMessage();
                if (videoInfo != null) {
                    updateLikeState(videoInfo.getExtraLikeItem());
                }
                break;
            case 6:
                // The hide task is posted only once video info exists.
                if (videoInfo != null) {
                    mainHandler.post(new HideTipsTask(this));
                }
                break;
            case 11:
                mainHandler.post(new HideVideoInfoTask(this));
                break;
            case 12:
            case 30602:
                // The detail-hide task is posted only in the DETAIL controller state.
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.DETAIL) {
                    mainHandler.post(new ShowDetailHideTask(this));
                }
                break;
            case 200:
            case 201:
                // The message must be a non-null PlayerInfo, because updateProgress reads it
                // directly.
                updateProgress((PlayerInfo) event.getMessage());
                break;
            case 401:
                mainHandler.post(new DefinitionUpdateTask(this, event));
                break;
            case 10005:
                if (playerInfo == null) {
                    break;
                }
                // A null message toggles the controls, but only while playing; a null message
                // while not playing matches neither branch and does nothing. A Boolean message
                // gives the wanted visibility and animates only when it differs from the content
                // control view's current state.
                if (playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.FULL_SCREEN) {
                    if (event.getMessage() == null) {
                        // 播放中点击才有动画
                        if (playerInfo.isPlaying()) {
                            viewBinder.animateViews(contentControlView.getVisibility() != View.VISIBLE);
                            break;
                        }
                    }
                    // 手势拖动快进快退控制控制器显示
                    if (event.getMessage() instanceof Boolean) {
                        boolean isShow = (Boolean) event.getMessage();
                        boolean isVisibility = contentControlView.getVisibility() == View.VISIBLE;
                        if (isShow != isVisibility) {
                            viewBinder.animateViews((boolean) event.getMessage());
                        }
                    }
                }
                break;
            case 10302:
                // The button shows the current definition's short name either way and is enabled
                // only when the definition list is non-empty.
                if (playerInfo != null && playerInfo.getCurrentDefinition() != null) {
                    List<Definition> list = playerInfo.getDefinitions();
                    if (list != null && list.size() > 0) {
                        definitionButton.setEnabled(true);
                        definitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    } else {
                        definitionButton.setEnabled(false);
                        definitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    }
                }
                break;
            case 20000:
                // A new video refreshes like state and resets the bar to 0; the progress task is
                // posted only in full screen.
                videoInfo = (XVideoInfo) event.getMessage();
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.FULL_SCREEN) {
                    mainHandler.post(new UpdateProgressTask(this));
                }
                if (videoInfo != null) {
                    updateLikeState(videoInfo.getExtraLikeItem());
                }
                progressBar.setProgress(0);
                break;
            case 30004:
                // 播放联通流量状态
                if (event.getMessage() instanceof Boolean) {
                    // True shows the carrier icon with 15dp padding; false clears the image
                    // (resource 0) and the padding and disables the button.
                    boolean netMode = (boolean) event.getMessage();
                    unicomButton.setEnabled(netMode);
                    unicomButton.setImageResource(netMode ? R.drawable.unicom_icon : 0);
                    int padding = 0;
                    if (netMode) {
                        padding = ListUtil.dip2px(activity, 15.0F);
                    }
                    unicomButton.setPadding(padding, padding, padding, padding);
                }
                break;
            case 10033:
                // Any message that is not a LikeItem, null included, disables the like button.
                if (event.getMessage() instanceof LikeItem) {
                    updateLikeState((LikeItem) event.getMessage());
                } else {
                    updateLikeState(null);
                }
                break;
        }
        contentControlView.handleEvent(event);
        return false;
    }

    /**
     * 当前位置和视频总时间
     */
    private void updateProgress(PlayerInfo playerInfo) {
        long currentPosition = playerInfo.getPosition();
        long duration = playerInfo.getDuration();
        int bufferPercent = playerInfo.getBufferPercent();
        // A buffer percent of 40 becomes 400, matching the thousandths scale of the main progress.
        progressBar.setSecondaryProgress(bufferPercent * 10);
        // Position is applied only when 0 < position <= duration, which also keeps the duration
        // above zero for the division. It is also skipped while the bar is pressed, so a drag is
        // not overwritten. Example: 45000 of 180000 gives 250.
        if (currentPosition <= duration && currentPosition > 0 && !progressBar.isPressed()) {
            int pos = (int) ((float) currentPosition / duration * 1000f);
            progressBar.setProgress(pos);
        }
    }

    private void updateLikeState(LikeItem likeItem) {
        // Without a like item the button is disabled but keeps its previous selected state.
        if (likeItem == null) {
            likeButton.setEnabled(false);
            return;
        }
        likeButton.setEnabled(true);
        likeButton.setSelected(likeItem.likeState != 0);
        //非初始状态才会有动画
        if (likeItem.likeState != 0) {
            // The scale animation plays on every call with a non-zero state, including when a
            // newly loaded video is already liked.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils
                    .loadAnimation(SYNApplication.getAppContext(), R.anim.like_scale);
            likeButton.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        // The binder and this class publish through the same publisher.
        viewBinder.setPublisher(publisher);
        eventListener = publisher;
    }
}
