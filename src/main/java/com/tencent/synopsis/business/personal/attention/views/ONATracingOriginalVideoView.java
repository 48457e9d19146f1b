/*
 * Shows one tracing original video card. setData fills a poster, a formatted title, an optional
 * subtitle and an optional bottom mark label from the item's TracingVideoInfo, sends its show
 * report and installs a click listener. A click posts openOriginalVideo through ThreadManager.
 * That step may store a watch record for the vid, then runs the item's action with the context
 * kept by the constructor. The bound widget fields are only set once ButterKnife.bind has run in
 * the constructor, so setData depends on that order.
 */
package com.tencent.synopsis.business.personal.attention.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingOriginalVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.database.WatchRecordManager;
import com.tencent.synopsis.database.XVidWatchRecord;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.TXImageView;

public class ONATracingOriginalVideoView extends FrameLayout implements ONAView {
    /**
     * Kept for openOriginalVideo, which reaches this view only through its static parameter and
     * hands this context to ActionManager.
     */
    Context context;
    @BindView(R.id.ll_mark_label)
    LinearLayout llMarkLabel;
    @BindView(R.id.tv_marklabel)
    TextView tvMarkLabel;
    @BindView(R.id.tv_marklabel_suffix)
    TextView tvMarklabelSuffix;
    @BindView(R.id.tv_original_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_original_title)
    TextView tvTitle;
    @BindView(R.id.tx_iv_original_image)
    TXImageView txIvOriginalImage;

    public ONATracingOriginalVideoView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ona_tracing_original_video_layout, this, true);
        // Binding must follow the inflate, because the bound ids are looked up inside the layout
        // just added to this view.
        ButterKnife.bind(this);
        this.context = context;
    }

    @Override
    public final void handleEvent(ActionEvent actionEvent) {
    }

    @Override
    public final void setData(Object obj) {
        // Anything other than an ONATracingOriginalVideo, null included, is ignored and leaves the
        // previous content and click listener in place.
        if (obj != null && (obj instanceof ONATracingOriginalVideo)) {
            ONATracingOriginalVideo video = (ONATracingOriginalVideo) obj;
            this.txIvOriginalImage.loadImage(video.videoInfo.posterUrl, R.drawable.hengtu_large_default);
            this.tvTitle.setText(
                    LikeTextFormatter.format(video.videoInfo.title, R.color.tracing_original_title_black_color,
                            R.color.tracing_original_title_grey_color));
            // Only null hides the subtitle. An empty string still shows an empty line.
            if (video.videoInfo.subTitle != null) {
                this.tvSubTitle.setVisibility(VISIBLE);
                this.tvSubTitle.setText(
                        LikeTextFormatter.format(video.videoInfo.subTitle, R.color.tracing_original_title_black_color,
                                R.color.tracing_original_title_grey_color));
            } else {
                this.tvSubTitle.setVisibility(GONE);
            }
            // Unlike the subtitle, the mark label is hidden for both null and empty text. The
            // suffix is written only when the label is shown.
            if (TextUtils.isEmpty(video.videoInfo.leftBottomMarkText)) {
                this.llMarkLabel.setVisibility(GONE);
            } else {
                this.llMarkLabel.setVisibility(VISIBLE);
                this.tvMarkLabel.setText(video.videoInfo.leftBottomMarkText);
                this.tvMarklabelSuffix.setText(video.videoInfo.leftBottomMarkSuffix);
            }
            ReportApi.report(video.videoInfo.showReport);
            // Each setData call replaces the listener, so a reused view opens the item bound last.
            setOnClickListener(v -> onOriginalVideoClick(this, video));
        }
    }

    static void onOriginalVideoClick(ONATracingOriginalVideoView view, ONATracingOriginalVideo video) {
        TracingVideoInfo videoInfo = video.videoInfo;
        ThreadManager.getInstance();
        // The record and the jump run later in the posted task, not inside the click callback. The
        // info captured here is what that task reads.
        ThreadManager.post(() -> openOriginalVideo(view, videoInfo));
    }

    // 记录观看进度后执行跳转
    static void openOriginalVideo(ONATracingOriginalVideoView view, TracingVideoInfo info) {
        // Progress is stored only for a non-empty vid with a non-zero duration. In every case the
        // action below still runs.
        if (!TextUtils.isEmpty(info.vid) && info.duration != 0) {
            XVidWatchRecord record = WatchRecordManager.getRecord(info.vid);
            if (record == null) {
                // A first open saves progress 0 against the full duration; for example, a vid with
                // duration 300 is saved as (0, 300).
                WatchRecordManager.saveRecord(SYNApplication.getAppContext(), info.vid, 0, info.duration);
            } else if (record.totalWatchTime < info.duration) {
                WatchRecordManager.saveRecord(SYNApplication.getAppContext(), info.vid, record.totalTime, info.duration);
            }
        }
        // Runs whether or not a record was written.
        ActionManager.doAction2(info.action, view.context);
    }
}
