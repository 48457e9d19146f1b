package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterLabel;

/**
 * A tap on a filter label runs the label's action (the filtered list it names). A label without
 * an action ignores the tap.
 */
final class FilterLabelClickListener implements View.OnClickListener {
    private final ONAFilterView.FilterLabelView labelView;
    private final FilterLabel label;

    private FilterLabelClickListener(ONAFilterView.FilterLabelView labelView, FilterLabel label) {
        this.labelView = labelView;
        this.label = label;
    }

    static View.OnClickListener create(ONAFilterView.FilterLabelView labelView, FilterLabel label) {
        return new FilterLabelClickListener(labelView, label);
    }

    @Override
    public void onClick(View view) {
        if (label.action != null) {
            ActionManager.doAction2(label.action, labelView.getContext());
        }
    }
}
