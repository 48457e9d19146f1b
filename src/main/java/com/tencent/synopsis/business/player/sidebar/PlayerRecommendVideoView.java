/*
 * Recommended-video view shown over the player. initView inflates the layout, wires listeners on
 * the cover image and close button, and creates a main-looper WeakHandler for the countdown task.
 * hide() makes the view GONE and cancels that task. jumpToVideo opens the URL held as the video's
 * category through ActionManager and also cancels it. As an EventHandler it hides on event 20001.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.view.TXImageView;
import com.badoo.mobile.util.WeakHandler;

/**
 * 「推荐视频」部分 View
 */
public class PlayerRecommendVideoView extends RelativeLayout implements EventHandler {
    private TXImageView coverImage;
    private TextView titleText;
    /**
     * These fields are package-private, so helper classes in the same package can read and update
     * them.
     */
    TextView countDownText;
    private ImageView closeButton;

    WeakHandler handler;

    Context context;

    XVideoInfo videoInfo;

    /**
     * Set during field initialisation, before initView runs, so it already exists when hide() or
     * jumpToVideo removes it.
     */
    private Runnable hideRunnable = new RecommendCountdownTask(this);
    int countDown;

    public PlayerRecommendVideoView(Context context) {
        super(context);
        initView(context, null);
    }

    public PlayerRecommendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_recommend_video, this);
        this.context = context;
        handler = new WeakHandler(Looper.getMainLooper());
        coverImage = findViewById(R.id.image_recommend_video_cover);
        coverImage.setOnClickListener(new RecommendCloseListener(this));
        countDownText = findViewById(R.id.text_count_down);
        titleText = findViewById(R.id.text_count_video_title);
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new RecommendPlayListener(this));
    }

    /**
     * 隐藏自己，并移除倒计时任务
     */
    public void hide() {
        setVisibility(GONE);
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * 跳转到该视频
     */
    public void jumpToVideo() {
        // With no videoInfo set, the call does nothing and the countdown keeps running.
        if (videoInfo != null) {
            ActionManager.openUrl(videoInfo.getCategory(), context);
            handler.removeCallbacks(hideRunnable);
        }
    }


    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 20001:
                hide();
                break;
            default:
        }
        // Returns false for every event, including 20001, which it acts on.
        return false;
    }
}
