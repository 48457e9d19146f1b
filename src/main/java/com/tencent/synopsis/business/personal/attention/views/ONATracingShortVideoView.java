/*
 * Shows one tracing short video card in the same way as the original video card. setData fills a
 * poster, a formatted title, an optional subtitle row with an optional film icon, and an optional
 * bottom mark label. It then sends the show report and installs a click listener. A click only
 * runs the item's action with the view's own context: no watch record is written and nothing is
 * posted through ThreadManager.
 */
package com.tencent.synopsis.business.personal.attention.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingShortVideo;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.TXImageView;

public class ONATracingShortVideoView extends FrameLayout implements ONAView {
    @BindView(R.id.iv_film_icon)
    ImageView ivFileIcon;
    @BindView(R.id.ll_mark_label)
    LinearLayout llMarkLabel;
    @BindView(R.id.ll_subtitle)
    LinearLayout llSubTitle;
    @BindView(R.id.tv_marklabel)
    TextView tvMarkLabel;
    @BindView(R.id.tv_marklabel_suffix)
    TextView tvMarklabelSuffix;
    @BindView(R.id.tv_short_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_short_title)
    TextView tvTitle;
    @BindView(R.id.tx_iv_short_image)
    TXImageView txIvShortImage;

    public ONATracingShortVideoView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ona_tracing_short_video_layout, this, true);
        // Fills the @BindView fields, so it must come after the inflate that adds their ids to
        // this view.
        ButterKnife.bind(this);
    }

    @Override
    public final void handleEvent(ActionEvent actionEvent) {
    }

    @Override
    public final void setData(Object obj) {
        // Other types and null are ignored, leaving earlier content and listener as they were.
        if (obj != null && (obj instanceof ONATracingShortVideo)) {
            ONATracingShortVideo video = (ONATracingShortVideo) obj;
            this.txIvShortImage.loadImage(video.videoInfo.posterUrl, R.drawable.hengtu_large_default);
            this.tvTitle.setText(
                    LikeTextFormatter.format(video.videoInfo.title, R.color.tracing_original_title_black_color,
                            R.color.tracing_original_title_grey_color));
            // A null subtitle hides the whole subtitle row, while an empty string still shows an
            // empty row.
            if (video.videoInfo.subTitle != null) {
                this.llSubTitle.setVisibility(VISIBLE);
                this.tvSubTitle.setText(
                        LikeTextFormatter.format(video.videoInfo.subTitle, R.color.tracing_original_title_black_color,
                                R.color.tracing_original_title_grey_color));
                // The film icon flag is read only when a subtitle exists. Otherwise the icon keeps
                // whatever visibility it had before.
                if (video.videoInfo.isShowFilmIcon) {
                    this.ivFileIcon.setVisibility(VISIBLE);
                } else {
                    this.ivFileIcon.setVisibility(GONE);
                }
            } else {
                this.llSubTitle.setVisibility(GONE);
            }
            // Null or empty mark text hides the label. The suffix is written only alongside shown
            // text.
            if (TextUtils.isEmpty(video.videoInfo.leftBottomMarkText)) {
                this.llMarkLabel.setVisibility(GONE);
            } else {
                this.llMarkLabel.setVisibility(VISIBLE);
                this.tvMarkLabel.setText(video.videoInfo.leftBottomMarkText);
                this.tvMarklabelSuffix.setText(video.videoInfo.leftBottomMarkSuffix);
            }
            ReportApi.report(video.videoInfo.showReport);
            // Replaced on every setData, so a recycled view acts on the item bound last.
            setOnClickListener(v -> onShortVideoClick(this, video));
        }
    }

    static void onShortVideoClick(ONATracingShortVideoView view, ONATracingShortVideo video) {
        // Uses getContext() because this class keeps no context field of its own.
        ActionManager.doAction2(video.videoInfo.action, view.getContext());
    }
}
