/*
 * Shows and hides the detail player's overlay controls and reacts to player events. visibleViews
 * is the set that every show or hide acts on: it starts as the top views, the bottom views and
 * contentControlView, and event 1 adds or removes buttons by scene. updateTipsVisibility slides
 * the top views from above and the bottom views from below, in or out. After a hide,
 * HideViewsAnimatorListener resets the views and removes them, while HideViewsRunnable hides them
 * without animation on some events. Every event handled here is then passed on to
 * contentControlView.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.util.ListUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DetailPlayerControlsController extends BasePlayerUiComponentController {
    protected ImageView mExpandBtn;
    protected Button mDefinitionButton;

    /**
     * Package-private because HideViewsAnimatorListener and HideViewsRunnable iterate it. Its
     * membership changes with the scene, so it can differ from topViews plus bottomViews.
     */
    Set<View> visibleViews = new HashSet<>();
    /**
     * The top and bottom groups only choose the slide direction of the animations and are not
     * changed after construction.
     */
    private Set<View> topViews = new HashSet<>();
    private Set<View> bottomViews = new HashSet<>();

    /**
     * One animator of each kind is kept; a new show or hide replaces the stored one after
     * cancelling a running one.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Kept so that event 10029 can dismiss a dialog that is still open.
     */
    private BottomShareDialog shareDialog;

    public DetailPlayerControlsController(@NonNull ViewGroup uiRootView, @NonNull Context context, AttributeSet attributeSet) {
        super(uiRootView, context, attributeSet);
        mExpandBtn = (ImageView) uiRootView.findViewById(R.id.btnExpand);
        mExpandBtn.setOnClickListener(this);

        mDefinitionButton = (Button) uiRootView.findViewById(R.id.button_small_definition);
        mDefinitionButton.setOnClickListener(this);

        // timeView, progressBar, the masks, shareButton, titleView, speedRatioButton and
        // contentControlView are inherited fields, read here after super has run.
        bottomViews.add(mExpandBtn);
        bottomViews.add(timeView);
        bottomViews.add(progressBar);
        bottomViews.add(bottomMask);

        topViews.add(shareButton);
        topViews.add(titleView);
        topViews.add(speedRatioButton);
        topViews.add(mDefinitionButton);
        topViews.add(topMask);

        visibleViews.addAll(bottomViews);
        visibleViews.addAll(topViews);
        visibleViews.add(contentControlView);
    }

    @Override
    public void onControllerStateChanged(PlayerInfo.PlayerControllerState lastState) {
        super.onControllerStateChanged(lastState);
        // With a null lastState the visibility pass below is skipped as well.
        if (lastState == null) {
            Logger.error("BasePlayerUiComponentController", "last state is null!");
            return;
        }
        switch (lastState) {
            case TINY_WINDOW:
                progressBar.setEnabled(true);
                break;
            // Compact full-screen layout: hides the progress bar, shrinks the time text, allows
            // two title lines and moves the time and net-info views by dp values converted with
            // the activity.
            case FULL_SCREEN:
                progressBar.setVisibility(View.GONE);
                timeView.setTextSize(10);
                titleView.setMaxLines(2);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
                layoutParams.bottomMargin = ListUtil.dpToPx(activity, 11f);
                timeView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams netInfoParams = (RelativeLayout.LayoutParams) netInfoView.getLayoutParams();
                netInfoParams.topMargin = ListUtil.dpToPx(activity, 40f);
                netInfoParams.width = ListUtil.dpToPx(activity, 250f);
                netInfoView.setLayoutParams(netInfoParams);

                // As with event 1, the album scene keeps the back button hidden. Either way it is
                // reset to full opacity and zero offset, so it is not left faded or shifted.
                if (playerInfo != null && playerInfo.getScene() == PlayerInfo.PlayerScene.ALBUM) {
                    backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
                backButton.setAlpha(1f);
                backButton.setTranslationY(0f);
                break;
            default:
                break;
        }

        // Everything is hidden when playerInfo is missing or playback is playing, finished or
        // errored, or initializing. Otherwise only GONE views are restored, and INVISIBLE ones are left as they
        // are.
        for (View view : visibleViews) {
            if (playerInfo == null || playerInfo.isPlaying() || playerInfo.isFinishedOrError() || playerInfo.isInitializing()) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            } else {
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        Logger.verbose("BasePlayerUiComponentController", "btn back alpha:" + backButton.getAlpha() + ",btn back transY：" + backButton.getTranslationY() + "，vis:" + backButton.getVisibility());
    }

    @Override
    public void hideControls() {
        // Running animators are cancelled first so they cannot write alpha or translation after
        // the views are hidden. A cancelled hideAnimator still runs its listener's end callback,
        // which also resets and hides the views.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        // Only VISIBLE views change, so INVISIBLE ones keep their state.
        for (View view : visibleViews) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        super.setPublisher(publisher);
        // contentControlView publishes on the same dispatcher as this controller.
        contentControlView.setPublisher(publisher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Expand publishes 10029 with landscape full screen. handleEvent here answers 10029 by
            // dismissing an open share dialog, and VerticalGestureController stores the new window
            // type.
            case R.id.btnExpand:
                if (playerEventDispatcher != null) {
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10029, PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN));
                }
                break;
            // Publishes a DEFINITION SideBarMessage carrying playerInfo; the report runs even
            // without a dispatcher.
            case R.id.button_small_definition:
                if (playerEventDispatcher != null) {
                    playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController", 10030, new SideBarMessage(SideBarType.DEFINITION, playerInfo)));
                }
                PlayerReportWrapper.reportDefinitionButton(currentVideo, playerInfo);
                break;
            case R.id.btnShare:
                // A new dialog is built on each tap while shareInfo is set, replacing the stored
                // reference. Without shareInfo the tap does nothing here.
                if (shareInfo != null) {
                    shareDialog = new BottomShareDialog.ShareDialogBuilder(activity).setShareReqInfo(shareInfo).setShowOther(true).build();
                    shareDialog.show();
                }
            default:
                break;
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        // Base handling runs first, then the cases below, and every event ends in
        // contentControlView; false is always returned.
        super.handleEvent(event);
        switch (event.getId()) {
            case 11:
            case 12:
            case 20000:
            case 30602:
                // Hiding is posted to taskQueue rather than done now, and it neither animates nor
                // cancels running animators.
                taskQueue.post(new HideViewsRunnable(this));
                break;
            case 10029:
                // Only a PlayerWindowType message dismisses an open share dialog.
                if (event.getMessage() instanceof PlayerWindowType) {
                    if (shareDialog != null && shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
                break;
            case 1:
                // Nothing changes while playerInfo or its scene is null. The album scene hides the
                // back, share, definition and speed buttons and drops the last three from
                // visibleViews, so later shows keep them hidden, while titleView joins the set.
                // Other scenes do the reverse.
                if (playerInfo != null && playerInfo.getScene() != null) {
                    if (playerInfo.getScene() == PlayerInfo.PlayerScene.ALBUM) {
                        // 专辑，不显示分享，显示标题
                        backButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        visibleViews.remove(shareButton);
                        visibleViews.add(titleView);

                        mDefinitionButton.setVisibility(View.GONE);
                        visibleViews.remove(mDefinitionButton);
                        speedRatioButton.setVisibility(View.GONE);
                        visibleViews.remove(speedRatioButton);
                    } else {
                        // 非专辑，显示分享，不显示标题
                        backButton.setVisibility(View.VISIBLE);
                        visibleViews.add(shareButton);
                        visibleViews.add(mDefinitionButton);
                        visibleViews.add(speedRatioButton);
                        titleView.setVisibility(View.GONE);
                        visibleViews.remove(titleView);
                    }
                }
                break;
            case 20001:
                // Both animators are cancelled without removing listeners, so a running hide still
                // ends with its listener resetting and hiding the views, and a running show stops
                // where it is.
                if (showAnimator != null && showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                if (hideAnimator != null && hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                break;
            case 10005:
                // Applies only in the DETAIL controller state, and contentControlView's visibility
                // stands for the whole overlay. A null message toggles it. A Boolean is applied
                // only when it differs: true while contentControlView is VISIBLE does nothing, so
                // a running animation is not restarted.
                if (playerInfo != null
                        && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.DETAIL) {
                    if (event.getMessage() == null) {
                        updateTipsVisibility(contentControlView.getVisibility() != View.VISIBLE);
                    } else if (event.getMessage() instanceof Boolean) {
                        boolean visible = (boolean) event.getMessage();
                        if (visible != (contentControlView.getVisibility() == View.VISIBLE))
                            updateTipsVisibility(visible);
                    }
                }
                break;
            case 401:
                // Fills playerInfo's definitions from the TVKNetVideoInfo message. The button
                // shows the current definition's short name and is enabled only when the
                // definition list is present and non-empty.
                Definition.fillFromVideoInfo((TVKNetVideoInfo) event.getMessage(), playerInfo);
                if (playerInfo.getCurrentDefinition() != null) {
                    List<Definition> definitions = playerInfo.getDefinitions();
                    if (definitions != null && definitions.size() > 0) {
                        mDefinitionButton.setEnabled(true);
                        mDefinitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    } else {
                        mDefinitionButton.setEnabled(false);
                        mDefinitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    }
                }
                break;
            default:
                break;
        }
        contentControlView.handleEvent(event);
        return false;
    }

    /**
     * Animates the overlay in (true) or out (false) over 300 ms: top views move 100 px from above,
     * bottom views move 100 px from below, and alpha changes between 0 and 1.
     */
    private void updateTipsVisibility(boolean visible) {
        if (visible) {
            // showAnimator在运行中则立即取消
            if (showAnimator != null && showAnimator.isRunning()) {
                // Listeners are removed before cancelling, so the hide listener's end callback
                // cannot set the views GONE just after they are shown below.
                showAnimator.removeAllListeners();
                showAnimator.cancel();
            }
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
            }
            // Every view in visibleViews is made visible and opaque first. contentControlView has
            // no animator, so it appears at once.
            for (View view : visibleViews) {
                view.setAlpha(1f);
                view.setVisibility(View.VISIBLE);
            }
            showAnimator = new AnimatorSet();
            List<Animator> animatorList = new LinkedList<>();
            for (View viewUp : topViews) {
                ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(viewUp, "translationY", new float[]{-100, 0});
                {
                    slideInAnimator.setDuration(300);
                    animatorList.add(slideInAnimator);
                }
                ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(viewUp, "alpha", new float[]{0, 1.0f});
                {
                    fadeInAnimator.setDuration(300);
                    animatorList.add(fadeInAnimator);
                }
            }
            for (View viewDown : bottomViews) {
                ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(viewDown, "translationY", new float[]{100, 0});
                {
                    slideInAnimator.setDuration(300);
                    animatorList.add(slideInAnimator);
                }
                ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(viewDown, "alpha", new float[]{0, 1.0f});
                {
                    fadeInAnimator.setDuration(300);
                    animatorList.add(fadeInAnimator);
                }
            }
            // The animators are built anew on each call and all run together.
            showAnimator.playTogether(animatorList);
            showAnimator.start();
        } else {
            // hideAnimator在运行中则立即取消
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
            }
            // Only a running hideAnimator is stopped here. contentControlView vanishes at once
            // because it belongs to neither group.
            hideAnimator = new AnimatorSet();
            contentControlView.setVisibility(View.GONE);

            List<Animator> animatorList = new LinkedList<>();
            for (View viewUp : topViews) {
                ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(viewUp, "translationY", new float[]{0, -100});
                {
                    slideOutAnimator.setDuration(300);
                    animatorList.add(slideOutAnimator);
                }
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(viewUp, "alpha", new float[]{1.0f, 0});
                {
                    fadeOutAnimator.setDuration(300);
                    animatorList.add(fadeOutAnimator);
                }
            }
            for (View viewDown : bottomViews) {
                ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(viewDown, "translationY", new float[]{0, 100});
                {
                    slideOutAnimator.setDuration(300);
                    animatorList.add(slideOutAnimator);
                }
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(viewDown, "alpha", new float[]{1.0f, 0});
                {
                    fadeOutAnimator.setDuration(300);
                    animatorList.add(fadeOutAnimator);
                }
            }
            hideAnimator.playTogether(animatorList);
            // At the end the listener restores alpha 1 and translation 0 and sets each view in
            // visibleViews GONE, so the next show starts from the resting layout.
            hideAnimator.addListener(new HideViewsAnimatorListener(this));
            hideAnimator.start();
        }
    }
}
