/*
 * Binds the view fields of OriginalReviewActivity from a root view and clears them again. The
 * constructor looks up each id and assigns it to the matching field; unbind sets them all to null
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.tencent.synopsis.business.original.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class OriginalReviewActivity_ViewBinding  implements Unbinder {
    private OriginalReviewActivity target;

    @UiThread
    public OriginalReviewActivity_ViewBinding(OriginalReviewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.commonBarTvTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_tv_title, "field 'commonBarTvTitle'", TextView.class);
        target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list_view, "field 'pullRefreshListView'", PullToRefreshSimpleListView.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", CommonTipsView.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
        target.choiceAll = Utils.findRequiredViewAsType(source, R.id.choice_all, "field 'choiceAll'", LinearLayout.class);
        target.llListCommon = Utils.findRequiredViewAsType(source, R.id.ll_list_common, "field 'llListCommon'", LinearLayout.class);
        // groupLayout is declared as a plain View, so no type is requested for this lookup.
        target.groupLayout = Utils.findRequiredView(source, R.id.group_title_layout, "field 'groupLayout'");

    }

    @CallSuper
    @Override
    public void unbind() {
        OriginalReviewActivity target = this.target;
        // The target is cleared before the fields, which marks this binding as spent for any later
        // unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.commonBarTvTitle = null;
        target.pullRefreshListView = null;
        target.tipView = null;
        target.rlEmptyView = null;
        target.choiceAll = null;
        target.llListCommon = null;
        target.groupLayout = null;

    }
}
