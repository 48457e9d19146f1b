/*
 * Supplies the tag views for an ONAFilterView's flow layout. Each FilterLabel becomes a
 * FilterLabelView built with the filter view's context and bound to that label.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.FilterLabel;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.List;

class FilterLabelAdapter extends TagAdapter<FilterLabel> {
    final ONAFilterView filterView;

    FilterLabelAdapter(ONAFilterView view, List list) {
        super(list);
        this.filterView = view;
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterLabel t) {
        // FilterLabelView is an inner class, so it is created through the filter view instance. A
        // new one is made on every call, with no view reuse.
        ONAFilterView.FilterLabelView labelView = this.filterView.new FilterLabelView(this.filterView.context);
        labelView.bindLabel(t);
        return labelView;
    }
}
