/*
 * Text view with clickable spans where a tap on a span does not also fire the view's own click.
 * SpanLinkMovementMethod sets clickConsumed when a touch lands on a span, and performClick then
 * returns true without calling super. Each new touch event clears the flag before dispatch, and
 * this works only when SpanLinkMovementMethod is the view's movement method.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 *  实现可点击字段的省略
 */

public class EllipsizeSpannableTextView extends AppCompatTextView {
    public boolean clickConsumed = false;

    public EllipsizeSpannableTextView(Context context) {
        super(context);
    }


    public EllipsizeSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return clickConsumed || super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before super hands the event to the movement method, which may set it again for
        // this same event.
        clickConsumed = false;
        return super.onTouchEvent(event);
    }

    public void setTextWithEllipsis(int maxLines, CharSequence charSequence) {
        setText(charSequence);
        // Once laid out, cut the text after maxLines and append an ellipsis
        post(() -> {
            if (getLineCount() > maxLines) {
                // getLineEnd gives the offset just past the last allowed line. With maxLines 2 and
                // line two ending at offset 40, offsets 0 to 37 are kept and "..." is appended.
                int lineEnd = getLayout().getLineEnd(maxLines - 1);
                setText(new SpannableStringBuilder(charSequence.subSequence(0, lineEnd - 2)).append("..."));
            }
        });
    }

    public static class SpanLinkMovementMethod extends LinkMovementMethod{
        private static SpanLinkMovementMethod sInstance;

        public static SpanLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new SpanLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns the touch point into layout coordinates by removing padding and adding
                // scroll, then maps it to a line and a character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans that cover offset off.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // ACTION_DOWN selects the span's text and ACTION_UP calls its onClick. Either way
                // the event is consumed and the view's own click is suppressed.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof EllipsizeSpannableTextView) {
                        ((EllipsizeSpannableTextView)widget).clickConsumed = true;
                    }
                    return true;
                } else {
                    // Off any span, the selection is cleared and LinkMovementMethod still sees the
                    // event, but false is returned so the view's own handling goes on.
                    Selection.removeSelection(buffer);
                    super.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Other actions, such as moves, go to Touch for scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
