package com.tencent.synopsis.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class KeyboardVisibilityDetector {
    private View rootView;
    private KeyboardListener listener;

    public KeyboardVisibilityDetector(View view) {
        if (view != null)
            rootView = view;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is notified on every call, not only when visibility changes. This needs a
     * non-null root view.
     */
    public void checkKeyboardVisibility() {
        Rect r = new Rect();

        // r will be populated with the coordinates of the area of the window that is still visible.
        rootView.getWindowVisibleDisplayFrame(r);


        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // This is the gap between the root view's bottom and the bottom of the visible window
        // frame. The keyboard is what normally takes up that gap.
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > 100 * dm.density;

        if (listener != null) {
            if (isKeyboardShown)
                listener.onKeyboardShown();
            else listener.onKeyboardHidden();
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
