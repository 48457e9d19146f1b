package com.tencent.synopsis.view.hlistview.util;

import android.os.Build;

/**
 * The touch state that nested scrollers share for one gesture. A horizontal scroller inside a page
 * claims the gesture when it sees the down event; the pager and the pull-to-refresh view, which
 * see the down event first and clear the claim, then leave the gesture to it.
 */
public final class GestureCompat {
    private static volatile boolean touchLocked;

    private GestureCompat() {
    }

    /** A new gesture starts at the pull-to-refresh view: no scroller holds it yet. */
    public static void onDown() {
        touchLocked = false;
    }

    /** A new gesture starts at the pager: no scroller holds it yet. */
    public static void resetTouchState() {
        touchLocked = false;
    }

    /** A horizontal scroller took the down event and holds the gesture. */
    public static void onTouchDown() {
        touchLocked = true;
    }

    public static boolean isTouchLocked() {
        return touchLocked;
    }

    /** True while a nested scroller holds the gesture, so an outer pull must not start. */
    public static boolean isActive() {
        return touchLocked;
    }

    /** Platforms without reliable multi-pointer events get plain touch handling. */
    public static boolean useSimpleTouch() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
