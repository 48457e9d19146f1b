/*
 * Assigns each of the five row views of a SeriesPanelViewHolder from the source view by id, and
 * drops the holder reference on unbind.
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

public class SeriesPanelViewHolder_ViewBinding implements Unbinder {
    private SeriesPanelViewHolder target;

    @UiThread
    public SeriesPanelViewHolder_ViewBinding(SeriesPanelViewHolder target,
                                           View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // message names the field.
        target.llItem = Utils.findRequiredViewAsType(source, R.id.panel_item_layout, "field 'llItem'", LinearLayout.class);
        target.tvSetinfo = Utils.findRequiredViewAsType(source, R.id.tv_panel_set_info, "field 'tvSetinfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_panel_title, "field 'tvTitle'", TextView.class);
        target.ivSplit = Utils.findRequiredViewAsType(source, R.id.iv_panel_split, "field 'ivSplit'", ImageView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_panel_title, "field 'ivTitle'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Only the holder reference is cleared; the view fields of the holder keep their values.
        this.target = null;
    }
}
