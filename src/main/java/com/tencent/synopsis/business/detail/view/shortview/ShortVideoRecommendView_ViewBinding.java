/*
 * Binds ShortVideoRecommendView for ButterKnife. The constructor resolves the six @BindView ids in
 * source into the view's fields, and unbind sets the same six fields back to null.
 * ShortVideoRecommendView.init reaches this class through ButterKnife.bind(this) after inflating
 * the layout, so every id can be found.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ShortVideoRecommendView_ViewBinding implements Unbinder {
    private ShortVideoRecommendView target;

    @UiThread
    public ShortVideoRecommendView_ViewBinding(ShortVideoRecommendView target, View source) {
        this.target = target;

        // Lookups are required. A layout that lacks any of these ids, or holds a different view
        // type for one, fails at bind time rather than later with a null field.
        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
        target.ivLookMore = Utils.findRequiredViewAsType(source, R.id.iv_look_more, "field 'ivLookMore'", ImageView.class);
        target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        target.llRecommendTag = Utils.findRequiredViewAsType(source, R.id.ll_recommend_tag, "field 'llRecommendTag'", LinearLayout.class);
        target.videoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'videoRecyclerview'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        ShortVideoRecommendView target = this.target;
        // Clearing target first means a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendTitle = null;
        target.ivLookMore = null;
        target.tvLookMore = null;
        target.idFlowlayout = null;
        target.llRecommendTag = null;
        target.videoRecyclerview = null;
    }
}
