/*
 * Binds each view field of MyAttentionActivity to the view with the matching id under the given
 * root, and unbind clears those fields again.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.view.AttentionCPListView;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class MyAttentionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private MyAttentionActivity target;

    /**
     * findRequiredView and findRequiredViewAsType throw an exception naming the quoted field when
     * the id is missing or the view has another type, so a layout mismatch surfaces at bind time.
     */
    @UiThread
    public MyAttentionActivity_ViewBinding(MyAttentionActivity myAttentionActivity, View view) {
        this.target = myAttentionActivity;
        myAttentionActivity.listView = Utils.findRequiredViewAsType(view, R.id.attention_list, "field 'listView'", PullToRefreshSimpleListView.class);
        myAttentionActivity.tipsView = Utils.findRequiredViewAsType(view, R.id.tips_view, "field 'tipsView'", CommonTipsView.class);
        myAttentionActivity.placeholderView = Utils.findRequiredViewAsType(view, R.id.place_holder, "field 'placeholderView'", ONAAttentionPlaceholderView.class);
        myAttentionActivity.CPListView = Utils.findRequiredViewAsType(view, R.id.attention_cp, "field 'CPListView'", AttentionCPListView.class);
        myAttentionActivity.rlBack = Utils.findRequiredView(view, R.id.rl_back, "field 'rlBack'");
        myAttentionActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.common_bar_tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind returns at once; afterwards every bound
        // field on the activity is null.
        MyAttentionActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.listView = null;
        target.tipsView = null;
        target.placeholderView = null;
        target.CPListView = null;
        target.rlBack = null;
        target.tvTitle = null;
    }

}
