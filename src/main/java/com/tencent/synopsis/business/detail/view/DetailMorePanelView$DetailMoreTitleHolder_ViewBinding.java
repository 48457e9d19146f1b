/*
 * Fills and clears the two view fields of a DetailMorePanelView title-row holder. The constructor
 * finds the title text and its surrounding row by id in the inflated row, failing with
 * IllegalStateException if either is absent. unbind() nulls both after dropping the holder
 * reference, and rejects a repeated call.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class DetailMorePanelView$DetailMoreTitleHolder_ViewBinding implements Unbinder {
    private DetailMorePanelView.DetailMoreTitleHolder target;

    @UiThread
    public DetailMorePanelView$DetailMoreTitleHolder_ViewBinding(DetailMorePanelView.DetailMoreTitleHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'title'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_item_text, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetailMorePanelView.DetailMoreTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.llTitle = null;
    }
}
