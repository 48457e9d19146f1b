/*
 * Connects the annotated view fields of ONAAttentionRecommendCPItemView to the children of an
 * inflated layout and later disconnects them. The constructor finds each field's view by id under
 * source and assigns it to the target. unbind nulls the same fields and drops the target, so the
 * binding holds no views afterwards.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAAttentionRecommendCPItemView_ViewBinding implements Unbinder {
    private ONAAttentionRecommendCPItemView target;

    @UiThread
    public ONAAttentionRecommendCPItemView_ViewBinding(ONAAttentionRecommendCPItemView target,
                                                       View source) {
        this.target = target;

        // vLine is only needed as a View, so it is found without a type check; the string names
        // the field in the error raised when the id is missing.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        // The typed lookups also fail when the view they find is not of the given class.
        target.txivAvatar =
                Utils.findRequiredViewAsType(source, R.id.provider_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvName =
                Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(
                source,
                R.id.tv_provider_description,
                "field 'tvDescription'",
                TextView.class
        );
        target.tvFollow =
                Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvHaveFollow =
                Utils.findRequiredViewAsType(source, R.id.tv_have_follow, "field 'tvHaveFollow'", TextView.class);
        target.recyclerView =
                Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ONAAttentionRecommendCPItemView target = this.target;
        // A second call to unbind finds target already null and returns early.
        if (target == null) {
            return;
        }
        this.target = null;

        target.vLine = null;
        target.tvDescription = null;
        target.txivAvatar = null;
        target.tvName = null;
        target.tvFollow = null;
        target.tvHaveFollow = null;
        target.recyclerView = null;
    }
}
