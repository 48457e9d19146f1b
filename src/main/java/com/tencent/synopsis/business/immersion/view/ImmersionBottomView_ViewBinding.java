/*
 * Connects ImmersionBottomView's view fields to the children of its inflated layout, and later
 * clears them. The constructor finds each id in source and casts it to the field's type through
 * Utils.findRequiredViewAsType, which fails if a view is missing or has another type. unbind nulls
 * every field and the target, and throws IllegalStateException if it is called a second time.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.SynopsisTextView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.TitleWithColorTagView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

/**
 * Holds the target only between construction and unbind; a null value means the bindings were
 * already cleared.
 */
public class ImmersionBottomView_ViewBinding implements Unbinder {
    private ImmersionBottomView target;

    @UiThread
    public ImmersionBottomView_ViewBinding(ImmersionBottomView target, View source) {
        this.target = target;
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.txiv_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvCpName = Utils.findRequiredViewAsType(source, R.id.tv_cp_name, "field 'tvCpName'", TitleWithColorTagView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", SynopsisTextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.likeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.shareNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'shareNum'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
        target.rlBottomOperate = Utils.findRequiredViewAsType(source, R.id.rl_bottom_operate, "field 'rlBottomOperate'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.rlOriginal = Utils.findRequiredViewAsType(source, R.id.rl_original, "field 'rlOriginal'", RelativeLayout.class);
        target.rlContentText = Utils.findRequiredViewAsType(source, R.id.rl_content_text, "field 'rlContentText'", RelativeLayout.class);
        target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    }

    /**
     * Overrides must call this method. Clearing target before the fields makes a second call throw
     * instead of nulling the fields again.
     */
    @CallSuper
    public void unbind() {
        ImmersionBottomView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls every field set by the constructor, so the target no longer holds references to
        // these views.
        target.txivAvatar = null;
        target.tvCpName = null;
        target.infoText = null;
        target.rlComment = null;
        target.likeNum = null;
        target.llLike = null;
        target.commentNum = null;
        target.llComment = null;
        target.shareNum = null;
        target.llShare = null;
        target.rlBottomOperate = null;
        target.rlContent = null;
        target.tagFlowlayout = null;
        target.ivLike = null;
        target.ivAttention = null;
        target.tvDetail = null;
        target.rlOriginal = null;
        target.rlContentText = null;
        target.tvOriginal = null;
    }
}
