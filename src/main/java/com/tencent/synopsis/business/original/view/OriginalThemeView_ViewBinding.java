/*
 * Connects OriginalThemeView's title and list fields to its layout views and later clears them. A
 * lookup throws if an id is missing or has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.HorizontalRecyclerView;

public class OriginalThemeView_ViewBinding implements Unbinder {
    private OriginalThemeView target;

    @UiThread
    public OriginalThemeView_ViewBinding(OriginalThemeView target, View source) {
        this.target = target;

        target.tvRecModule = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rec_module, "field 'tvRecModule'", TextView.class);
        target.rlvRecModule = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlv_rec_module, "field 'rlvRecModule'", HorizontalRecyclerView.class);
    }

    @Override
    public void unbind() {
        OriginalThemeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so calling unbind again fails at the null check above.
        this.target = null;

        target.tvRecModule = null;
        target.rlvRecModule = null;
    }
}
