/*
 * A one-shot layout listener: on the next global layout it first unregisters itself, so later
 * layouts such as the one the text change triggers don't call it again, then sets the view's text
 * to buildDisplayText with the stored buffer type.
 */
package com.tencent.synopsis.view;

import android.view.ViewTreeObserver;

class ExpandOrShrinkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpandOrShrinkTextView view;

    ExpandOrShrinkLayoutListener(ExpandOrShrinkTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.setTextInternal(view.buildDisplayText(), view.bufferType);
    }
}
