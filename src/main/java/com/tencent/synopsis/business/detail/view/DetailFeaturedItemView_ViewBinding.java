/*
 * Binding helper for `DetailFeaturedItemView` that fills its five view fields from views looked up
 * by id under `source`. Each lookup demands that the view exist and match the given class, so a
 * layout missing one fails when the binding is built. `unbind` reverses the binding by nulling the
 * same fields, and can run only once per instance.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class DetailFeaturedItemView_ViewBinding implements Unbinder {
    /**
     * Becomes null after `unbind`, which marks the binding as spent.
     */
    private DetailFeaturedItemView target;

    @UiThread
    public DetailFeaturedItemView_ViewBinding(DetailFeaturedItemView target, View source) {
        this.target = target;

        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_featured_tag, "field 'tvTag'", TextView.class);
        target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'tvPlayNum'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.cdTop = Utils.findRequiredViewAsType(source, R.id.cd_top, "field 'cdTop'", CardView.class);
        target.tivFeatureImage = Utils.findRequiredViewAsType(source, R.id.tiv_feature_image, "field 'tivFeatureImage'", TXImageView.class);
    }


    /**
     * The field is cleared first so that a repeated call throws `IllegalStateException`. The
     * target's view fields are then nulled, including the public `cdTop`.
     */
    @CallSuper
    @Override
    public void unbind() {
        DetailFeaturedItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTag = null;
        target.tvPlayNum = null;
        target.rlTitle = null;
        target.cdTop = null;
        target.tivFeatureImage = null;
    }
}
