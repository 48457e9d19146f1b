/*
 * Drives the player's overlay controls: it binds the share, like, back, speed and time views from
 * a container, reacts to numbered events from an EventPublisher and publishes its own events back
 * through it. Event 1 caches the player info. Events 2 and 20000 cache the video and rebuild the
 * share info and like subscription. Progress events refresh the time and speed labels, and 10032
 * switches videos. Views registered through addTopView, addBottomView and addVisibleView are
 * shown, hidden or slid in and out together. callback starts null, so nothing is published until
 * setPublisher is called.
 */
package com.tencent.synopsis.business.player.controller2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.player.component.FeedImmersionPlayerContentControlView;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.business.player.controller.PlayerVideoLookup;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.utils.PlayerReportUtil;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PlayerUiComponentController implements View.OnClickListener, EventHandler,
    EventPublisherAware, LikeEventSubscriber.LikeEventListener {
    /**
     * Also used as the source name of every event this controller publishes.
     */
    private static final String        TAG = "BasePlayerUiComponentController";
    /**
     * Every view whose visibility this controller toggles; it is package-visible so
     * ControlsAnimationListener can reset these views after the hide animation.
     */
    Set<View> visibleViews = new HashSet<>();
    /**
     * Current video, set by events 2 and 20000 and by changeVideo; VideoInfoUpdateTask also writes
     * score and timestamp into it.
     */
    XVideoInfo videoInfo;
    /**
     * Written by VideoInfoUpdateTask when event 401 is processed.
     */
    TVKNetVideoInfo netVideoInfo;
    private EventPublisher     callback;
    private PlayerInfo         playerInfo;
    private ShareReqInfo       shareInfo;
    /**
     * Event 401 work is posted through this handler instead of running inside handleEvent.
     */
    private com.badoo.mobile.util.WeakHandler      executor   = new com.badoo.mobile.util.WeakHandler();
    private Activity           activity;
    private ImageView          shareButton;
    private ImageView          likeButton;
    protected Button           speedRatioButton;
    private ImageView backButton;
    private PlayerTimeTextView timeText;
    /**
     * The show and hide sets are kept so a later call can cancel whichever one is still running.
     */
    private AnimatorSet        showAnimator;
    private AnimatorSet        hideAnimator;
    /**
     * Top views slide from 100 px above and bottom views from 100 px below; each of them is also
     * in visibleViews.
     */
    private Set<View>          topViews   = new HashSet<>();
    private Set<View>          bottomViews = new HashSet<>();
    private ViewGroup topMask;
    private ViewGroup bottomMask;
    /**
     * Like subscription for the current video's like key; it is replaced every time a new video
     * arrives.
     */
    private LikeEventSubscriber shareHelper;

    private FeedImmersionPlayerContentControlView contentView;

    public PlayerUiComponentController(@NonNull ViewGroup container, @NonNull Context context,
                                       AttributeSet attrs) {
        // The context must be an Activity, or the cast throws. onLikeEvent compares it with the top
        // activity.
        activity = (Activity)context;
        // Each lookup assumes the id exists in the container with the cast type; share, like and
        // back clicks all route to onClick.
        shareButton = (ImageView) container.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        likeButton = (ImageView) container.findViewById(R.id.btnLike);
        likeButton.setOnClickListener(this);
        speedRatioButton = (Button) container.findViewById(R.id.button_speed_ratio);
        timeText = (PlayerTimeTextView) container.findViewById(R.id.textView_player_time);
        backButton = (ImageView) container.findViewById(R.id.btnBackOrDown);
        backButton.setOnClickListener(this);
        topMask = (ViewGroup) container.findViewById(R.id.layout_top_mask);
        bottomMask = (ViewGroup) container.findViewById(R.id.layout_bottom_mask);
        contentView = (FeedImmersionPlayerContentControlView) container
            .findViewById(R.id.player_video_content_view);
        // Created here but subscribed only once a video arrives through event 2 or 20000.
        shareHelper = new LikeEventSubscriber();
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        callback = publisher;
        // The content view gets the same publisher, so its events join the same stream.
        contentView.setPublisher(callback);
    }

    @Override
    public boolean handleEvent(Event event) {
        // Ids not listed below fall through without any effect.
        switch (event.getId()) {
            case 1:
                // Cached state read by changeVideo, refreshVisibility and onLikeEvent.
                playerInfo = (PlayerInfo)event.getMessage();
                break;
            case 2:
            case 20000:
                // instanceof also rejects a null message, so a null or other payload leaves the
                // cached video and subscription unchanged.
                if (event.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo)event.getMessage();
                    if (videoInfo != null) {
                        // The share info is rebuilt from the new video's share item and id;
                        // getShareReqInfo hands it out.
                        shareInfo = new ShareReqInfo(
                            ShareReqInfo.ShareScence.PLAYER_SHARE,
                            videoInfo.getExtraShareItem(), videoInfo.getVideoId());
                        shareInfo.sourceName = videoInfo.getExtraSourceName();
                        Logger.verbose(TAG, "mShareReqInfo=" + shareInfo);
                        // The old like subscription is dropped first, so only the current video's
                        // like updates reach onLikeEvent. The key is null when the video has no like
                        // item.
                        shareHelper.unsubscribe();
                        shareHelper.subscribe(getLikeKey(), this);
                    }
                }
                break;
            case 200:
            case 201:
                // Events 200 and 201 must carry a PlayerInfo, or the cast throws.
                updatePlayerInfo((PlayerInfo)event.getMessage());
                break;
            case 401:
                // Posted rather than run inline; VideoInfoUpdateTask casts the message to
                // TVKNetVideoInfo only when it runs.
                executor.post(new VideoInfoUpdateTask(this, event));
                break;
            case 10003:
                contentView.setVisibility(View.GONE);
                break;
            // For a user switch, previous is captured before changeVideo overwrites videoInfo, so
            // the report can name both the old and the new video. The report is sent whenever a
            // previous video exists, even if changeVideo changed nothing.
            case 10032: {
                if (event.getMessage() instanceof XVideoInfo) {
                    XVideoInfo next = (XVideoInfo)event.getMessage();
                    XVideoInfo previous = videoInfo;
                    changeVideo(next);
                    if (previous != null) {
                        PlayerReportUtil.reportSwitch(previous.getVideoId(),
                            previous.getTitle(),
                            PlayerReportUtil.SwitchSource.USER_CLICK_SWITCH,
                            next.getVideoId(), next.getTitle());
                    }
                }
            }
            break;
            case 20001:
                // Event 20001 stops any running show or hide; cancelling the hide set also ends
                // it, which runs ControlsAnimationListener and hides the tracked views.
                if (showAnimator != null && showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                if (hideAnimator != null && hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                break;
        }
        // False for every id, handled or not.
        return false;
    }

    private void changeVideo(XVideoInfo videoInfo) {
        // Needs a publisher, a target video and cached player info; if any is missing, the method
        // only logs.
        if (callback == null || videoInfo == null || playerInfo == null) {
            Logger.debug(TAG,
                "change video info failed!xVideoInfo is null");
            return;
        }
        // A target with the same id as the current video publishes nothing and goes to the debug
        // log below.
        if (this.videoInfo == null || !videoInfo.getVideoId()
            .equals(this.videoInfo.getVideoId())) {
            // The cache is updated and event 20000 published before the lookup runs.
            this.videoInfo = videoInfo;
            callback.publishEvent(
                Event.create(TAG, 20000, videoInfo));
            // step 1: find video
            VideoInfo next = PlayerVideoLookup
                .findVideo(videoInfo.getTitle(), videoInfo.getVideoId(),
                    playerInfo.getScene(), videoInfo.getExtraTagLine());
            // step 2: change video
            if (next != null && playerInfo != null) {
                // this.videoInfo now holds the requested video, so this compares the looked-up vid
                // with the requested id. If requested "a" resolves to vid "b", 20000 is published
                // again with video "a". If the vids match, 10000 is published first when the
                // player is paused, then event 2.
                if (this.videoInfo == null || !next.vid
                    .equals(this.videoInfo.getVideoId())) {
                    if (callback != null) {
                        callback.publishEvent(
                            Event.create(TAG, 20000,
                                this.videoInfo));
                    }
                } else {
                    Logger.debug(TAG, "same video!ignore!");
                    if (callback != null) {
                        if (playerInfo != null && playerInfo.isPaused()) {
                            callback.publishEvent(
                                Event.create(TAG, 10000));
                        }
                        callback.publishEvent(
                            Event.create(TAG, 2,
                                this.videoInfo));
                    }
                }
            }
        } else {
            // Logs the requested video's own id and tag line, not the cached ones.
            Logger.debug(TAG,
                "change video info failed!xVideoInfo vid:" + videoInfo
                    .getVideoId() + ",uVid:" + videoInfo.getExtraTagLine());
        }
    }

    private void updatePlayerInfo(PlayerInfo event) {
        long position = event.getPosition();
        long duration = event.getDuration();
        // The label changes only for a position in 1..duration; for example, position 0, or
        // position 5000 with duration 4000, leaves the previous text.
        if (position <= duration && position > 0 && timeText != null) {
            timeText.setPositionAndDuration(position, duration);
        }
        if (event.getSpeedRatio() != null) {
            // setText receives the speed ratio's text resource id.
            speedRatioButton.setText(event.getSpeedRatio().getTextId());
        }
    }

    private String getLikeKey() {
        // Returns the key LikeManager gives back after taking in the video's like item; the key is
        // null with no video or no like item, and that null goes straight to subscribe.
        String likeKey = null;
        if (videoInfo != null) {
            LikeItem likeItem = videoInfo.getExtraLikeItem();
            if (likeItem != null) {
                likeKey = LikeManager.getInstance().updateLikeItem(likeItem).likeKey;
            }
        }
        return likeKey;
    }

    @Override
    public void onLikeEvent(LikeItemRecord likeItemRecord) {
        // Acts only while this controller's activity is the top one, and the incoming record is
        // never read. With no video or like item, 10033 is published with a null payload.
        if (activity != null && activity == SYNApplication.getTopActivity()) {
            if (videoInfo == null || videoInfo.getExtraLikeItem() == null) {
                if (callback != null) {
                    callback.publishEvent(
                        Event.create(TAG, 10033, null));
                }
                return;
            }
            if (videoInfo != null) {
                // The like item is replaced with what LikeManager returns before it is published
                // with 10033.
                videoInfo.setExtraLikeItem(
                    LikeManager.getInstance().updateLikeItem(videoInfo.getExtraLikeItem()));
            }
            if (callback != null) {
                callback.publishEvent(
                    Event.create(TAG, 10033,
                        videoInfo.getExtraLikeItem()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back publishes 10004, and like publishes 10034 only when the current video has a like
        // item; any other id does nothing.
        switch (v.getId()) {
            case R.id.btnBackOrDown: {
                if (callback != null) {
                    callback.publishEvent(Event.create(TAG, 10004));
                }
            }
            break;
            case R.id.btnLike:
                if (videoInfo != null && videoInfo.getExtraLikeItem() != null) {
                    if (callback != null) {
                        callback.publishEvent(Event.create(TAG, 10034));
                    }
                }
                break;
        }
    }

    public ShareReqInfo getShareReqInfo() {
        // Null until the first event 2 or 20000 that carries an XVideoInfo.
        return shareInfo;
    }

    public void addBottomView(View view) {
        // Both collections are sets, so adding the same view twice has no further effect.
        bottomViews.add(view);
        visibleViews.add(view);
    }

    public void addTopView(View view) {
        topViews.add(view);
        visibleViews.add(view);
    }

    public void addVisibleView(View view) {
        // The view joins neither the top nor the bottom set, so animateViews shows it at once and
        // hides it only when the hide animation ends.
        visibleViews.add(view);
    }

    public void removeView(View view) {
        // Hidden first, because once it is out of the sets no other call here touches it again.
        view.setVisibility(View.GONE);
        // The view is dropped from topViews, bottomViews and visibleViews.
        topViews.remove(view);
        bottomViews.remove(view);
        visibleViews.remove(view);
    }

    public void refreshVisibility() {
        for (View view : visibleViews) {
            // Views are shown only when player info exists and the player is neither playing,
            // finished or errored, nor initializing, as when paused. In every other case,
            // including no player info, they are hidden, and views already in the target state are
            // left alone.
            if (playerInfo != null
                    && !playerInfo.isPlaying() && !playerInfo.isFinishedOrError()
                    && !playerInfo.isInitializing()) {
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void resetViews() {
        // Cancelling a running hide also ends it, so ControlsAnimationListener resets alpha and
        // translation before the loop below.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        for (View view : visibleViews) {
            // Only VISIBLE views change; INVISIBLE ones are left as they are.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setViewsVisible(boolean visible) {
        for (View view : visibleViews) {
            // Sets visibility directly, without touching alpha, translation or the animators.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void animateViews(boolean isVisible) {
        if (isVisible) {
            // animate in
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.removeAllListeners();
                showAnimator.cancel();
            }
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
            }
            // All tracked views become opaque and visible first; only top and bottom views then
            // animate.
            for (View view : visibleViews) {
                view.setAlpha(1);
                view.setVisibility(View.VISIBLE);
            }
            showAnimator = new AnimatorSet();
            List<Animator> animatorList = new LinkedList<>();
            ObjectAnimator animator;
            for (View view : topViews) {
                // Top views slide down from 100 px above while fading in over 300 ms; the bottom
                // loop mirrors this from 100 px below.
                animator = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
                animator.setDuration(300);
                animatorList.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                animator.setDuration(300);
                animatorList.add(animator);
            }
            for (View view : bottomViews) {
                animator = ObjectAnimator.ofFloat(view, "translationY", 100, 0);
                animator.setDuration(300);
                animatorList.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                animator.setDuration(300);
                animatorList.add(animator);
            }
            // A fresh set is built on each call, and playTogether starts every slide and fade at
            // once.
            showAnimator.playTogether(animatorList);
            showAnimator.start();
        } else {
            // Only a running hide is cancelled here; a running show is not stopped by this branch.
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
            }
            hideAnimator = new AnimatorSet();
            // animate out
            contentView.setVisibility(View.GONE);
            List<Animator> animatorList = new LinkedList<>();
            ObjectAnimator animator;
            for (View view : topViews) {
                // Mirror of the show animation: top views move up 100 px and bottom views move
                // down 100 px while fading to 0.
                animator = ObjectAnimator.ofFloat(view, "translationY", 0, -100);
                animator.setDuration(300);
                animatorList.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                animator.setDuration(300);
                animatorList.add(animator);
            }
            for (View view : bottomViews) {
                animator = ObjectAnimator.ofFloat(view, "translationY", 0, 100);
                animator.setDuration(300);
                animatorList.add(animator);
                animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                animator.setDuration(300);
                animatorList.add(animator);
            }
            hideAnimator.playTogether(animatorList);
            // The listener makes every tracked view GONE and resets alpha and translation when
            // this set ends, or when it is cancelled with its listeners still attached.
            hideAnimator.addListener(new ControlsAnimationListener(this));
            hideAnimator.start();
        }
    }
}
