/*
 * Assigns the three HomeTipsView text-view fields from the source view by id and clears them on
 * unbind. findRequiredViewAsType stops construction if any id is missing or maps to a view that is
 * not a TextView.
 */
package com.tencent.synopsis.main.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class HomeTipsView_ViewBinding implements Unbinder {

    private HomeTipsView target ;

    @UiThread
    public HomeTipsView_ViewBinding(HomeTipsView target, View source) {

        this.target = target ;

        target.refreshItemText = Utils.findRequiredViewAsType(source, R.id.refresh_item_text, "field 'refreshItemText'", TextView.class) ;
        target.refreshNoNet = Utils.findRequiredViewAsType(source, R.id.refresh_no_net, "field 'refreshNoNet'", TextView.class) ;
        target.mRefreshSuggestOptimize = Utils.findRequiredViewAsType(source, R.id.refresh_suggest_optimize, "field 'mRefreshSuggestOptimize'", TextView.class) ;
    }

    @Override
    public void unbind() {
        HomeTipsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of running again; the fields
        // are then nulled so the view no longer holds references to its children.
        this.target = null;

        target.refreshItemText = null;
        target.refreshNoNet = null;
        target.mRefreshSuggestOptimize = null;
    }
}
