/*
 * Control bar that groups its buttons and masks into top and bottom sets, animates them in and
 * out, and reacts to player events and clicks. allViews is the set that every show and hide path
 * walks, including ControlsHideTask, ControlsHideOnResumeTask and HideAnimationListener, which
 * each take this bar. The video list button is removed from or added back to allViews according to
 * the scene and the list size. Clicks become event 10030 carrying a SideBarMessage that names the
 * sidebar to open. Each event goes first to the base class and last to contentControlView, and the
 * bar keeps contentControlView on its own publisher.
 */
package com.tencent.synopsis.business.player.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.sidebar.FullScreenVidListSideBar;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.common.util.DisplayUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PlayerControlBar extends BasePlayerUiComponentController {
    protected ImageView unicomButton;
    /**
     * Views that show and hide toggle: the union of topViews and bottomViews plus
     * contentControlView, minus videoListButton when it has been removed. It is package-visible so
     * the hide runnables and the listener can walk it.
     */
    protected Set<View> allViews = new HashSet<>();
    protected Button definitionButton;
    protected Button videoListButton;
    /**
     * These views slide up by 100 px when hidden and come back down when shown.
     */
    private Set<View> topViews = new HashSet<>();
    /**
     * These views slide down by 100 px when hidden and come back up when shown.
     */
    private Set<View> bottomViews = new HashSet<>();
    /**
     * Each show or hide builds a new set here, after cancelling a running one.
     */
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;


    public PlayerControlBar(@NonNull ViewGroup rootView, @NonNull Context context, AttributeSet attrs) {
        super(rootView, context, attrs);
        definitionButton = (Button) rootView.findViewById(R.id.button_definition);
        definitionButton.setOnClickListener(this);
        videoListButton = (Button) rootView.findViewById(R.id.button_video_list);
        videoListButton.setOnClickListener(this);
        unicomButton = (ImageView) rootView.findViewById(R.id.btnUnicom);
        unicomButton.setOnClickListener(this);
        // Views from the base class are grouped here by the edge they slide toward.
        topViews.add(titleView);
        topViews.add(shareButton);
        topViews.add(likeButton);
        topViews.add(unicomButton);
        topViews.add(speedRatioButton);
        topViews.add(backButton);
        topViews.add(topMask);
        bottomViews.add(timeView);
        bottomViews.add(definitionButton);
        bottomViews.add(videoListButton);
        bottomViews.add(bottomMask);
        bottomViews.add(progressBar);
        allViews.addAll(topViews);
        allViews.addAll(bottomViews);
        // contentControlView is in allViews but in neither edge set, so it is shown and hidden
        // without animation.
        allViews.add(contentControlView);
    }

    @Override
    public void onControllerStateChanged(PlayerInfo.PlayerControllerState currentState) {
        super.onControllerStateChanged(currentState);
        if (currentState == null) {
            Logger.error("BasePlayerUiComponentController", "last state is null!");
        } else {
            // Only DETAIL has extra handling here; every other state gets only the base class
            // behavior.
            switch (currentState) {
                case DETAIL:
                    timeView.setTextSize(13);
                    titleView.setMaxLines(1);
                    RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) timeView
                            .getLayoutParams();
                    // Margins are given in dp and converted to pixels for the current screen.
                    timeLayoutParams.bottomMargin = DisplayUtil.dp2px(activity, 9);
                    timeView.setLayoutParams(timeLayoutParams);

                    RelativeLayout.LayoutParams netInfoLayoutParams = (RelativeLayout.LayoutParams) netInfoView
                            .getLayoutParams();
                    netInfoLayoutParams.topMargin = DisplayUtil.dp2px(activity, 58);
                    netInfoLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    netInfoView.setLayoutParams(netInfoLayoutParams);
                    if ((currentVideo != null) && (currentVideo.getVideoId() != null)) {
                        if (playerInfo != null) {
                            List<VideoInfo> videoList = PlayerVideoLookup.getVideoList(currentVideo.getTitle
                                            (), playerInfo.getScene(),
                                    currentVideo.getVideoId());
                            // A list with zero or one entry offers nothing to choose. The button
                            // leaves allViews, so later show loops no longer make it visible.
                            if ((videoList == null) || (videoList.size() <= 1)) {
                                allViews.remove(videoListButton);
                                videoListButton.setVisibility(View.GONE);
                            }
                        }
                    }
                    for (View allView : allViews) {
                        // Controls are shown only when PlayerInfo exists and the player is neither
                        // playing, finished/errored nor initializing, as when paused. Any other
                        // case, null PlayerInfo included, hides them.
                        if ((playerInfo != null) && (!playerInfo.isPlaying() && !playerInfo.
                                isFinishedOrError() && !playerInfo.isInitializing())) {
                            if (allView.getVisibility() == View.GONE) {
                                allView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (allView.getVisibility() == View.VISIBLE) {
                                allView.setVisibility(View.GONE);
                            }
                        }


                    }


                    break;
            }
        }
    }

    @Override
    public void hideControls() {
        // Cancelling a running hideAnimator still fires its HideAnimationListener, which resets
        // alpha and translation. The loop then sets every view in allViews GONE without animation.
        if ((showAnimator != null) && (showAnimator.isRunning())) {
            showAnimator.cancel();
        }
        if ((hideAnimator != null) && (hideAnimator.isRunning())) {
            hideAnimator.cancel();
        }
        for (View allView : allViews) {
            if (allView.getVisibility() == View.VISIBLE) {
                allView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case asks for a sidebar by publishing event 10030 with a SideBarMessage. Without a
        // publisher nothing is sent, but the definition click still reports.
        switch (v.getId()) {
            case R.id.button_definition: {
                if (playerEventDispatcher != null) {
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10030, new SideBarMessage
                            (SideBarType.DEFINITION, playerInfo)));
                }
                PlayerReportWrapper.reportDefinitionButton(currentVideo, playerInfo);
                break;
            }
            case R.id.btnUnicom: {
                if (playerEventDispatcher != null) {
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10030, new SideBarMessage
                            (SideBarType.CARRIER_TOAST, 0)));
                }
                break;
            }
            case R.id.button_video_list: {
                // The list is looked up again at click time, so the sidebar shows the list as it
                // is now, not as it was when the button was set up.
                if (playerEventDispatcher != null && currentVideo != null && playerInfo != null) {
                    List<VideoInfo> videoList = PlayerVideoLookup.getVideoList(currentVideo.getTitle(), playerInfo
                            .getScene(), currentVideo.getVideoId());
                    FullScreenVidListSideBar.VidListSideBarData data = new FullScreenVidListSideBar
                            .VidListSideBarData(videoList, currentVideo);
                    int displayState = PlayerVideoLookup.getDisplayState(currentVideo.getTitle
                            (), currentVideo, playerInfo.getScene());
                    // A display state of 2 opens the plain video list; any other value opens the
                    // series list. Both get the same data.
                    SideBarMessage message = displayState == 2 ?
                            new SideBarMessage(SideBarType.VID_LIST, data) :
                            new SideBarMessage(SideBarType.TV_SERIES_LIST, data);
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10030, message));
                }
                break;
            }
            case R.id.btnShare:{
                if(playerEventDispatcher != null && shareInfo != null) {
                    // Changes the scene field of the shareInfo object itself before sending it.
                    shareInfo.scene = ShareReqInfo.ShareScence.PLAYER_FULLSCREEN_SHARE;
                    playerEventDispatcher.
                            publishEvent(Event.create("BasePlayerUiComponentController", 10030, new SideBarMessage(
                                    SideBarType.FULL_SCREEN_SHARE, shareInfo)));
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        // The base class sees every event first and contentControlView sees it last; this method
        // returns false for all ids.
        super.handleEvent(event);
        switch (event.getId()) {
            case 1: {
                if ((playerInfo != null) && (playerInfo.getScene() != null)) {
                    // In the album scene the list button is hidden and left out of show and hide.
                    // Any other scene puts it back in allViews, but its visibility changes only on
                    // the next show or hide loop.
                    if (playerInfo.getScene() == PlayerInfo.PlayerScene.ALBUM) {
                        videoListButton.setVisibility(View.GONE);
                        allViews.remove(videoListButton);
                    } else {
                        allViews.add(videoListButton);
                    }
                }
                break;
            }
            case 2: {
                if (currentVideo != null) {
                    updateLikeButton(currentVideo.getExtraLikeItem());
                }
                break;
            }
            case 401: {
                // Definitions are copied into PlayerInfo first. The label shows the current
                // definition in both branches, but the button is enabled only when the list is not
                // empty.
                Definition.fillFromVideoInfo((TVKNetVideoInfo) event.getMessage(), playerInfo);
                if (playerInfo.getCurrentDefinition() != null) {
                    List<Definition> definitions = playerInfo.getDefinitions();
                    if ((definitions != null) && (definitions.size() > 0)) {
                        definitionButton.setEnabled(true);
                        definitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    } else {
                        definitionButton.setEnabled(false);
                        definitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    }
                }
                break;
            }
            case 11:
            case 12:
            case 30602: {
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo
                        .PlayerControllerState.FULL_SCREEN) {
                    // The hide is queued on taskQueue rather than done here, and only in
                    // full-screen state.
                    taskQueue.post(new ControlsHideTask(this));
                }
                break;
            }
            case 10005: {
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo
                        .PlayerControllerState.FULL_SCREEN) {
                    // A null message toggles: visible content controls are hidden and hidden ones
                    // are shown. A Boolean asks for a state and is ignored if that state already
                    // holds. Any other message type is ignored.
                    if (event.getMessage() == null) {
                        updateTipsVisibility(contentControlView.getVisibility() != View.VISIBLE);
                    } else if (event.getMessage() instanceof Boolean) {
                        boolean needShow = (boolean) event.getMessage();
                        boolean isShown = (contentControlView.getVisibility() == View.VISIBLE);
                        if (needShow != isShown) {
                            updateTipsVisibility(needShow);
                        }
                    }
                }
                break;
            }
            case 10033: {
                if (event.getMessage() instanceof LikeItem) {
                    updateLikeButton(((LikeItem) event.getMessage()));
                } else {
                    updateLikeButton(null);
                }
                break;
            }
            case 20000: {
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo
                        .PlayerControllerState.FULL_SCREEN) {
                    // A new video in full screen starts with its controls hidden, and the like
                    // button is refreshed from the new video's like item.
                    taskQueue.post(new ControlsHideOnResumeTask(this));
                }
                if (currentVideo != null) {
                    updateLikeButton(currentVideo.getExtraLikeItem());
                }
                break;
            }
            case 20001: {
                // Running animators are cancelled. A hide cancelled with its listener attached
                // still ends with the views GONE.
                if (showAnimator != null && showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                if (hideAnimator != null && hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                break;
            }
            case 30004: {
                if(event.getMessage() instanceof Boolean) {
                    boolean unicomEnable = (boolean) event.getMessage();
                    unicomButton.setEnabled(unicomEnable);
                    // Resource 0 clears the icon, and the disabled state also sets the padding to
                    // 0.
                    unicomButton.setImageResource( unicomEnable? R.drawable.unicom_icon : 0);
                    int padding = unicomEnable ? DisplayUtil.dp2px(activity, 15) : 0;
                    unicomButton.setPadding(padding, padding, padding, padding);
                }

                break;
            }
            default:
                break;
        }
        contentControlView.handleEvent(event);
        return false;
    }

    private void updateLikeButton(LikeItem likeItem) {
        // A null item, such as event 10033 with a message that is not a LikeItem, disables the
        // button.
        if (likeItem == null) {
            likeButton.setEnabled(false);
        } else {
            likeButton.setEnabled(true);
            likeButton.setSelected((likeItem.likeState != 0));
            // Any non-zero likeState counts as liked and replays the scale animation, also on the
            // refreshes from events 2 and 20000.
            if (likeItem.likeState != 0) {
                ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(SYNApplication
                        .getAppContext(), R.anim
                        .like_scale);
                likeButton.startAnimation(animation);
            }

        }
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        super.setPublisher(publisher);
        // Keeps contentControlView publishing through the same EventPublisher as this bar.
        contentControlView.setPublisher(publisher);
    }


    /**
     * Animates the controls in or out over 300 ms. Top views travel 100 px from above, bottom
     * views 100 px from below, and alpha fades between 0 and 1.
     */
    private void updateTipsVisibility(boolean isShow) {
        if (isShow) {
            if ((showAnimator != null) && (showAnimator.isRunning())) {
                // Listeners are removed before cancel because cancel still delivers the end
                // callback.
                showAnimator.removeAllListeners();
                showAnimator.cancel();
            }
            if ((hideAnimator != null) && (hideAnimator.isRunning())) {
                // A hide still in progress must not set the views GONE after this show.
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
            }
            // All views, including contentControlView, are made visible and opaque at once. The
            // animators then drive the top and bottom sets from their explicit start values.
            for (View allView : allViews) {
                allView.setAlpha(1);
                allView.setVisibility(View.VISIBLE);
            }
            showAnimator = new AnimatorSet();
            List<Animator> animators = new LinkedList<>();
            for (View view : topViews) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
                animator.setDuration(300);
                animators.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                animator.setDuration(300);
                animators.add(animator);
            }
            for (View view : bottomViews) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 100, 0);
                animator.setDuration(300);
                animators.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                animator.setDuration(300);
                animators.add(animator);
            }
            showAnimator.playTogether(animators);
            showAnimator.start();
        } else {
            if ((hideAnimator != null) && (hideAnimator.isRunning())) {
                // Restarting a hide removes the old listener so that only the new set's listener
                // finishes the job.
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
            }
            // contentControlView is not animated, so it disappears at once while the edges slide
            // out.
            contentControlView.setVisibility(View.GONE);
            hideAnimator = new AnimatorSet();
            List<Animator> animators = new LinkedList<>();
            for (View view : topViews) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -100);
                animator.setDuration(300);
                animators.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                animator.setDuration(300);
                animators.add(animator);
            }
            for (View view : bottomViews) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, 100);
                animator.setDuration(300);
                animators.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                animator.setDuration(300);
                animators.add(animator);
            }
            hideAnimator.playTogether(animators);
            // On end or cancel the listener restores alpha 1 and translation 0 and sets allViews
            // GONE, so the next show starts from a clean state.
            hideAnimator.addListener(new HideAnimationListener(this));
            hideAnimator.start();
        }
    }
}
