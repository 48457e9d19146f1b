/*
 * Fills OptionGridView's type label, expand controls and grid from its layout by id, with a class
 * check, and throws if any is missing. unbind only drops the target reference.
 */
package com.tencent.synopsis.business.find.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class OptionGridView_ViewBinding implements Unbinder {
    private OptionGridView target;

    @UiThread
    public OptionGridView_ViewBinding(OptionGridView target, View source) {
        this.target = target;

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
        // gridListView must be a GridView, because OptionGridView.init sets the FilterGridAdapter
        // on it.
        target.gridListView = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'gridListView'", GridView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
