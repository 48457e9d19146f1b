/*
 * Looks up the five widgets of ONAAttentionPlaceholderView in the inflated source view and stores
 * them in its fields, and unbind sets those fields back to null. The constructor needs every id in
 * the layout with the expected type, and unbind can run only once.
 */
package com.tencent.synopsis.business.personal.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.view.AttentionCPListView;

public class ONAAttentionPlaceholderView_ViewBinding implements Unbinder {
    private ONAAttentionPlaceholderView target;

    @UiThread
    public ONAAttentionPlaceholderView_ViewBinding(ONAAttentionPlaceholderView target, View source) {
        this.target = target;

        // If an id is missing or the view has another type, findRequiredViewAsType throws with a
        // message naming the field, so a layout mismatch fails at construction.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        // AttentionCPListView is checked here as a type, so the layout must hold that exact class
        // under this id.
        target.attentionCPListView = Utils.findRequiredViewAsType(source, R.id.attention_cp_list_view, "field 'attentionCPListView'", AttentionCPListView.class);
    }

    @CallSuper
    public void unbind() {
        ONAAttentionPlaceholderView target = this.target;
        // The target is forgotten first, so a second unbind call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The placeholder's bindData uses these fields without null checks, and only its
        // onAttentionOption checks attentionCPListView.
        target.tvTitle = null;
        target.rlRecommend = null;
        target.tvRecommendTitle = null;
        target.ivEmpty = null;
        target.attentionCPListView = null;
    }
}
