/*
 * Butter Knife view binding for FeedsOperationView. The constructor looks up the nine views by ID
 * inside source and assigns them to the view's package-private fields, and unbind releases them.
 * ButterKnife.bind(this) in FeedsOperationView.initView creates this binding after view_feeds_more
 * is inflated, so every ID must exist in that layout.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class FeedsOperationView_ViewBinding
    implements Unbinder {

    private FeedsOperationView target;

    /**
     * findRequiredViewAsType throws when an ID is missing from source or its view has another
     * type; the quoted string names the field in that error.
     */
    @UiThread
    public FeedsOperationView_ViewBinding(FeedsOperationView target, View source) {

        this.target = target;

        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'",
                ImageView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'",
                TextView.class);
        target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'",
                RelativeLayout.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'",
                ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'",
                TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'",
                RelativeLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        FeedsOperationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail at the null check above
        // instead of running twice.
        this.target = null;

        target.ivCollect = null;
        target.tvCollect = null;
        target.rlCollect = null;
        target.ivComment = null;
        target.tvComment = null;
        target.rlComment = null;
        target.ivShare = null;
        target.tvShare = null;
        target.rlShare = null;
    }
}
