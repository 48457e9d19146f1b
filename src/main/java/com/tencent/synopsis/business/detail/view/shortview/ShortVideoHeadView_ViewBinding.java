/*
 * Fills the view fields of a ShortVideoHeadView from a source view for ButterKnife, and clears
 * them again on unbind. The constructor looks up each of thirteen ids in source and assigns the
 * result to the matching field. unbind sets the same fields to null so the target no longer holds
 * those views. The binding keeps its own target reference and unbind clears it first, so a second
 * unbind call fails instead of running twice.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ShortVideoHeadView_ViewBinding implements Unbinder {
    private ShortVideoHeadView target;

    @UiThread
    public ShortVideoHeadView_ViewBinding(ShortVideoHeadView target, View source) {
        this.target = target;

        // Each lookup is required: if an id is missing from source or its view has another type,
        // ButterKnife throws. The quoted field name shows which binding failed.
        target.ivLookAll = Utils.findRequiredViewAsType(source, R.id.iv_look_all, "field 'ivLookAll'", ImageView.class);
        target.rlLookAll = Utils.findRequiredViewAsType(source, R.id.rl_look_all, "field 'rlLookAll'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        // The field tvLike binds the id tv_like_num, so the field name and the id differ here.
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLike'", TextView.class);
        target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    }

    @CallSuper
    public void unbind() {
        ShortVideoHeadView target = this.target;
        // A null target means unbind has already run. Throwing here makes a repeated unbind show
        // up instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLookAll = null;
        target.rlLookAll = null;
        target.tvTitle = null;
        target.ivComment = null;
        target.tvCommentNum = null;
        target.rlComment = null;
        target.ivLike = null;
        target.tvLike = null;
        target.rlLike = null;
        target.ivShare = null;
        target.tvShare = null;
        target.tvPrefix = null;
        target.rlShare = null;
    }
}
