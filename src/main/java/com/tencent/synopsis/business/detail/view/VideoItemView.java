/*
 * Row view for one video in the play detail list. The constructors inflate the item layout and
 * bind its child views, and bindVideoInfo then fills them from a VideoInfo: poster, title,
 * provider name and avatar, duration, play count and an optional version tag. It also attaches the
 * provider click listeners to the name and avatar. setHighlighted switches the title and tag
 * between red and normal colors, clearContent hides and detaches the provider views, and each time
 * the window becomes visible the poster's exposure is reported.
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

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

/**
 * VideoInfo content view.
 */

public class VideoItemView extends RelativeLayout {
    /**
     * Set by bindVideoInfo and read when the window visibility changes; it stays null until the
     * first bind.
     */
    private VideoInfo videoInfo;
    @BindView(R.id.item_image) TXImageView txivPoster;
    @BindView(R.id.txiv_actor_avatar) TXImageView txivAvatar;
    @BindView(R.id.tv_left_bottom) MQFontTextView mqtvLeft;
    @BindView(R.id.tv_right_bottom) TextView mqtvRight;
    @BindView(R.id.tv_actor_name) TextView tvActorName;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_prefix) TextView tvPrefix;
    @BindView(R.id.tv_playnum) TextView tvNum;
    @BindView(R.id.rl_item) public RelativeLayout rlItem;
    private Context context;
    /**
     * Holds the last value passed to setHighlighted.
     */
    boolean highlighted = false;

    public VideoItemView(Context context) {
        // Uses the same setup as the attribute constructor, with null attributes.
        super(context, null);
        init(context, null);

    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_play_detail_item, this);
        // Binds after inflating, because the bound child views exist only once the layout is in
        // place.
        ButterKnife.bind(this);
    }

    public void bindVideoInfo(VideoInfo videoInfo) {
        Logger.info("RecommendItemView", "curVideoInfo" + videoInfo);
        this.videoInfo = videoInfo;
        tvActorName.setText(videoInfo.commonInfo.providerInfo.name);
        txivAvatar.loadImage(videoInfo.commonInfo.providerInfo.faceImageURL, R.drawable.circle_bg);
        txivPoster.loadImage(videoInfo.commonInfo.image, R.drawable.horizontal_bg);
        tvTitle.setText(videoInfo.commonInfo.title);
        // duration is turned into display text by DateTextUtils.formatDuration.
        mqtvLeft.setText(DateTextUtils.formatDuration(videoInfo.duration));
        tvNum.setText(videoInfo.playNum);
        // The right bottom label is hidden on every bind.
        mqtvRight.setVisibility(View.GONE);
        // An empty or whitespace-only verInfo hides the tag; any other value shows it untrimmed.
        if (StringUtil.isEmptyString(videoInfo.verInfo.trim())) {
            tvPrefix.setVisibility(View.GONE);
        } else {
            tvPrefix.setVisibility(View.VISIBLE);
            tvPrefix.setText(videoInfo.verInfo);
            // Passes the title with a leading space, plus the tag and title views, to
            // ONAViewUtil.setIndentAfterDraw, so the tag and the title can be laid out together
            // after drawing.
            ONAViewUtil.setIndentAfterDraw(" " + videoInfo.commonInfo.title, tvPrefix, tvTitle);
        }
        // New listeners are created on each bind, so a reused row opens the provider of the video
        // it shows now.
        tvActorName.setOnClickListener(VideoInfoClickListener.create(videoInfo));
        txivAvatar.setOnClickListener(VideoInfoAvatarClickListener.create(videoInfo));
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // true uses the red color and red shade; false restores the main text color, the grey
        // shade and the tag text color.
        if (highlighted) {
            tvTitle.setTextColor(getResources().getColor(R.color.video_future_tag_red));
            tvPrefix.setBackgroundResource(R.drawable.play_item_red_shade);
            tvPrefix.setTextColor(getResources().getColor(R.color.video_future_tag_red));
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.main_text));
            tvPrefix.setBackgroundResource(R.drawable.play_item_grey_shade);
            tvPrefix.setTextColor(getResources().getColor(R.color.tag_text));
        }
    }
    /**
     * Hides the avatar and name and removes their click listeners, so taps on them do nothing.
     */
    public void clearContent(){
        txivAvatar.setVisibility(GONE);
        tvActorName.setVisibility(GONE);
        txivAvatar.setOnClickListener(null);
        tvActorName.setOnClickListener(null);
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Reports only when the window becomes visible, and again after each return to visible.
        if (visibility == View.VISIBLE){
            if (videoInfo != null && videoInfo.commonInfo != null && videoInfo.commonInfo.poster != null
                    && videoInfo.commonInfo.poster.showReport != null ){
                ReportManager.reportExpose(videoInfo.commonInfo.poster.showReport);
            }
        }
    }
}
