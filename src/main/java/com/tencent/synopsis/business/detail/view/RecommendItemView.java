/*
 * A card for a recommended video. bindVideo fills in the provider name and avatar, poster, title,
 * duration and play count, and sets click actions. An exposure report is sent whenever the card's
 * window becomes visible after a video has been bound.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class RecommendItemView extends RelativeLayout {
    Context context;
    /*
     * UI Components
     */
    @BindView(R.id.tv_actor_name) TextView tvActorName;
    @BindView(R.id.txiv_actor_avatar) TXImageView txivAvatar;
    @BindView(R.id.item_image) TXImageView txivPoster;
    @BindView(R.id.tv_left_bottom) MQFontTextView mqtvLeft;
    @BindView(R.id.tv_right_bottom) TextView mqtvRight;
    @BindView(R.id.tv_title) TextView tvTitle;

    private VideoInfo videoInfo;

    public RecommendItemView(Context context) {
        // Passing null attrs makes this the same as inflating with no XML attributes.
        super(context, null);
        initView(context);
    }
    public RecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_play_detail_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Expects videoInfo, its commonInfo and the providerInfo to be non-null, since all of them are
     * read here without checks.
     */
    public final void bindVideo(VideoInfo videoInfo) {
        Logger.info("RecommendItemView", "curVideoInfo" + videoInfo);
        this.videoInfo = videoInfo;
        tvActorName.setText(videoInfo.commonInfo.providerInfo.name);
        txivAvatar.loadImage(videoInfo.commonInfo.providerInfo.faceImageURL, R.drawable.circle_bg);
        txivPoster.loadImage(videoInfo.commonInfo.image, R.drawable.horizontal_bg);
        tvTitle.setText(videoInfo.commonInfo.title);
        mqtvLeft.setText(DateTextUtils.formatDuration(videoInfo.duration));
        mqtvRight.setText(videoInfo.playNum);

        // A tap on the card runs the video's action with this view's context. The name and avatar
        // run the provider's action against the top activity.
        setOnClickListener(v -> ActionManager.doAction2(videoInfo.commonInfo.action, context));
        tvActorName.setOnClickListener(v -> ActionManager.doAction2(videoInfo.commonInfo.providerInfo.action, SYNApplication.getTopActivity()));
        txivAvatar.setOnClickListener(v -> ActionManager.doAction2(videoInfo.commonInfo.providerInfo.action, SYNApplication.getTopActivity()));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Reports each time the window becomes visible, so one card can report more than once.
        // Nothing is sent before bindVideo, or while any link in the chain is null.
        if (visibility == View.VISIBLE) {
            if (videoInfo != null
                    && videoInfo.commonInfo != null
                    && videoInfo.commonInfo.poster != null
                    && videoInfo.commonInfo.poster.showReport != null) {
                ReportManager.reportExpose(videoInfo.commonInfo.poster.showReport);
            }
        }
    }
}
