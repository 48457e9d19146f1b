/*
 * Uses ButterKnife to assign ONALastWatchNotifyView's text and click-area fields from the inflated
 * layout, and sets both back to null on unbind.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;

public class ONALastWatchNotifyView_ViewBinding implements Unbinder {
    private ONALastWatchNotifyView target;

    @UiThread
    public ONALastWatchNotifyView_ViewBinding(ONALastWatchNotifyView target, View source) {
        this.target = target;

        // These lookups fail at bind time if either id is missing or has the wrong view type, so
        // layout errors show up when the view is built.
        target.tvLastWatch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.last_watch_text, "field 'tvLastWatch'", TextView.class);
        target.llLastClick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.last_click_layout, "field 'llLastClick'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ONALastWatchNotifyView target = this.target;
        // unbind works only once, because the target reference is cleared first and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLastWatch = null;
        target.llLastClick = null;
    }
}
