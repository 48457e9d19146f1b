/*
 * Layout-change listener that ListActionDialog attaches to its root view, so the popup closes
 * whenever a layout pass happens while the device is not in portrait orientation.
 */
package com.tencent.synopsis.view.dialog;

import android.content.res.Configuration;
import android.view.View;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final ListActionDialog dialog;

    private LayoutChangeListener(ListActionDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnLayoutChangeListener create(ListActionDialog dialog) {
        return new LayoutChangeListener(dialog);
    }

    // Dismisses the dialog once the device is no longer in portrait orientation.
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The orientation is read again on every layout, and the new and old bounds are ignored,
        // so any relayout in landscape triggers the dismiss.
        int orientation = dialog.mContext.getResources().getConfiguration().orientation;
        boolean isVertical = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isVertical) dialog.dismiss();
    }
}
