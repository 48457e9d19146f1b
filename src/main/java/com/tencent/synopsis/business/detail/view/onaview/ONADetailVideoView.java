/*
 * Shows a detail card for one video: poster, title, sort tags, an optional score, up to three mark
 * labels and a more button. The constructors inflate the layout into this view and bind the
 * annotated fields. onComponentEvent stores the click listener, and onObjectEvent fills the views
 * from an ONADetailVideo and ignores other objects. The label views only receive the listener when
 * data arrives, so it must be set before onObjectEvent for the labels to get it.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

public class ONADetailVideoView extends DetailBaseView implements ViewCallback {
    private View rootView;

    @BindView(R.id.video_score)
    TextView tvVideoScore;

    public ONADetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @BindView(R.id.rl_poster) TXImageView txivPoster;
    @BindView(R.id.tv_detail_title) TextView tvDetailTitle;
    @BindView(R.id.tv_detail_tag) TextView tvDetailTag;
    @BindView(R.id.iv_video_more)
    LinearLayout llMore;
    @BindView(R.id.third_label_view) MarkLabelView thridLableView;
    @BindView(R.id.second_label_view) MarkLabelView secondLableView;
    @BindView(R.id.first_label_view) MarkLabelView firstLableView;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_detail) TextView tvDetail;

    private OnViewActionClickListener listener;

    public ONADetailVideoView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Inflating with this view as parent attaches the layout's children here. ButterKnife.bind
     * must follow the inflate, because it looks up the bound fields by id among those children.
     */
    private void initView(Context context, AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_ona_detail_video, this);
        ButterKnife.bind(this);
    }

    /**
     * The listener is only stored here; it takes effect at the next onObjectEvent, which hands it
     * to the label views.
     */
    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onObjectEvent(Object object) {
        if (object instanceof ONADetailVideo) {
            ONADetailVideo videoDetail = (ONADetailVideo) object;
            txivPoster.loadImage(videoDetail.videoInfo.image, R.drawable.vertical_bg);
            tvDetailTitle.setText(videoDetail.videoInfo.title);
            int tagBgRes = R.color.item_text_transparent;
            ONAViewUtil.setSortTitles(tvDetailTag, videoDetail.videoInfo.videoSort, "", tagBgRes);
            // The score shows only when it is non-empty and parses to a number above zero, so "0"
            // or "0.0" hides it. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            if (!StringUtil.isEmptyString(videoDetail.score) && Double.parseDouble(videoDetail.score) > 0) {
                tvVideoScore.setText(videoDetail.score);
                tvVideoScore.setVisibility(VISIBLE);
            } else {
                tvVideoScore.setVisibility(GONE);
            }
            // Each label view is set only when the list has an entry at its index. For example,
            // two labels fill the first and second views and hide the third.
            if (videoDetail.markLabels.size() > 2) {
                thridLableView.setLabel(videoDetail.markLabels.get(2), listener);
                thridLableView.setVisibility(VISIBLE);
            } else {
                thridLableView.setVisibility(GONE);
            }
            if (videoDetail.markLabels.size() > 1) {
                secondLableView.setLabel(videoDetail.markLabels.get(1), listener);
                secondLableView.setVisibility(VISIBLE);
            } else {
                secondLableView.setVisibility(GONE);
            }
            if (videoDetail.markLabels.size() > 0) {
                firstLableView.setLabel(videoDetail.markLabels.get(0), listener);
                firstLableView.setVisibility(VISIBLE);
            } else {
                firstLableView.setVisibility(GONE);
            }

            // The more-button listener gets this view, the data object and its report. Each
            // onObjectEvent call therefore replaces the previous listener with one for the new
            // video.
            final ReportEvent report = videoDetail.report;

            llMore.setOnClickListener(new VideoClickListener(this, videoDetail, report));
        }
    }
}
