/*
 * Assigns ONAAlbumFeatureView's eight widget fields from the views with matching ids in a source
 * view, and nulls them again in unbind.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ONAAlbumFeatureView_ViewBinding implements Unbinder {
    private ONAAlbumFeatureView target;

    @UiThread
    public ONAAlbumFeatureView_ViewBinding(ONAAlbumFeatureView target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type under that id; the quoted field name goes
        // into the error raised when the view is missing or of another type. Because every field
        // is filled here, the view's own methods use them without null checks.
        target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", TXImageView.class);
        target.tvFeatureSub = Utils.findRequiredViewAsType(source, R.id.tv_feature_sub, "field 'tvFeatureSub'", TextView.class);
        target.tvFeatureUpdate = Utils.findRequiredViewAsType(source, R.id.tv_feature_update, "field 'tvFeatureUpdate'", TextView.class);
        target.tvFeatureScore = Utils.findRequiredViewAsType(source, R.id.tv_feature_score, "field 'tvFeatureScore'", TextView.class);
        target.tvFeatureTitle = Utils.findRequiredViewAsType(source, R.id.tv_feature_title, "field 'tvFeatureTitle'", TextView.class);
        target.mvFeatureCategories = Utils.findRequiredViewAsType(source, R.id.mv_feature_categories, "field 'mvFeatureCategories'", MarkLabelView.class);
        target.rlFeature = Utils.findRequiredViewAsType(source, R.id.rl_feature, "field 'rlFeature'", RelativeLayout.class);
        target.tlTag = Utils.findRequiredViewAsType(source, R.id.tl_tag, "field 'tlTag'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        ONAAlbumFeatureView target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target before the fields means any later unbind call returns at the null check
        // without touching the view.
        this.target = null;

        // All eight fields are nulled, so the view must not be updated after unbind.
        target.ivDetail = null;
        target.tvFeatureSub = null;
        target.tvFeatureUpdate = null;
        target.tvFeatureScore = null;
        target.tvFeatureTitle = null;
        target.mvFeatureCategories = null;
        target.rlFeature = null;
        target.tlTag = null;
    }
}
