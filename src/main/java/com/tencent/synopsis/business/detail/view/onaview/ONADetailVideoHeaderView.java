/*
 * A detail page header that binds an ONADetailVideoHeader into a poster, a title and sort tags,
 * with a play-or-more affordance chosen by detailUIType. Tapping anywhere on the header root runs
 * the header's originalFilmAction with the application context. All binding happens in
 * onObjectEvent, and objects of other types are ignored.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoHeader;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

public class ONADetailVideoHeaderView extends DetailBaseView implements ViewCallback {
    @BindView(R.id.rl_header_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_poster)
    TXImageView txivPoster;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_detail_tag)
    TextView tvDetailTag;
    @BindView(R.id.video_score)
    TextView tvVideoScore;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_detail_play)
    ImageView ivPlay;
    @BindView(R.id.ll_more)
    LinearLayout llDetail;
    @BindView(R.id.iv_detail_more)
    ImageView ivMore;

    public ONADetailVideoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ONADetailVideoHeaderView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_detail_header, this);
        // Fields resolve only after the layout is inflated into this view, so the order of these
        // two lines matters.
        ButterKnife.bind(this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickAction) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object instanceof ONADetailVideoHeader) {
            ONADetailVideoHeader header = (ONADetailVideoHeader) object;
            txivPoster.loadImage(header.imageURL, R.drawable.vertical_bg);
            tvDetailTitle.setText(header.title);
            // Sort titles are joined with an empty separator in the transparent item text colour.
            ONAViewUtil.setSortTitles(tvDetailTag, header.videoSort, "", R.color.item_text_transparent);
            // Type 1 shows the play icon with "观看正片"; any other value shows the more arrow with
            // "了解正片", so exactly one of the two icons is visible.
            if (header.detailUIType == 1) {
                ivPlay.setVisibility(VISIBLE);
                ivMore.setVisibility(GONE);
                tvDetail.setText("观看正片");
            } else {
                tvDetail.setText("了解正片");
                ivPlay.setVisibility(GONE);
                ivMore.setVisibility(VISIBLE);
            }
            // The listener is replaced on each bind and captures that call's header, so a tap
            // always runs the most recently bound action.
            rlRoot.setOnClickListener(v ->
                    ActionManager.doAction2(header.originalFilmAction, SYNApplication.getAppContext()));
        }
    }
}
