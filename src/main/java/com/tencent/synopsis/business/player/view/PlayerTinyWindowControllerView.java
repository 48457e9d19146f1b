/*
 * Controls a small floating player with a title, a play/pause toggle, a replay button and a close
 * button, reacting both to taps and to player callbacks. Taps act on a VideoPlayerController;
 * callbacks for start, new video and completion switch between the toggle and the replay button.
 * Callbacks may arrive on any thread, so each one posts its view changes to the main thread.
 */
package com.tencent.synopsis.business.player.view;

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

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.controller.VideoPlayerController;
import com.tencent.synopsis.business.player.callback.TinyWindowCallback;
import com.tencent.synopsis.business.player.model.XVideoInfo;

/**
 * 该类已废弃
 */
@Deprecated
public class PlayerTinyWindowControllerView extends LinearLayout implements View.OnClickListener, TinyWindowCallback {

    /**
     * 文字标题
     */
    TextView titleView;

    /**
     * 重播按钮
     */
    ImageView replayButton;

    /**
     * 播放/分享按钮
     */
    ImageView playOrShareButton;

    /**
     * 标题容器
     */
    FrameLayout titleLayout;
    private ImageView closeButton;
    /**
     * Nothing in this class assigns controller, so onClick logs and returns while it is null.
     */
    private VideoPlayerController controller;

    private Activity activity;

    /**
     * Posts callback work to the main looper; a WeakHandler keeps only weak references to posted
     * runnables.
     */
    private WeakHandler uiHandler;

    public PlayerTinyWindowControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_player_tiny_window_controller_view, this);

        // The context must be an Activity; callbacks do nothing while it is null.
        activity = (Activity) context;
        titleView = (TextView) findViewById(R.id.text_video_title);
        titleLayout = (FrameLayout) findViewById(R.id.layout_title);
        replayButton = (ImageView) findViewById(R.id.button_replay);
        replayButton.setOnClickListener(this);

        playOrShareButton = (ImageView) findViewById(R.id.button_play_or_share);
        playOrShareButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
        uiHandler = new WeakHandler(Looper.getMainLooper());
    }

    @Override
    public void onClick(View v) {
        if (controller == null) {
            Logger.error("PlayerTinyWindowControllerView", "videoPlayerController is null!");
            return;
        }

        switch (v.getId()) {
            case R.id.button_close :
                controller.close();
                break;
            case R.id.button_replay :
                controller.play();
                break;
            // Once playback has completed the toggle does nothing, and replay is the only way to
            // restart.
            case R.id.button_play_or_share :
                if (controller.isCompleted())
                    return;
                if (controller.isPaused()) {
                    controller.play();
                } else {
                    controller.pause();
                }
                // Selected means playing, and the state is flipped after each play or pause call.
                playOrShareButton.setSelected(!playOrShareButton.isSelected());
                break;
        }

    }

    @Override
    public final void onPlayStarted() {
        // Playback start shows the toggle in its playing state and hides replay.
        if (null != activity) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    playOrShareButton.setSelected(true);
                    playOrShareButton.setVisibility(View.VISIBLE);
                    replayButton.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    public final void onVideoInfoChanged(final XVideoInfo videoInfo) {
        if (null != activity) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A new video also resets the toggle to playing and hides replay.
                    titleView.setText(videoInfo.getTitle());
                    playOrShareButton.setSelected(true);
                    playOrShareButton.setVisibility(View.VISIBLE);
                    replayButton.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public final void onPlayCompleted() {
        if (null != activity) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    // On completion only replay stays visible, and the toggle is hidden until
                    // playback starts again.
                    playOrShareButton.setVisibility(View.GONE);
                    replayButton.setVisibility(View.VISIBLE);
                }
            });

        }
    }
}
