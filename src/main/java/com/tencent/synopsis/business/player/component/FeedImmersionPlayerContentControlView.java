/*
 * Shows the play, previous and next buttons over an immersive video and reacts to player events
 * that arrive through handleEvent. Events that carry PlayerInfo or XVideoInfo are kept in fields.
 * Window-type events resize and move the buttons. Ids 6, 101 and 102 only post tasks to a
 * WeakHandler, so that work runs later on its looper. A tap on the play button publishes one of
 * three events, chosen from playerInfo's completed flag and the button's selected state. The two
 * animate methods each rebuild an AnimatorSet on playButton and keep it in a field, so a later
 * event can cancel it.
 */
package com.tencent.synopsis.business.player.component;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;

/**
 * 沉浸式播放器内容控制视图
 */
public class FeedImmersionPlayerContentControlView extends RelativeLayout implements View.OnClickListener, EventHandler, EventPublisherAware {
    ImageView playButton;
    private ImageView prevButton;
    private ImageView nextButton;
    PlayerInfo playerInfo;
    private XVideoInfo videoInfo;
    /**
     * Last window type seen. It is null until the first window-type event, so that first event
     * always lays out the buttons again.
     */
    private PlayerWindowType windowType;
    private EventPublisher publisher;          // 事件发布者
    /**
     * Posted tasks run on this handler's looper rather than inside the call that published the
     * event.
     */
    private com.badoo.mobile.util.WeakHandler eventHandler;       // 任务处理
    private AnimatorSet showAnimator;   // 播放按钮 正向旋转 动画
    private AnimatorSet hideAnimator;   // 播放按钮 反向旋转 动画

    public FeedImmersionPlayerContentControlView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedImmersionPlayerContentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    // 初始化View
    private void initView(Context context,
                          AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_immersion_player_content_view, this);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        prevButton = (ImageView) findViewById(R.id.btn_player_pre);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.btn_player_next);
        nextButton.setOnClickListener(this);
        eventHandler = new com.badoo.mobile.util.WeakHandler();
        // The margin is based on the long side so it is the same whichever way the screen is
        // turned. For example, a 1080 x 1920 screen gives 1920 * 0.385 = 739.2, which truncates to
        // 739 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        //屏幕高度
        int height = AppUtils.getScreenHeight(SYNApplication.getAppContext());
        //屏幕宽度
        int width = AppUtils.getScreenWidth(SYNApplication.getAppContext());
        // 播放按钮距顶部为屏幕长边的 0.385
        params.topMargin = (int) (Math.max(width,height)*0.385);
        // Dropping CENTER_VERTICAL lets the top margin alone place the button, instead of the
        // layout centring it.
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        playButton.setLayoutParams(params);
    }

    /**
     * 设置事件发布者
     *
     * @param publisher 事件发布者
     */
    @Override
    public void setPublisher(EventPublisher publisher) {
        this.publisher = publisher;
    }

    // 处理Event
    @Override
    public boolean handleEvent(Event event) {
        // Every case falls through to return false, so a publisher keeps offering the event to
        // later handlers.
        switch (event.getId()) {
            case 1:
                // Stored without a type check. onClick reads it to choose which event to publish.
                playerInfo = (PlayerInfo) event.getMessage();
                break;
            case 2:
                if (event.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) event.getMessage();
                    refresh();
                }
                break;
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                    PlayerWindowType newState = (PlayerWindowType) event.getMessage();
                    // Only a change of window type lays out the buttons again. A repeated type
                    // skips straight to storing the type and calling refresh.
                    if (windowType != newState){

                        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
                        RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
                        RelativeLayout.LayoutParams previousParams = (RelativeLayout.LayoutParams) prevButton.getLayoutParams();

                        switch (newState) {
                            // Landscape uses a 58 dp play button with 42 dp margins on each side
                            // and 40 dp previous and next buttons. The play button is centred
                            // vertically instead of using the portrait top margin.
                            case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                                int playSize = ListUtil.dpToPx(SYNApplication.getAppContext(), 58f);
                                playParams.height = playSize;
                                playParams.width = playSize;
                                int space = ListUtil.dpToPx(SYNApplication.getAppContext(), 42f);
                                playParams.leftMargin = space;
                                playParams.rightMargin = space;

                                int sizeLarge = ListUtil.dpToPx(SYNApplication.getAppContext(), 40f);
                                nextParams.height = sizeLarge;
                                nextParams.width = sizeLarge;
                                previousParams.height = sizeLarge;
                                previousParams.width = sizeLarge;

                                // Zeroing the margin and restoring CENTER_VERTICAL undoes the
                                // portrait placement set in initView or by an earlier vertical
                                // switch.
                                playParams.topMargin = 0;
                                playParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                break;
                            // Vertical uses a larger 68 dp play button, placed by the same
                            // long-side rule as initView. The previous and next buttons keep
                            // whatever size they last had.
                            case WINDOW_STATE_VERTICAL_FULL_SCREEN:
                                int verticalPlaySize = ListUtil.dpToPx(SYNApplication.getAppContext(), 68f);
                                playParams.height = verticalPlaySize;
                                playParams.width = verticalPlaySize;

                                //屏幕高度
                                int height = AppUtils.getScreenHeight(SYNApplication.getAppContext());
                                //屏幕宽度
                                int width = AppUtils.getScreenWidth(SYNApplication.getAppContext());
                                // 播放按钮距顶部为屏幕长边的 0.385
                                playParams.topMargin = (int) (Math.max(width,height)*0.385);
                                playParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                break;
                        }

                        // The edited params are set back on each view so the new sizes and rules
                        // take effect. Any other window type reaches this point with the params
                        // unchanged.
                        playButton.setLayoutParams(playParams);
                        prevButton.setLayoutParams(previousParams);
                        nextButton.setLayoutParams(nextParams);
                    }
                    windowType = newState;
                    refresh();
                }
                break;
            case 20000:
                if (event.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) event.getMessage();
                    // A new video leaves the play button selected and enabled. A later tap then
                    // publishes 10001 rather than 10000, unless the video is completed.
                    playButton.setSelected(true);
                    playButton.setEnabled(true);
                    refresh();
                }
                break;
            case 6:
                // These ids only post a task that receives this view. Nothing changes during the
                // event call itself.
                eventHandler.post(new FeedImmersionCheckShowTask(this));
                break;
            case 102:
                eventHandler.post(new FeedImmersionCheckPlayTask(this));
                break;
            // 取消播放按钮动画
            case 20001:
                // Each animator stays null until its animate method first runs, hence the null
                // checks.
                if (hideAnimator != null) {
                    hideAnimator.cancel();
                }
                if (showAnimator != null) {
                    showAnimator.cancel();
                }
                break;
            case 101:
                eventHandler.post(new FeedImmersionEnableTask(this));
                break;
        }
        return false;
    }

    private void refresh() {

    }

    /**
     * 播放按钮正向旋转动画
     */
    final void animatePlayButtonForward() {
        // A set that is still running is cancelled and stripped of its listeners before it is
        // replaced. This stops the old set from driving playButton's rotation and alpha.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
            showAnimator.removeAllListeners();
        }

        showAnimator = new AnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(playButton, "rotation", 0f, 90);//从0到90度
        rotation.setDuration(150);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(playButton, "alpha", 1.0f, 0.5f);
        ObjectAnimator alphaSlash = ObjectAnimator.ofFloat(playButton, "alpha", 0.5f, 1.0f);
        alphaSlash.setDuration(150);
        alpha.setDuration(150);

        // alpha (1 to 0.5) runs first for 150 ms. Then alphaSlash (0.5 to 1) runs with the 0 to 90
        // degree rotation for 150 ms. The whole set takes 300 ms and ends at full alpha.
        showAnimator.play(alphaSlash).with(rotation).after(alpha);//动画选择，播放
        // The listener receives this view and is attached to the new set only.
        showAnimator.addListener(new FeedImmersionDeselectAnimListener(this));
        showAnimator.start();
    }


    /**
     * 播放按钮反向旋转动画
     */
    final void animatePlayButtonBackward() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
            hideAnimator.removeAllListeners();
        }

        hideAnimator = new AnimatorSet();
        // Same timing as the forward set, except the rotation goes to -90 degrees and
        // FeedImmersionSelectAnimListener is attached instead.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(playButton, "rotation", 0f, -90f);//从0到-90度
        rotation.setDuration(150);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(playButton, "alpha", 1.0f, 0.5f);
        ObjectAnimator alphaSlash = ObjectAnimator.ofFloat(playButton, "alpha", 0.5f, 1.0f);
        alphaSlash.setDuration(150);
        alpha.setDuration(150);

        hideAnimator.play(alphaSlash).with(rotation).after(alpha);//动画选择，播放
        hideAnimator.addListener(new FeedImmersionSelectAnimListener(this));
        hideAnimator.start();
    }

    /**
     * 设置播放按钮
     *
     * @param src PlayButton的图标资源
     */
    public void setPlayIcon(@DrawableRes int src) {
        this.playButton.setImageResource(src);
    }

    /**
     * 播放视图点击事件
     *
     * @param view 被点击view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlay:
                // Nothing is published until both the publisher and a PlayerInfo have arrived.
                if (null != publisher && playerInfo != null) {
                    // A finished video takes priority: 10028 is sent whatever the selected state,
                    // and the break skips the other branches.
                    if (playerInfo.isCompleted()) {
                        publisher.publishEvent(Event.create("PlayerVideoContentControl", 10028));
                        break;
                    } else if (playButton.isSelected()) {
                        publisher.publishEvent(Event.create("PlayerVideoContentControl", 10001, false));
                    } else {
                        publisher.publishEvent(Event.create("PlayerVideoContentControl", 10000, false));
                    }
                }
                break;
        }
    }
}
