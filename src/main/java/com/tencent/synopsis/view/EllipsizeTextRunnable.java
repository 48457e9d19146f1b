/*
 * Binds a view, an index and a text into a Runnable whose run calls setTextWithEllipsis with
 * exactly those values; the constructor is private, so instances come only from create.
 */
package com.tencent.synopsis.view;

/**
 * Applies a deferred text update to an {@link EllipsizeSpannableTextView}.
 */
final class EllipsizeTextRunnable implements Runnable {

    private final EllipsizeSpannableTextView view;
    private final int index;
    private final CharSequence text;

    private EllipsizeTextRunnable(EllipsizeSpannableTextView view, int index, CharSequence text) {
        this.view = view;
        this.index = index;
        this.text = text;
    }

    public static Runnable create(EllipsizeSpannableTextView view, int index, CharSequence text) {
        return new EllipsizeTextRunnable(view, index, text);
    }

    @Override
    public void run() {
        view.setTextWithEllipsis(index, text);
    }
}
