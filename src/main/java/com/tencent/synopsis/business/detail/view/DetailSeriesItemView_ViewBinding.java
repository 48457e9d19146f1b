/*
 * Assigns the five child views of a DetailSeriesItemView to its fields and clears them on unbind.
 * The constructor runs when that view calls ButterKnife.bind(this), so source is the item view
 * itself. Each lookup throws IllegalStateException if the id is absent from
 * layout_series_panel_item or the view has another type.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class DetailSeriesItemView_ViewBinding implements Unbinder {
    private DetailSeriesItemView target;

    @UiThread
    public DetailSeriesItemView_ViewBinding(DetailSeriesItemView target, View source) {
        this.target = target;

        target.llItem = Utils.findRequiredViewAsType(source, R.id.panel_item_layout, "field 'llItem'", LinearLayout.class);
        target.tvSetinfo = Utils.findRequiredViewAsType(source, R.id.tv_panel_set_info, "field 'tvSetinfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_panel_title, "field 'tvTitle'", TextView.class);
        target.ivSplit = Utils.findRequiredViewAsType(source, R.id.iv_panel_split, "field 'ivSplit'", ImageView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_panel_title, "field 'ivTitle'", ImageView.class);
    }

    @Override
    public void unbind() {
        DetailSeriesItemView target = this.target;
        // Clearing target before the fields means a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llItem = null;
        target.tvSetinfo = null;
        target.tvTitle = null;
        target.ivSplit = null;
        target.ivTitle = null;
    }
}
