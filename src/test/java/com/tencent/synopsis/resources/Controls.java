package com.tencent.synopsis.resources;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

/** A control as a user finds it: shown, laid out with a size, with its image or its word; a finger's tap on it. */
public final class Controls {
    private Controls() {
    }

    private static void assertSized(View view) {
        assertTrue(view + " shown", view.isShown());
        assertTrue(view + " " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Asserts the image view is shown at a size with its image. */
    public static void assertImage(View view) {
        assertSized(view);
        assertNotNull(view + " image", ((ImageView) view).getDrawable());
    }

    /** Asserts the text view is shown at a size with a word, and gives the word. */
    public static String word(View view) {
        assertSized(view);
        String word = ((TextView) view).getText().toString();
        assertTrue(view + " word", !word.trim().isEmpty());
        return word;
    }

    /**
     * A finger's tap: a touch down and up at the centre of the control's visible part, sent to its
     * window as the screen sends it, the main looper run after each. Asserts the control is shown
     * at a size; gives whether the touch reached it (pressed at the down).
     */
    public static boolean tap(View control) {
        assertSized(control);
        Rect at = new Rect();
        assertTrue(control + " on screen", control.getGlobalVisibleRect(at));
        View window = control.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        boolean reached = control.isPressed();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        // past the double-tap timeout, so a single tap is confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return reached;
    }

    /** The first shown view of the id under root whose text view of wordId reads word; null if none. */
    public static View rowOf(View root, int id, int wordId, String word) {
        TextView shown = root.getId() == id && root.isShown() ? root.findViewById(wordId) : null;
        if (shown != null && word.equals(shown.getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = rowOf(((ViewGroup) root).getChildAt(i), id, wordId, word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's swipe up the list, from its lower to its upper part, sent to its window. */
    public static void swipeUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * 0.8f, to = at[1] + list.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
