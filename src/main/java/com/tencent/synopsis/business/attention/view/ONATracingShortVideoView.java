/*
 * Short-video card that inflates its layout into itself, binds its child views with ButterKnife
 * and is filled through onObjectEvent. Given an ONATracingShortVideo it loads the poster, sets the
 * highlighted title, shows or hides the subtitle row and the corner mark, reports the show event
 * and installs a click listener that runs the video's action. Any other object leaves the card as
 * it was, and onComponentEvent does nothing.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingShortVideo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

/**
 * 追踪原貌---默认样式的短视频模块
 */

public class ONATracingShortVideoView extends FrameLayout implements ViewCallback {
    public ONATracingShortVideoView(@NonNull Context context) {
        super(context);
        // attachToRoot is true, so the layout's children become children of this view; this must
        // run before ButterKnife.bind, which looks the ids up inside this view.
        LayoutInflater.from(context).inflate(R.layout.ona_tracing_short_video_layout, this, true);
        ButterKnife.bind(this);
        setBackgroundResource(R.color.white);
    }


    @Override
    public void onObjectEvent(Object object) {
        // A null or differently typed object changes nothing, so the previous content and click
        // listener stay in place.
        if (object != null && object instanceof ONATracingShortVideo) {
            ONATracingShortVideo videoModule = ((ONATracingShortVideo) object);

            txIvShortImage.loadImage(videoModule.videoInfo.posterUrl, R.drawable.hengtu_large_default);
            tvTitle.setText(ONAViewUtil
                    .buildHighlightText(videoModule.videoInfo.title, R.color.tracing_original_title_black_color,
                            R.color.tracing_original_title_grey_color));

            // A null subtitle hides the whole row; the film icon's visibility is only set when a
            // subtitle is present.
            if (videoModule.videoInfo.subTitle != null) {
                //短视频的二级标题的解析
                llSubTitle.setVisibility(View.VISIBLE);

                tvSubTitle.setText(ONAViewUtil
                        .buildHighlightText(videoModule.videoInfo.subTitle, R.color.tracing_original_title_black_color,
                                R.color.tracing_original_title_grey_color));
                if (videoModule.videoInfo.isShowFilmIcon) {
                    ivFileIcon.setVisibility(View.VISIBLE);
                } else {
                    ivFileIcon.setVisibility(View.GONE);
                }
            } else {
                llSubTitle.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats both null and "" as no mark and hides the label; the suffix
            // is only written when mark text exists.
            if (TextUtils.isEmpty(videoModule.videoInfo.leftBottomMarkText)) {
                llMarkLabel.setVisibility(View.GONE);
            } else {
                //角标的解析
                llMarkLabel.setVisibility(View.VISIBLE);
                tvMarkLabel.setText(videoModule.videoInfo.leftBottomMarkText);
                tvMarklabelSuffix.setText(videoModule.videoInfo.leftBottomMarkSuffix);

            }
            ReportManager.reportEventBean(videoModule.videoInfo.showReport);
            // Each bind replaces the listener, so a click always acts on the most recently bound
            // module.
            setOnClickListener(TracingShortVideoClickListener.create(this, videoModule));
        }
    }

    /**
     * Runs the bound module's action through ActionManager.doAction2 with this view's context.
     */
    static void onVideoClick(ONATracingShortVideoView view, ONATracingShortVideo videoModule, View clickedView) {
        ActionManager.doAction2(videoModule.videoInfo.action, view.getContext());
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener event) {

    }

    /**
     * Filled by ButterKnife.bind in the constructor; the fields are package-private so the
     * generated binding class can assign them.
     */
    @BindView(R.id.tx_iv_short_image)
    TXImageView txIvShortImage;
    @BindView(R.id.tv_short_title)
    TextView tvTitle;
    @BindView(R.id.ll_subtitle)
    LinearLayout llSubTitle;
    @BindView(R.id.iv_film_icon)
    ImageView ivFileIcon;
    @BindView(R.id.tv_short_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.ll_mark_label)
    LinearLayout llMarkLabel;
    @BindView(R.id.tv_marklabel)
    TextView tvMarkLabel;
    @BindView(R.id.tv_marklabel_suffix)
    TextView tvMarklabelSuffix;
}
