/*
 * Play, previous and next buttons laid over the small-screen player. handleEvent keeps the latest
 * PlayerInfo, XVideoInfo and window type, and resizes the buttons when the window type changes. It
 * also posts show, hide, enable and reset tasks built from this view to a weak handler. Clicks
 * become events published through the EventPublisher given by setPublisher. Package-private
 * helpers run the play-icon rotations and refresh the navigation buttons; previous and next
 * lookups are cached until a new video clears them.
 */
package com.tencent.synopsis.business.player.component;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.controller.PlayerVideoLookup;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.util.ListUtil;

public class PlayerVideoContentControlView extends RelativeLayout implements View.OnClickListener, EventHandler, EventPublisherAware {

    /**
     * Created without a looper argument, so posted tasks run on the looper of the thread that
     * built the view.
     */
    private com.badoo.mobile.util.WeakHandler uiHandler;
    private EventPublisher playerCallback;

    PlayerInfo playerInfo;
    private XVideoInfo videoInfo;

    ImageView playButton;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Last window type seen. It starts null, so the first window-type event always resizes.
     */
    private PlayerWindowType windowType;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Cached neighbours for updateNavButtons. Null means either not looked up yet or none found,
     * and in both cases the next call looks again.
     */
    private VideoInfo prevVideoInfo;
    private VideoInfo nextVideoInfo;

    public PlayerVideoContentControlView(Context context) {
        super(context);
        initView(context, null);
    }

    public PlayerVideoContentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.layout_player_small_screen_video_content_control, this);

        playButton = (ImageView) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);

        prevButton = (ImageView) findViewById(R.id.btn_player_pre);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.btn_player_next);
        nextButton.setOnClickListener(this);

        uiHandler = new com.badoo.mobile.util.WeakHandler();
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        playerCallback = publisher;
    }

    @Override
    public boolean handleEvent(Event se) {
        switch (se.getId()) {
            case 6:
                uiHandler.post(new ContentEnableTask(this));
                break;
            case 101:
                uiHandler.post(new ContentHideTask(this));
                break;
            case 102:
                uiHandler.post(new ContentShowTask(this));
                break;
            case 200:
            case 201:
                uiHandler.post(new ContentResetTask(this));
                break;
            case 1:
                // 更新播放器信息
                playerInfo = (PlayerInfo) se.getMessage();
                break;
            case 2:
                if (se.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) se.getMessage();
                }
                break;
            case 20000:
                if (se.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) se.getMessage();
                    // 变更播放内容，重置并禁用暂停/播放按钮
                    playButton.setSelected(false);
                    playButton.setEnabled(false);

                    // Clearing both caches makes updateNavButtons look up neighbours for the new
                    // video instead of reusing the old ones.
                    nextVideoInfo = null;
                    prevVideoInfo = null;
                }
                break;
            case 10029:
                if (se.getMessage() instanceof PlayerWindowType) {
                    PlayerWindowType type = (PlayerWindowType) se.getMessage();
                    // Layout is recomputed only on an actual change, but windowType is updated
                    // below either way.
                    if (windowType != type) {
                        // 屏幕状态发生改变，需要调整Button的大小
                        RelativeLayout.LayoutParams playButtonParams = (LayoutParams) playButton.getLayoutParams();
                        RelativeLayout.LayoutParams prevButtonParams = (LayoutParams) prevButton.getLayoutParams();
                        RelativeLayout.LayoutParams nextButtonParams = (LayoutParams) nextButton.getLayoutParams();

                        switch (type) {
                            case WINDOW_STATE_SMALL:
                                // Small window: play button 50 dp square with 35 dp left and right
                                // margins; previous and next 35 dp square.
                                playButtonParams.height = playButtonParams.width = ListUtil.dpToPx(SYNApplication.getAppContext(), 50);
                                playButtonParams.leftMargin = playButtonParams.rightMargin = ListUtil.dpToPx(SYNApplication.getAppContext(), 35);

                                prevButtonParams.width = prevButtonParams.height = nextButtonParams.width = nextButtonParams.height = ListUtil.dpToPx(SYNApplication.getAppContext(), 35);
                                break;
                            case WINDOW_STATE_VERTICAL_FULL_SCREEN:
                                // Only the play size changes here; margins and arrow sizes keep
                                // their last values. Going from small to vertical full screen
                                // therefore leaves 35 dp margins and 35 dp arrows.
                                playButtonParams.height = playButtonParams.width = ListUtil.dpToPx(SYNApplication.getAppContext(), 68);
                                break;
                            case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                                // Landscape: play button 58 dp with 88 dp margins; arrows 40 dp.
                                playButtonParams.height = playButtonParams.width = ListUtil.dpToPx(SYNApplication.getAppContext(), 58);
                                playButtonParams.leftMargin = playButtonParams.rightMargin = ListUtil.dpToPx(SYNApplication.getAppContext(), 88);

                                prevButtonParams.width = prevButtonParams.height = nextButtonParams.width = nextButtonParams.height = ListUtil.dpToPx(SYNApplication.getAppContext(), 40);
                                break;
                        }

                        // Reassigning the params requests a new layout; for a type not matched
                        // above they are reapplied unchanged.
                        playButton.setLayoutParams(playButtonParams);
                        prevButton.setLayoutParams(prevButtonParams);
                        nextButton.setLayoutParams(nextButtonParams);
                    }

                    windowType = type;
                }
                break;
            case 20001:
                // Stops both play-icon animations; the sets are kept and are replaced on the next
                // animation call.
                if(showAnimator != null) {
                    showAnimator.cancel();
                }
                if(hideAnimator != null) {
                    hideAnimator.cancel();
                }
                break;
        }

        return false;
    }

    final void animatePlayIconForward() {
        // A running set is cancelled and its listeners removed before a new set takes its place; a
        // finished set is simply dropped.
        if(hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
            hideAnimator.removeAllListeners();
        }

        hideAnimator = new AnimatorSet();
        // Rotation starts at 0 on each run rather than at the current angle, so a second run snaps
        // the icon back to 0 before turning it.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this.playButton, "rotation", 0, 90);
        rotateAnimator.setDuration(150);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this.playButton, "alpha", 1, 0.5f);
        ObjectAnimator inverseFadeAnimator = ObjectAnimator.ofFloat(this.playButton, "alpha", 0.5f, 1);
        inverseFadeAnimator.setDuration(150);
        fadeAnimator.setDuration(150);

        // In play().with().after(), the after animation runs first: alpha 1 to 0.5 for 150 ms,
        // then alpha 0.5 to 1 together with rotation 0 to 90 for 150 ms. That is 300 ms in all,
        // ending fully opaque at 90 degrees.
        hideAnimator.play(inverseFadeAnimator).with(rotateAnimator).after(fadeAnimator);
        hideAnimator.addListener(new ContentRotationEndListener(this));
        hideAnimator.start();
    }

    final void animatePlayIconBackward() {
        if(showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
            showAnimator.removeAllListeners();
        }

        showAnimator = new AnimatorSet();
        // Mirror of animatePlayIconForward on showAnimator: the same 300 ms sequence, rotating
        // from 0 to -90 and ending with PlayerVideoSelectAnimListener.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this.playButton, "rotation", 0, -90);
        rotateAnimator.setDuration(150);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this.playButton, "alpha", 1, 0.5f);
        ObjectAnimator inverseFadeAnimator = ObjectAnimator.ofFloat(this.playButton, "alpha", 0.5f, 1);
        inverseFadeAnimator.setDuration(150);
        fadeAnimator.setDuration(150);

        showAnimator.play(inverseFadeAnimator).with(rotateAnimator).after(fadeAnimator);
        showAnimator.addListener(new PlayerVideoSelectAnimListener(this));
        showAnimator.start();
    }

    final void updateNavButtons() {
        // Navigation applies only in the DETAIL and ORIGINAL scenes with both infos known;
        // otherwise the buttons keep their current visibility.
        if (playerInfo == null || videoInfo == null || (!(playerInfo.getScene() == PlayerInfo.PlayerScene.DETAIL || playerInfo.getScene() == PlayerInfo.PlayerScene.ORIGINAL))) {
            return;
        }

        // When the lookup has no video for this title and scene, the buttons are also left as they
        // are.
        if (!PlayerVideoLookup.hasVideo(videoInfo.getTitle(), playerInfo.getScene())) {
            return;
        }

        // Looked up only while the cache is null. Once a neighbour is found, its button is not
        // updated again until a new video clears the cache; a null result is retried on the next
        // call.
        if (prevVideoInfo == null) {
            prevVideoInfo = PlayerVideoLookup.getPreviousVideo(videoInfo.getTitle(), videoInfo.getVideoId(), playerInfo.getScene(), videoInfo.getExtraTagLine());
            prevButton.setVisibility(prevVideoInfo == null ? GONE : VISIBLE);
        }
        if (nextVideoInfo == null) {
            nextVideoInfo = PlayerVideoLookup.getNextVideo(videoInfo.getTitle(), videoInfo.getVideoId(), playerInfo.getScene(), videoInfo.getExtraTagLine());
            nextButton.setVisibility(nextVideoInfo == null ? GONE : VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:
                // Nothing is published without both a publisher and player info.
                if (playerCallback != null && playerInfo != null) {
                    // A completed video publishes 10028 whatever the button's state. Otherwise a
                    // selected button publishes 10001 and an unselected one 10000, both with false
                    // as payload.
                    if (playerInfo.isCompleted()) {
                        playerCallback.publishEvent(Event.create("PlayerVideoContentControl", 10028));
                    } else {
                        if (playButton.isSelected()) {
                            playerCallback.publishEvent(Event.create("PlayerVideoContentControl", 10001, false));
                        } else {
                            playerCallback.publishEvent(Event.create("PlayerVideoContentControl", 10000, false));
                        }
                    }
                }
                break;
            case R.id.btn_player_pre:
                if (playerCallback != null && videoInfo != null && playerInfo != null) {
                    // Looked up again at click time rather than read from prevVideoInfo, so it
                    // works even before updateNavButtons has run.
                    VideoInfo previousInfo = PlayerVideoLookup.getPreviousVideo(videoInfo.getTitle(), videoInfo.getVideoId(), playerInfo.getScene(), videoInfo.getExtraTagLine());
                    if (previousInfo != null) {
                        playerCallback.publishEvent(Event.create("PlayerVideoContentControl", 10032, XVideoInfoConverter.fromVideoInfo(previousInfo)));
                        // The report follows only a published event; this branch passes false, and
                        // the next branch passes true.
                        PlayerReportWrapper.reportPrevNextButton(videoInfo, playerInfo, false);
                    }
                }
                break;
            case R.id.btn_player_next:
                if (playerCallback != null && videoInfo != null && playerInfo != null) {
                    VideoInfo nextInfo = PlayerVideoLookup.getNextVideo(videoInfo.getTitle(), videoInfo.getVideoId(), playerInfo.getScene(), videoInfo.getExtraTagLine());
                    if (nextInfo != null) {
                        playerCallback.publishEvent(Event.create("PlayerVideoContentControl", 10032, XVideoInfoConverter.fromVideoInfo(nextInfo)));
                        PlayerReportWrapper.reportPrevNextButton(videoInfo, playerInfo, true);
                    }
                }
                break;
        }
    }
}
