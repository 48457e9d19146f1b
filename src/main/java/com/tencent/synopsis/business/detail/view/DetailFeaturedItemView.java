/*
 * Card for one featured video. `bind` stores the `VideoInfo` and fills the image, play count and
 * "playing" tag. Whenever the window becomes visible, the stored video's poster exposure is
 * reported, which uses the info saved by the latest bind.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.TXImageView;

public class DetailFeaturedItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.tv_featured_tag)
    TextView tvTag;
    @BindView(R.id.tv_playnum)
    TextView tvPlayNum;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.cd_top)
    public CardView cdTop;
    @BindView(R.id.tiv_feature_image)
    TXImageView tivFeatureImage;

    private Context context;
    boolean hasReported = false;
    /**
     * Falls back to an empty string, never null, when `commonInfo` or its title is missing.
     */
    String title = "";
    /**
     * Null until the first bind; while null, visibility changes report nothing.
     */
    private VideoInfo videoInfo;

    public DetailFeaturedItemView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_detail_featured_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Shows one featured video; the tag marks the video that is playing now.
     */
    public void bind(VideoInfo info, boolean playing) {
        this.videoInfo = info;
        // `info` itself must be non-null. A missing `commonInfo` gives an empty title and an empty
        // image URL, which leaves the `horizontal_bg` placeholder.
        this.title = info.commonInfo != null && info.commonInfo.title != null ? info.commonInfo.title : "";
        tivFeatureImage.loadImage(info.commonInfo != null ? info.commonInfo.image : "", R.drawable.horizontal_bg);
        tvPlayNum.setText(info.playNum);
        tvTag.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 添加页面可见时的上报
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Fires on every change to VISIBLE, not only the first. Any null along the
        // `poster.showReport` chain skips the report.
        if (visibility == VISIBLE && videoInfo != null && videoInfo.commonInfo != null && videoInfo.commonInfo.poster != null && videoInfo.commonInfo.poster.showReport != null) {
            ReportManager.reportExpose(videoInfo.commonInfo.poster.showReport);
        }

    }
}
