/*
 * Shows a card for an original video: its poster, a highlighted title and subtitle, and an
 * optional mark label. onObjectEvent binds the video, sends its show report and sets a click
 * listener. handleVideoClick submits a task to ThreadManager. showVideoInfo, given a
 * TracingVideoInfo, calls openOriginalVideo, which updates the local watch record for the vid and
 * then runs the video's action.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingOriginalVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.database.XVidWatchRecordManager;
import com.tencent.synopsis.database.XVidWatchRecord;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

public class ONATracingOriginalVideoView extends FrameLayout implements ViewCallback {
    Context context;
    @BindView(R.id.tx_iv_original_image)
    TXImageView txIvOriginalImage;
    @BindView(R.id.tv_original_title)
    TextView tvTitle;
    @BindView(R.id.tv_original_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_marklabel)
    TextView tvMarkLabel;
    @BindView(R.id.tv_marklabel_suffix)
    TextView tvMarklabelSuffix;
    @BindView(R.id.ll_mark_label)
    LinearLayout llMarkLabel;

    public ONATracingOriginalVideoView(@NonNull Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // ButterKnife.bind can find them on the next line.
        LayoutInflater.from(context).inflate(R.layout.ona_tracing_original_video_layout, this, true);
        ButterKnife.bind(this);
        this.context = context;
        setBackgroundResource(R.color.white);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object != null && object instanceof ONATracingOriginalVideo) {
            ONATracingOriginalVideo video = (ONATracingOriginalVideo) object;
            txIvOriginalImage.loadImage(video.videoInfo.posterUrl, R.drawable.hengtu_large_default);
            tvTitle.setText(ONAViewUtil.buildHighlightText(video.videoInfo.title, R.color.tracing_original_title_black_color, R.color.tracing_original_title_grey_color));
            // Only a null subtitle hides the view; an empty string still leaves it visible, with
            // no text.
            if (video.videoInfo.subTitle != null) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(ONAViewUtil.buildHighlightText(video.videoInfo.subTitle, R.color.tracing_original_title_black_color, R.color.tracing_original_title_grey_color));
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty is true for null or zero-length text, and in that case the whole
            // label row, suffix included, is hidden.
            if (TextUtils.isEmpty(video.videoInfo.leftBottomMarkText)) {
                llMarkLabel.setVisibility(View.GONE);
            } else {
                llMarkLabel.setVisibility(View.VISIBLE);
                tvMarkLabel.setText(video.videoInfo.leftBottomMarkText);
                tvMarklabelSuffix.setText(video.videoInfo.leftBottomMarkSuffix);
            }

            // 视频上报
            ReportManager.reportEventBean(video.videoInfo.showReport);
            // The listener is created with this video, so a click acts on the item that was bound
            // last.
            setOnClickListener(TracingOriginalVideoClickListener.create(this, video));
        }
    }

    /**
     * The work is handed to ThreadManager's executor instead of running in the click callback.
     */
    static void handleVideoClick(ONATracingOriginalVideoView view, ONATracingOriginalVideo video, View clickedView) {
        ThreadManager.getInstance().execute(TracingVideoInfoRunnable.create(view, video.videoInfo));
    }

    static void showVideoInfo(ONATracingOriginalVideoView view, TracingVideoInfo info) {
        view.openOriginalVideo(info);
    }

    // Records the video in the watch history if needed, then performs its action
    private void openOriginalVideo(TracingVideoInfo info) {
        // The record is touched only when the vid is non-empty and the duration is non-zero; the
        // action runs either way.
        if (!TextUtils.isEmpty(info.vid) && info.duration != 0) {
            XVidWatchRecord record = XVidWatchRecordManager.getWatchRecord(info.vid);
            // With no record yet, one is saved with 0 and the duration. A record whose total watch
            // time is below the duration is saved again with its getTotalTime value. For example,
            // with a duration of 300, a watch time of 120 saves again, while a watch time of 300
            // leaves the record as it is.
            if (record == null) {
                XVidWatchRecordManager.saveWatchRecord(SYNApplication.getAppContext(), info.vid, 0, info.duration);
            } else if (record.getTotalWatchTime() < info.duration) {
                XVidWatchRecordManager.saveWatchRecord(SYNApplication.getAppContext(), info.vid, record.getTotalTime(),
                        info.duration);
            }
        }
        ActionManager.doAction2(info.action, context);
    }
}
