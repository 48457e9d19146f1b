/*
 * Fills FilterCardView's fields from its layout. Each id is looked up in source, checked against
 * the field's class and assigned to target; FilterCardView.init reaches this through
 * ButterKnife.bind.
 */
package com.tencent.synopsis.business.find.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.RoundConstraintLayout;
import com.tencent.synopsis.view.TXImageView;

public class FilterCardView_ViewBinding implements Unbinder {
    /**
     * unbind drops only this reference; target's view fields keep their values.
     */
    private FilterCardView target;

    @UiThread
    public FilterCardView_ViewBinding(FilterCardView target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes findRequiredViewAsType throw with the
        // quoted field name. rlCategory must be a RoundConstraintLayout.
        target.tivCategoryImage = Utils.findRequiredViewAsType(source, R.id.tiv_category_image, "field 'tivCategoryImage'", TXImageView.class);
        target.tvCategoryTag = Utils.findRequiredViewAsType(source, R.id.tv_category_tag, "field 'tvCategoryTag'", TextView.class);
        target.tvCategorySub = Utils.findRequiredViewAsType(source, R.id.tv_category_sub, "field 'tvCategorySub'", TextView.class);
        target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
        target.tivFeatureImage = Utils.findRequiredViewAsType(source, R.id.tiv_feature_image, "field 'tivFeatureImage'", TXImageView.class);
        target.tvFeatureName = Utils.findRequiredViewAsType(source, R.id.tv_feature_name, "field 'tvFeatureName'", TextView.class);
        target.tvFeatureCategory = Utils.findRequiredViewAsType(source, R.id.tv_feature_category, "field 'tvFeatureCategory'", TextView.class);
        target.rlCategory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rlCategory'", RoundConstraintLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
