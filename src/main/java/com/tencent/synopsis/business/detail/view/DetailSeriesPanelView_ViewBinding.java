/*
 * Binds the tab strip, the list and the title bar of a DetailSeriesPanelView by id from source,
 * and nulls the same three fields on unbind(). Binding fails with IllegalStateException if any
 * view is missing or of another type, and unbind rejects a repeated call.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class DetailSeriesPanelView_ViewBinding implements Unbinder {
    private DetailSeriesPanelView target;

    @UiThread
    public DetailSeriesPanelView_ViewBinding(DetailSeriesPanelView target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.series_tablayout, "field 'tabLayout'", TabLayout.class);
        // DetailMorePanelView also reads the ids panel_recyclerview and title_bar from its own
        // layout. Lookup is confined to source, so the two panels do not share these views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.panel_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.rlTile = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTile'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DetailSeriesPanelView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.recyclerView = null;
        target.rlTile = null;
    }
}
