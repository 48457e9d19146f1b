/*
 * Fills ONAEPActionInfoView's title and actor-list fields from its inflated layout by id, and
 * clears them in unbind. After one unbind the target is dropped, so a second call throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAEPActionInfoView_ViewBinding implements Unbinder {
    private ONAEPActionInfoView target;

    @UiThread
    public ONAEPActionInfoView_ViewBinding(ONAEPActionInfoView target, View view) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the field named in
        // the message.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(view, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.actorListView = Utils.findRequiredViewAsType(view, R.id.ep_actor_list, "field 'actorListView'", RecyclerView.class);
    }

    public void unbind() {
        ONAEPActionInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderTitle = null;
        target.actorListView = null;
    }
}
