/*
 * Attaches six required child views of an ONADetailVideoInteractionView's layout to its
 * package-visible fields, looking each one up by id in source and casting it. unbind drops the
 * target and nulls the same six fields. A missing or mistyped view makes the constructor throw, so
 * source must already hold the inflated layout.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONADetailVideoInteractionView_ViewBinding implements Unbinder {
    private ONADetailVideoInteractionView target;

    @UiThread
    public ONADetailVideoInteractionView_ViewBinding(ONADetailVideoInteractionView target, View source) {
        this.target = target;

        // Fields are assigned directly, which requires the annotated fields in the view not to be
        // private.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvComment'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLike'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    }

    @Override
    public void unbind() {
        ONADetailVideoInteractionView target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target first makes any later unbind call return at the check above.
        this.target = null;

        target.tvComment = null;
        target.tvLike = null;
        target.rlComment = null;
        target.rlLike = null;
        target.rlShare = null;
        target.ivLike = null;
    }

}
