/*
 * Fills one poster item from a VideoWatchInfo, choosing which labels, titles and icons are visible
 * from the entry's type (2 or 1) and from the history kind. That kind arrives in the position
 * argument, which is compared against PersonalHistoryActivity's watch and favourite constants.
 * Favourite items also send a poster show report. Views that the chosen branch does not touch keep
 * their previous state, so an entry of any other type leaves the view as it was.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;

public class WatchItemView extends BaseItemView<VideoWatchInfo> {

    public WatchItemView(Context context) {
        super(context, null);
    }

    public WatchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Requires a non-null videoWatchInfo and, in each branch, non-null vidInfo or cidInfo chains,
     * because they are dereferenced without checks.
     */
    public void bind(VideoWatchInfo videoWatchInfo, int position, int viewType) {
        this.position = position;
        this.viewType = viewType;
        Logger.verbose("WatchItemView", "videoWatchInfo" + videoWatchInfo);
        // Type 2 shows the vidInfo image and title and hides the score, the corner labels and the
        // subtitle; the watch branch shows the subtitle again.
        if (videoWatchInfo.type == 2) {
            txImageView.loadImage(videoWatchInfo.vidInfo.commonInfo.image, R.drawable.horizontal_bg);
            tvRightScore.setVisibility(GONE);
            tvSubTitle.setVisibility(INVISIBLE);
            mPosterLeftTopMarkLabel.setVisibility(GONE);
            mPosterLeftBottomMarkLabel.setVisibility(GONE);

            ivMovie.setVisibility(View.VISIBLE);
            tvFeatureName.setVisibility(View.VISIBLE);
            tvFeatureTitle.setVisibility(View.INVISIBLE);
            tvSukanTitle.setVisibility(View.VISIBLE);
            tvSukanTitle.setText(videoWatchInfo.vidInfo.commonInfo.title);


            if (this.position == PersonalHistoryActivity.HISTORY_TYPE_WATCH) {
                tvWatchInfo.setVisibility(View.VISIBLE);
                tvSubTitle.setVisibility(View.VISIBLE);
                ivMovie.setVisibility(View.VISIBLE);
                tvFeatureName.setVisibility(View.INVISIBLE);

                ivMovieForFavor.setVisibility(View.INVISIBLE);
                tvFeatureNameForFavor.setVisibility(View.INVISIBLE);


                tvSubTitle.setText(videoWatchInfo.cidSubtitle);
                // An empty left-info title hides both the info text and its icon.
                String leftInfo = videoWatchInfo.cidInfo.commonInfo.title;
                if (!TextUtils.isEmpty(leftInfo)) {
                    tvWatchInfo.setText("" + leftInfo);
                } else {
                    tvWatchInfo.setVisibility(GONE);
                    ivMovie.setVisibility(View.GONE);
                }

            } else if (this.position == PersonalHistoryActivity.HISTORY_TYPE_FAVORITE) {
                ivMovieForFavor.setVisibility(View.VISIBLE);
                tvFeatureNameForFavor.setVisibility(View.VISIBLE);

                tvWatchInfo.setVisibility(View.INVISIBLE);
                ivMovie.setVisibility(View.INVISIBLE);
                tvFeatureName.setVisibility(View.INVISIBLE);
                String wholeName = videoWatchInfo.cidInfo.commonInfo.title;
                // Names longer than 8 characters keep their first 7 plus "...", e.g. a
                // 10-character name is shown as 7 characters and three dots.
                if (wholeName.length() > 8) {
                    wholeName = wholeName.substring(0, 7) + "...";
                }
                tvFeatureNameForFavor.setText("" + wholeName + "");
            }
            if (this.position == PersonalHistoryActivity.HISTORY_TYPE_FAVORITE) {
                ReportManager.reportEventBean(videoWatchInfo.vidInfo.commonInfo.poster.showReport);
            }

        } else if (videoWatchInfo.type == 1) {
            // Type 1 uses the cidInfo image, title, score and bottom-left label, and hides the
            // favourite-only views.
            txImageView.loadImage(videoWatchInfo.cidInfo.commonInfo.image, R.drawable.horizontal_bg);
            tvRightScore.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            mPosterLeftTopMarkLabel.setVisibility(View.VISIBLE);
            mPosterLeftBottomMarkLabel.setVisibility(View.VISIBLE);
            tvFeatureName.setVisibility(View.GONE);
            ivMovie.setVisibility(View.GONE);
            tvSukanTitle.setVisibility(INVISIBLE);
            tvFeatureTitle.setVisibility(View.VISIBLE);
            tvFeatureTitle.setText(videoWatchInfo.cidInfo.commonInfo.title);
            tvSubTitle.setText(videoWatchInfo.cidSubtitle);

            tvRightScore.setText(videoWatchInfo.cidInfo.score);
            mPosterLeftBottomMarkLabel.setText(videoWatchInfo.leftBottomMarkLabel);

            ivMovieForFavor.setVisibility(View.INVISIBLE);
            tvFeatureNameForFavor.setVisibility(View.INVISIBLE);

            if (this.position == PersonalHistoryActivity.HISTORY_TYPE_WATCH) {

                tvWatchInfo.setVisibility(View.VISIBLE);
                // Video types 1 and 10 show watch progress as a percentage; other types show the
                // setInfo text.
                if (videoWatchInfo.cidInfo.videoType == 1 || videoWatchInfo.cidInfo.videoType == 10) {
                    int watchVideo = videoWatchInfo.watch_duration;
                    float totalDuration = videoWatchInfo.vidInfo.duration;
                    // Dividing by the float duration avoids integer division, and the cast
                    // truncates, e.g. 90 of 360 gives 25. A zero duration gives 0 when nothing was
                    // watched (NaN) and Integer.MAX_VALUE otherwise (infinity).
                    int watchProcess = (int) ((watchVideo / totalDuration) * 100);
                    tvWatchInfo.setText("" + watchProcess + "%");
                } else {
                    tvWatchInfo.setText("" + videoWatchInfo.vidInfo.setInfo + "");

                }
            } else if (this.position == PersonalHistoryActivity.HISTORY_TYPE_FAVORITE) {
                tvWatchInfo.setVisibility(View.INVISIBLE);
            }
            // Favourite mode reports the cid poster's show event every time the item is bound.
            if (this.position == PersonalHistoryActivity.HISTORY_TYPE_FAVORITE) {
                ReportManager.reportEventBean(videoWatchInfo.cidInfo.commonInfo.poster.showReport);
            }
        }
    }

}
