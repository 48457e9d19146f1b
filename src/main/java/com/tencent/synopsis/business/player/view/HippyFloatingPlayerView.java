/*
 * Hosts a floating player for a video URL: the layout is inflated and bound with ButterKnife, a
 * HippyVideoPlayerController is built on the bound container during construction, and the
 * lifecycle methods forward to it. Incoming events update the cached player info, hide controls
 * after touch idleness and resize the view to the video's aspect ratio, and every event then goes
 * to the tips and UI controller children. A click on the view publishes event 10005.
 */
package com.tencent.synopsis.business.player.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.component.HippyPlayerUIControllerView;
import com.tencent.synopsis.business.player.component.PlayerTipsView;
import com.tencent.synopsis.business.player.controller.HippyVideoPlayerController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.util.NetworkStatusReceiver;

public class HippyFloatingPlayerView extends BaseVideoPlayerView implements View.OnClickListener, NetworkStatusReceiver.NetworkChangeListener {

    /**
     * Built in initView, so it is set from construction on.
     */
    private HippyVideoPlayerController player;
    @BindView(R.id.layoutVideoViewContainer)
    FrameLayout mVideoView;
    @BindView(R.id.player_ui_controller_view)
    HippyPlayerUIControllerView hippyPlayerUIControllerView;
    @BindView(R.id.layoutPlayerTipsView)
    PlayerTipsView playerTipsView;
    /**
     * Set only by event 1; the resize in event 6 reads the video dimensions from it.
     */
    PlayerInfo playerInfo;

    /**
     * Read once at construction from the application context, so they do not follow later
     * rotations.
     */
    int screenHeight;
    int screenWidth;
    /**
     * 0 means no touch is waiting for the idle check in event 200.
     */
    private long lastTouchTime;

    public HippyFloatingPlayerView(Context context) {
        super(context);
        initView(context, null);
    }

    public HippyFloatingPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_hippy_floating_player_view, this);
        // Must run before the controller is created below, since the controller takes the injected
        // mVideoView.
        ButterKnife.bind(this);
        // The whole view is clickable, and clicks it receives are reported through onClick.
        setOnClickListener(this);
        player = new HippyVideoPlayerController((Activity) context, mVideoView, this, PlayerInfo.PlayerScene.HIPPY_SIMPLE);
        playerTipsView.setAutoShowTips(false);

        screenHeight = DisplayUtils.getScreenHeight(SYNApplication.getAppContext());
        screenWidth = DisplayUtils.getScreenWidth(SYNApplication.getAppContext());
    }


    public boolean play(final String url) {
        return player.loadVideo(url);
    }

    public void resume() {
        player.onPageResume();
    }

    public void pause() {
        player.onPageBackground();
    }

    public void release() {
        player.release();
    }

    public void stop() {
        player.onPageStop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean handleEvent(Event event) {
        super.handleEvent(event);
        switch (event.getId()) {
            case 1:
                playerInfo = (PlayerInfo) event.getMessage();
                break;

            case 200:
                // Hides the controls once more than 3000 have passed since a recorded touch while
                // the controller reports live; unlike the feed player there is no window-mode
                // check.
                if (System.currentTimeMillis() - lastTouchTime > 3000 && player.isLive() && lastTouchTime > 0) {
                    Logger.verbose("HippyFloatingPlayerView", "last touch time:" + lastTouchTime + ",interval:" + (System.currentTimeMillis() - lastTouchTime));
                    if (listener != null) {
                        listener.publishEvent(Event.create("HippyFloatingPlayerView", 10005, false));
                    }
                    // Reset so the hide request is sent once per touch.
                    lastTouchTime = 0L;
                }
                break;
            case 6:
                // Fit the floating window to the video's aspect ratio
                post(() -> {
                    int videoHeight = playerInfo.getVideoHeight();
                    int videoWidth = playerInfo.getVideoWidth();
                    int maxHeight = screenHeight - DisplayUtils.dpToPx(270.0F);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    // Portrait video sits at the top. Example with a 1080x1920 screen and 270dp at
                    // 810px: maxHeight is 1110, and a 720x1280 video gives 1080*1280/720 = 1920 >=
                    // 1110, so height 1110 and width 720*1110/1280 = 624. A smaller result keeps
                    // the video's own pixel size.
                    if (videoHeight > videoWidth) {
                        layoutParams.topMargin = 0;
                        if (screenWidth * videoHeight / videoWidth >= maxHeight) {
                            layoutParams.height = maxHeight;
                            layoutParams.width = videoWidth * maxHeight / videoHeight;
                        } else {
                            layoutParams.height = videoHeight;
                            layoutParams.width = videoWidth * videoHeight / videoHeight;
                        }
                    } else {
                        // Landscape video starts a fifth of the screen down, e.g. 384 on a 1920
                        // screen. A 1280x720 video gives 1080*720/1280 = 607 < 1110, so it spans
                        // the width with height 607; larger results are capped at maxHeight with
                        // the width scaled to match.
                        layoutParams.topMargin = screenHeight / 5;
                        if (screenWidth * videoHeight / videoWidth >= maxHeight) {
                            layoutParams.height = maxHeight;
                            layoutParams.width = videoWidth * maxHeight / videoHeight;
                        } else {
                            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            layoutParams.height = videoHeight * screenWidth / videoWidth;
                        }
                    }
                    setLayoutParams(layoutParams);
                });
                break;
        }
        playerTipsView.handleEvent(event);
        hippyPlayerUIControllerView.handleEvent(event);
        return false;
    }

    @Override
    public void setPublisher(EventPublisher listener) {
        super.setPublisher(listener);
        this.listener = listener;
        playerTipsView.setPublisher(listener);
        hippyPlayerUIControllerView.setPublisher(listener);
    }

    @Override
    public void onNetworkChanged(String availableNetWork) {
        if (player != null) {
            player.onNetworkChanged(availableNetWork);
        }
    }

    @Override
    public void onNetworkError() {
        if (player != null) {
            player.onNetworkError();
        }
    }

    /**
     * Publishes 10005 with a null message; nothing is sent before a publisher is set.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.publishEvent(Event.create("HippyFloatingPlayerView", 10005, null));
            Logger.verbose("HippyFloatingPlayerView", "onSingleTapConfirmed");
        }
    }

}
