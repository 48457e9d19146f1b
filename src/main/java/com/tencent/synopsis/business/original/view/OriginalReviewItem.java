/*
 * Renders one film review with an avatar, reviewer name and description, a useful count, a title
 * and a body capped at four lines. bindReview fills the views from a FilmReviewInfo, wires the
 * avatar and the body to click listeners, and sends the review's report when it carries an event
 * id. onItemClick and onPlayClick both run the review's action against the current top activity.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.EllipsizingTextView;
import com.tencent.synopsis.view.TXImageView;

public class OriginalReviewItem extends RelativeLayout {
    private Context context;
    private View contentView;
    @BindView(R.id.tximage_avatar)
    TXImageView tximageAvatar;

    @BindView(R.id.tv_film_reviewer_name)
    TextView tvFilmReviewerName;

    @BindView(R.id.tv_film_reviewer_des)
    TextView tvFilmReviewerDes;

    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;

    @BindView(R.id.tv_file_review_title)
    TextView tvFileReviewTitle;

    @BindView(R.id.tv_file_review_content)
    EllipsizingTextView tvFileReviewContent;

    public OriginalReviewItem(Context context) {
        super(context);
        this.context = context;
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // contentView is this view itself and the padding below applies to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_film_review_item, this);
        ButterKnife.bind(this, contentView);
    }

    public void bindReview(FilmReviewInfo review) {
        // Horizontal padding of 15dp on each side is applied again on every bind, and vertical
        // padding is reset to 0.
        contentView.setPadding(DisplayUtils.dpToPxSafe(context, 15.0F), 0, DisplayUtils.dpToPxSafe(context, 15.0F), 0);
        tximageAvatar.loadImage(review.faceImageURL, R.drawable.head_place_holder);
        tximageAvatar.setOnClickListener(ReviewItemClickListener.create(review));
        tvFilmReviewerName.setText(review.name);
        tvFilmReviewerDes.setText(review.description);
        tvFileReviewContent.setMaxLines(4);
        tvLikeNum.setText(review.usefulCount);
        tvFileReviewTitle.setText(review.reviewTitle);
        tvFileReviewContent.setText(review.reviewIntro);
        tvFileReviewContent.setOnClickListener(ReviewItemPlayListener.create(review));
        // The report goes out on every bindReview call, so binding the same review again reports
        // it again; a null report or event id skips it.
        if (review.report != null && review.report.eventID != null) {
            //上报
            ReportManager.reportCommonEvent(review.report.eventID, review.report.param);
        }
    }

    static void onItemClick(FilmReviewInfo review, View v) {
        // Runs against whichever activity is on top at click time, not necessarily the one holding
        // this view's context.
        ActionManager.doAction2(review.action, SYNApplication.getTopActivity());
    }

    static void onPlayClick(FilmReviewInfo review, View v) {
        ActionManager.doAction2(review.action, SYNApplication.getTopActivity());
    }
}
