/*
 * A deprecated tiny-window control bar that inflates its layout and sends button clicks to a
 * VideoPlayerController. Player callbacks do no view work themselves. Each one posts a task built
 * from this view, and sometimes the video info, to a handler bound to the main looper. The click
 * path and those tasks share only the controller reference and the play/share button's selected
 * flag.
 */
package com.tencent.synopsis.business.player.component;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.controller.VideoPlayerController;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;

/**
 * 小窗控制
 *
 */
@Deprecated
public class PlayerTinyWindowControllerView extends LinearLayout implements View.OnClickListener, VideoPlayerListener {

    TextView titleText;
    FrameLayout titleLayout;
    ImageView playOrShareButton;
    ImageView replayButton;
    private ImageView closeButton;

    /**
     * Any click reaches the player only if this is non-null; while it is null, every click just
     * logs.
     */
    private VideoPlayerController playerController;
    /**
     * Bound to the main looper, so tasks posted from the player callbacks run on the main thread
     * whichever thread calls them.
     */
    private com.badoo.mobile.util.WeakHandler uiHandler;
    private Activity activity;

    public PlayerTinyWindowControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_tiny_window_controller_view, this);
        // The cast requires the inflating Context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;

        titleText = (TextView) findViewById(R.id.text_video_title);
        titleLayout = (FrameLayout) findViewById(R.id.layout_title);
        replayButton = (ImageView) findViewById(R.id.button_replay);
        replayButton.setOnClickListener(this);
        playOrShareButton = (ImageView) findViewById(R.id.button_play_or_share);
        playOrShareButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);

        uiHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    }

    @Override
    public void onClick(View view) {
        if (playerController == null) {
            Logger.info("PlayerTinyWindowControllerView", "videoPlayerController is null!");
        } else {
            switch (view.getId()) {
                case R.id.button_close:
                    //发送suspend请求
                    playerController.suspend();
                    break;
                // Replay uses the same resume call as play, but leaves the play button's selected
                // state alone.
                case R.id.button_replay:
                    playerController.resume();
                    break;
                case R.id.button_play_or_share:
                    // The selected flag is flipped rather than read from the player, so it mirrors
                    // play state only if both start in sync. When an ad is playing the tap is
                    // ignored and the flag stays put.
                    if (!playerController.isPlaying()) {
                        playerController.resume();
                        playOrShareButton.setSelected(!playOrShareButton.isSelected());
                    } else if (!playerController.isAdPlaying()) {
                        playerController.pause();
                        playOrShareButton.setSelected(!playOrShareButton.isSelected());
                    }
                    break;
            }
        }
    }

    @Override
    public void onPreAdPrepared(XVideoInfo videoInfo) {

    }

    @Override
    public void onVideoLoading(XVideoInfo videoInfo) {
        if (activity != null) {
            // The title update is deferred to the main looper as a TinyWindowTitleTask carrying
            // this view and the incoming video info.
            uiHandler.post(new TinyWindowTitleTask(this, videoInfo));
        }
    }

    @Override
    public void onVideoPrepared(XVideoInfo videoInfo) {
        if (activity != null) {
            uiHandler.post(new PlayerTinyWindowResetTask(this));
        }
    }

    @Override
    public void onVideoError(XVideoInfo videoInfo, ErrorInfo errorInfo) {

    }

    @Override
    public void onVideoPlayComplete(XVideoInfo info) {
        if (activity != null) {
            // Completion and preparation each post their own reset task; preload and error
            // callbacks do nothing.
            uiHandler.post(new TinyWindowResetTask(this));
        }
    }
}
