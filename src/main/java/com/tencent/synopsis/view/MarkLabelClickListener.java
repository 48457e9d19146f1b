/*
 * Forwards a click on a mark label to the label view's listener, passing the label's action, the
 * clicked view and the label itself; nothing happens while that listener is null.
 */
package com.tencent.synopsis.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;

class MarkLabelClickListener implements View.OnClickListener {
    final MarkLabelView labelView;
    final MarkLabel label;

    MarkLabelClickListener(MarkLabelView labelView, MarkLabel label) {
        this.labelView = labelView;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        if (labelView.listener!= null) labelView.listener.onViewActionClick(label.action, v, label);
    }
}
