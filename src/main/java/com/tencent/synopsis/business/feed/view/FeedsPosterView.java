/*
 * Draws the poster area of a feed card: cover image, corner labels, a review overlay and an
 * embedded list player. Each bind method sets one mode. bindFeeds is for a playable feed with a
 * play count and centre icon; bindPoster is for a still poster with its corner labels;
 * bindReviewPoster is for a poster under review, with every label hidden and the overlay shown.
 * The last two clear the player with null video info, and the remaining methods pass playback
 * control straight to feedListItemPlayerView.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.business.player.view.FeedListItemPlayerView;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

public class FeedsPosterView
    extends ConstraintLayout {

    @BindView(R.id.tiv_poster)
    TXImageView            tivPoster;
    @BindView(R.id.tv_left_title)
    TextView               tvLeftTitle;
    @BindView(R.id.fl_poster_review)
    FrameLayout            flPosterReview;
    @BindView(R.id.tv_left_top)
    TextView               tvLeftTop;
    @BindView(R.id.iv_center_icon)
    ImageView              ivCenterIcon;
    @BindView(R.id.tv_left_bottom)
    TextView               tvLeftBottom;
    @BindView(R.id.tv_right_bottom)
    TextView               tvRightBottom;
    @BindView(R.id.feed_list_item_player_view)
    FeedListItemPlayerView feedListItemPlayerView;

    public FeedsPosterView(Context context) {
        super(context);
        initView(context);
    }

    public FeedsPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.feeds_normal_layout, this);
        ButterKnife.bind(this);
        // setCompoundDrawables draws a drawable at its own bounds, so the play-count icon is sized
        // to 12dp square here once, not on every bind.
        Drawable drawable = getResources().getDrawable(R.drawable.feeds_play_count);
        drawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(12.0F), DisplayUtils.dpToPxDefault(12.0F));
        tvLeftBottom.setCompoundDrawables(drawable, null, null, null);
    }

    public void bindFeeds(ONAFeedsFalls feedsFalls) {
        // labelPoster and its poster are dereferenced without checks, so both must be non-null.
        tivPoster.loadImage(feedsFalls.labelPoster.poster.imageUrl, R.drawable.feeds_place_holder);
        ONAViewUtil.setTextOrHide(tvLeftBottom, feedsFalls.labelPoster.leftBottomLabel);
        ONAViewUtil.setTextOrHide(tvRightBottom, feedsFalls.labelPoster.movingLabel);
        // Sets the visibility of every label, so nothing from an earlier mode stays.
        // flPosterReview is not touched here or in bindPoster, so a view that showed the review
        // overlay keeps it until hideReview is called.
        ivCenterIcon.setVisibility(VISIBLE);
        tvLeftTitle.setVisibility(GONE);
        tvLeftTop.setVisibility(GONE);
        XVideoInfo videoInfo = XVideoInfoConverter.fromFeedsFalls(feedsFalls);
        feedListItemPlayerView.setVideoInfo(videoInfo, feedsFalls.playerReport, feedsFalls.autoPlay);
    }

    public void bindPoster(CornerLabelPoster cornerLabelPoster) {
        tivPoster.loadImage(cornerLabelPoster.poster.imageUrl, R.drawable.feeds_place_holder);
        ONAViewUtil.setTextOrHide(tvLeftTop, cornerLabelPoster.leftTopLabel);
        ONAViewUtil.setTextOrHide(tvLeftTitle, cornerLabelPoster.movingLabel);
        ONAViewUtil.setTextOrHide(tvLeftBottom, cornerLabelPoster.leftBottomLabel);
        tvRightBottom.setVisibility(GONE);
        ivCenterIcon.setVisibility(GONE);
        // Null video info with autoplay off detaches any video a previous bindFeeds gave the
        // player.
        feedListItemPlayerView.setVideoInfo(null,"",false);
    }

    public void hideReview() {
        flPosterReview.setVisibility(GONE);
    }

    public void bindReviewPoster(CornerLabelPoster cornerLabelPoster) {
        tivPoster.loadImage(cornerLabelPoster.poster.imageUrl, R.drawable.feeds_place_holder);
        tvLeftBottom.setVisibility(GONE);
        ivCenterIcon.setVisibility(GONE);
        tvRightBottom.setVisibility(GONE);
        tvLeftTitle.setVisibility(GONE);
        tvLeftTop.setVisibility(GONE);
        flPosterReview.setVisibility(VISIBLE);
        feedListItemPlayerView.setVideoInfo(null,"",false);
    }

    public void bindPlayer( RecyclerView recyclerView, int index){
        // Hands the list and this item's position to the player view's updateDeadLines.
        feedListItemPlayerView.updateDeadLines(recyclerView, index);
    }

    /**
     * Behaves the same as resumePlayer: both call resumePlayback.
     */
    public void startPlayer(){
        feedListItemPlayerView.resumePlayback();
    }

    public void pausePlayer(){
        feedListItemPlayerView.pausePlayback();
    }

    public void resumePlayer(){
        feedListItemPlayerView.resumePlayback();
    }

    public void stopPlayer(){
        feedListItemPlayerView.stopPlayer();
    }

    public void releasePlayer(){
        feedListItemPlayerView.releasePlayer();
    }

    public PlayerInfo getPlayerInfo(){
        return feedListItemPlayerView.getPlayerInfo();
    }
}
