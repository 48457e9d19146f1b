/*
 * Binding for ONARecommendView. The constructor looks up six required child views by id in source
 * and stores them in the target's package-visible fields. unbind clears them. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or has a different type, so the layout must
 * contain all six.
 */
package com.tencent.synopsis.business.detail.view.onaview;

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

public class ONARecommendView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. unbind uses it to tell whether it has
     * already run.
     */
    private ONARecommendView target;

    @UiThread
    public ONARecommendView_ViewBinding(ONARecommendView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'tvMore'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_look_more, "field 'ivMore'", ImageView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_recommend_tag, "field 'llTag'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing the views. A second
        // unbind call then returns at once, and the views become unreachable through this binding.
        ONARecommendView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.tvMore = null;
        target.ivMore = null;
        target.tagFlowLayout = null;
        target.llTag = null;
    }
}
