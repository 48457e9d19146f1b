package com.tencent.synopsis.resources;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A control as a user finds it: shown, laid out with a size, with its image or its word. */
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
}
