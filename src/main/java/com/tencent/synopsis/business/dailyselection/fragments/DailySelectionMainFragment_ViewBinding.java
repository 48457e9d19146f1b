/*
 * Looks up each BindView-annotated view of DailySelectionMainFragment by its id inside the
 * inflated layout and assigns it to the matching field; unbind sets those fields back to null. The
 * constructor runs from ButterKnife.bind in onCreateView, so the fragment's setup methods can use
 * the fields right after.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.view.TXImageView;

public class DailySelectionMainFragment_ViewBinding implements Unbinder {

    private DailySelectionMainFragment target;

    @UiThread
    public DailySelectionMainFragment_ViewBinding(DailySelectionMainFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type. A layout change therefore surfaces at bind time rather than
        // as a null field later.
        target.mCustomActionbar = Utils.findRequiredViewAsType(source, R.id.rl_custom_actionbar, "field 'mCustomActionbar'", RelativeLayout.class);
        target.mLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'mLeftBack'", ImageView.class);
        target.mRightShare = Utils.findRequiredViewAsType(source, R.id.iv_right_share, "field 'mRightShare'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mContentCycView = Utils.findRequiredViewAsType(source, R.id.cyc_daily_selection_content, "field 'mContentCycView'", RecyclerView.class);
        target.txFloatImage = Utils.findRequiredViewAsType(source, R.id.tx_float_image, "field 'txFloatImage'", TXImageView.class);
        target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'commentInputView'", CommentInputView.class);
        target.commentPanelView = Utils.findRequiredViewAsType(source, R.id.video_comment_panel_view, "field 'commentPanelView'", CommentPanelView.class);
        target.flCommentBg = Utils.findRequiredViewAsType(source, R.id.fl_comment_bg, "field 'flCommentBg'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Drops the reference to the target and clears the fragment's view fields.
        DailySelectionMainFragment target = this.target;
        // A second call finds target already null and returns, so unbind can safely run more than
        // once.
        if (target == null) return;
        this.target = null;

        target.mCustomActionbar = null;
        target.mLeftBack = null;
        target.mRightShare = null;
        target.mTvTitle = null;
        target.mContentCycView = null;
        target.txFloatImage = null;
        target.commentInputView = null;
        target.commentPanelView = null;
        target.flCommentBg = null;

    }
}
