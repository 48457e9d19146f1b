package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.AppUtils;

/**
 * Keeps the raw text in text and shows a version built from it. If the text wraps past maxLines,
 * it shows the first maxLines lines, then ellipsisText and a clickable expandText. Expanded, it
 * shows the whole text with collapseText on a final right-aligned line, but only when collapsible
 * is true.
 */
public class ExpandOrShrinkTextView extends AppCompatTextView {

    private static final int STATE_EXPAND = 1;
    private static final int STATE_SHRINK = 0;

    private boolean collapsible = true;
    private int maxLines = 5;
    private String ellipsisText;
    private String expandText;
    private String collapseText;
    private int color;
    /**
     * ToggleSpan draws fake bold only when this is 0, so the default 1 means not bold.
     */
    private int fakeBold = 1;
    /**
     * A state value other than 0 or 1 shows the raw text, and the first toggle from it goes to
     * STATE_EXPAND.
     */
    private int state = STATE_SHRINK;
    private CharSequence text;
    BufferType bufferType = BufferType.NORMAL;

    private ToggleSpan toggleSpan;
    private Layout layout;

    /**
     * The first positive width found is reused by every later buildDisplayText call.
     */
    private int cachedWidth = 0;
    private int cachedScreenWidth = 0;

    public ExpandOrShrinkTextView(Context context) {
        super(context);
        init();
    }

    public ExpandOrShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        init();
    }

    public ExpandOrShrinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        init();
    }

    /**
     * Style indices 0 to 7 pick the fields, with 6 for fakeBold and 7 for state. Text attributes
     * that are absent stay null so init can fill them, and color stays 0 when absent.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ExpandOrShrinkTextView);
        if (array != null) {
            final int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                if (attr == 0) {
                    maxLines = array.getInteger(attr, 5);
                }
                else if (attr == 1) {
                    ellipsisText = array.getString(attr);
                }
                else if (attr == 2) {
                    expandText = array.getString(attr);
                }
                else if (attr == 3) {
                    collapseText = array.getString(attr);
                }
                else if (attr == 4) {
                    collapsible = array.getBoolean(attr, true);
                }
                else if (attr == 5) {
                    color = array.getInteger(attr, Color.GRAY);
                }
                else if (attr == 7) {
                    state = array.getInteger(attr, 0);
                }
                else if (attr == 6) {
                    fakeBold = array.getInteger(attr, 1);
                }
            }
            // The TypedArray must be recycled once read.
            array.recycle();
        }
    }

    /**
     * Runs after parseAttributes, so the defaults fill only strings the layout left empty. The
     * movement method is what sends taps to ToggleSpan.
     */
    private void init() {
        if (TextUtils.isEmpty(ellipsisText)) {
            ellipsisText = "... ";
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = " 展开";
        }
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = "收起  ";
        }
        // Set after the defaults: the movement method sets the text again, which builds it.
        toggleSpan = new ToggleSpan();
        setMovementMethod(ClickSpanMovementMethod.getInstance());
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ExpandOrShrinkLayoutListener(this));
        if (!TextUtils.isEmpty(text)) {
            setText(text, bufferType);
        }
    }

    //Build the text for displaying
    final CharSequence buildDisplayText() {
        CharSequence displayText;
        // Null or empty text is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            displayText = text;
        }
        else {
            //Retrieve the width available for the text, falling back to the screen width
            layout = getLayout();
            if (layout != null) {
                if (cachedWidth == 0) {
                    cachedWidth = layout.getWidth();
                }
            }

            // Before layout, falls back to the screen width minus 32dp minus padding. For example,
            // a 1080px screen at density 3 with 16px padding each side gives 1080 - 96 - 32 = 952.
            if (cachedWidth <= 0) {
                if (getWidth() == 0) {
                    if (cachedScreenWidth == 0) {
                        cachedScreenWidth = AppUtils.getScreenWidth(SYNApplication.getAppContext()) - AppUtils.dpToPx(SYNApplication.getAppContext(), 32.0F);
                    }
                    cachedWidth = cachedScreenWidth - getPaddingLeft() - getPaddingRight();
                }
                else {
                    cachedWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                }
            }

            TextPaint paint = getPaint();
            SpannableStringBuilder ssb;

            switch (state) {
                case STATE_SHRINK: {//We should ellipsis the text and append another new Span with click listener for Expand
                    //create a dynamic layout to wrap the text
                    layout = new DynamicLayout(text, paint, cachedWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    final int lineCount = layout.getLineCount();
                    if (lineCount <= maxLines) {
                        displayText = text;//The text can be displayed within a maxline count, no need to ellipsis or append anything
                        break;
                    }

                    /**
                     * The text should be ellipsised. we should:
                     *      1.) find the bounds of the last visible line, leaving room for "ellipsisText + expandText" if possible.
                     *      2.) calculate the width of "ellipsisText + expandText" and the width left on the last line of the text.
                     *      3.) move the end of the shown text forward or backward so that "ellipsisText + expandText" fits.
                     *      4.) Span the displayText, append the ellipsisText/expandText, and add the click listener
                     */

                    //1.) find the bounds of the last visible line
                    int lastLineEnd = currentLayout().getLineEnd(maxLines - 1);
                    int lastLineStart = currentLayout().getLineStart(maxLines - 1);
                    if (lastLineEnd - lengthOf(ellipsisText) - lengthOf(expandText) > lastLineStart) {
                        lastLineEnd = lastLineEnd - lengthOf(ellipsisText) - lengthOf(expandText);
                    }
                    //2.) calculate the width of the "ellipsisText + expandText" and the width left on last line of the text.
                    String makeSureAddEllipsis = text.subSequence(lastLineStart, lastLineEnd).toString();
                    // The free pixels on the last line after the kept text, rounded to the nearest
                    // pixel.
                    int left = currentLayout().getWidth() - (int) (paint.measureText(makeSureAddEllipsis) + 0.5);
                    float ellipsisWidth = paint.measureText(nonNull(ellipsisText) + nonNull(expandText));

                    int changedLastIndex = lastLineEnd;
                    //3.) move the end of the shown text so that "ellipsisText + expandText" fits on the last line
                    if (left > ellipsisWidth) {//The width left on the last line can contain "..."/"expandText"
                        // A kept segment ending in a newline is not extended, because the line
                        // already breaks there.
                        if (!makeSureAddEllipsis.endsWith("\n")) {
                            int pad = 0;
                            int i = 0;
                            // Adds chars one at a time. It stops at the end of the text, when the
                            // ellipsis would no longer fit, or at a newline. The char that caused
                            // the stop is excluded by the i - 1 below.
                            while (true) {
                                i++;
                                String newChar;
                                if (changedLastIndex + i > text.length()) {
                                    break;
                                }
                                newChar = text.subSequence(changedLastIndex, changedLastIndex + i).toString();
                                pad = (int)(paint.measureText(newChar) + 0.5);
                                if (left <= pad + ellipsisWidth) {
                                    break;
                                }
                                if (newChar.endsWith("\n")) {
                                    break;
                                }
                            }
                            changedLastIndex = changedLastIndex + i - 1;
                        }
                    }
                    else
                    {
                        int pad =0;
                        int i =0;
                        // Drops chars from the end until the freed width plus left covers
                        // ellipsisWidth. At worst the cut lands on lastLineStart, which leaves
                        // only the ellipsis and expand text on that line.
                        while (left + pad < ellipsisWidth) {
                            i--;
                            if(changedLastIndex+i<=lastLineStart) {
                                break;
                            }
                            String newChar = text.subSequence(changedLastIndex+i,changedLastIndex).toString();
                            pad = (int)(paint.measureText(newChar) + 0.5);
                        }
                        changedLastIndex = changedLastIndex+i;
                    }
                    //4.) Span the displayText, append the ellipsisText/expandText, and add the click listener
                    String displayTextStr = text.subSequence(0, changedLastIndex).toString();
                    // Trailing newlines are removed so the ellipsis stays on the last visible line
                    // instead of starting a new one.
                    displayTextStr = trimTrailingNewlines(displayTextStr);
                    ssb = new SpannableStringBuilder(displayTextStr).append(ellipsisText);
                    displayText = ssb;

                    ssb.append(nonNull(expandText));
                    // Only the expandText chars at the end are clickable.
                    ssb.setSpan(toggleSpan, ssb.length() - lengthOf(expandText), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                }
                case STATE_EXPAND: {
                    //Case for expand mode
                    if (!collapsible) {
                        displayText = text;
                        break;
                    }

                    layout = new DynamicLayout(text, paint, cachedWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    final int lineCount = layout.getLineCount();

                    if (lineCount <= maxLines) {
                        displayText = text;//Text is within the max lines, do not need to deal with the collapse state
                        break;
                    }
                    //Append collapse text at text end
                    ssb = new SpannableStringBuilder(text).append("\n").append(" ");
                    displayText = ssb;
                    ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), ssb.length() - 1, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(" ").append(collapseText);
                    ssb.setSpan(toggleSpan, ssb.length() - lengthOf(collapseText), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                }
                default: {
                    //Any other state shows the raw text
                    displayText = text;
                    break;
                }
            }
        }


        return displayText;
    }

    /**
     * Removes every trailing newline and returns an empty string if the input is only newlines.
     */
    private String trimTrailingNewlines(CharSequence displayTextStr1) {
        String displayTextStr = displayTextStr1.toString();
        while (displayTextStr.endsWith("\n")) {
            displayTextStr = displayTextStr.substring(0, displayTextStr.length() - 1);
        }
        return displayTextStr;
    }

    /**
     * Prefers the DynamicLayout from the last buildDisplayText over the view's own layout.
     */
    private Layout currentLayout() {
        return layout != null ? layout : getLayout();
    }

    //Toggle the state when user clicked
    private void toggleState() {
        // Rebuilds from the raw text and the stored buffer type, not from what is currently
        // displayed.
        state = state == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;

        CharSequence displayText = buildDisplayText();
        setTextInternal(displayText, bufferType);
    }

    //Record the raw text and show the built display text
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The raw text is kept so a toggle can rebuild from it. setTextInternal goes straight to
        // super, so this override is not entered again.
        this.text = text;
        bufferType = type;
        if (toggleSpan == null) {
            // Called from the base constructor before init; init rebuilds the display text.
            setTextInternal(text, type);
            return;
        }
        CharSequence displayText = buildDisplayText();
        setTextInternal(displayText, type);
    }

    /**
     * Set by ClickSpanMovementMethod when a touch hits a clickable span. While it is true,
     * performClick returns without calling super, so the view's own click handling does not also
     * run.
     */
    public boolean linkClicked = false;

    @Override
    public boolean performClick() {
        return linkClicked || super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset before super, because super hands the event to the movement method, which may set
        // it again.
        linkClicked = false;
        return super.onTouchEvent(event);
    }

    private class ToggleSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            toggleState();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setFakeBoldText(fakeBold == 0);
            ds.setUnderlineText(false);
        }
    }

    void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private int lengthOf(String text) {
        return text != null ? text.length() : 0;
    }

    private String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Movement method that forwards clicks on clickable spans
     */
    public static class ClickSpanMovementMethod extends LinkMovementMethod {
        private static ClickSpanMovementMethod clickSpanMovementMethod;

        /**
         * @return the shared instance
         */
        public static ClickSpanMovementMethod getInstance() {
            if (clickSpanMovementMethod == null) {
                clickSpanMovementMethod = new ClickSpanMovementMethod();
            }
            return clickSpanMovementMethod;
        }

        /**
         * @param widget current text view instance
         * @param buffer text instance
         * @param event motion event
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            //Retrieve The click event point/ lines/ chars
            int action = event.getAction();

            boolean ret;
            // On down and up, the touch point is mapped to a text offset by removing total padding
            // and adding scroll. Down selects the first span hit and up clicks it.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {//User clicked on a span, forward the click action to it
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    else {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof ExpandOrShrinkTextView) {
                        ((ExpandOrShrinkTextView) widget).linkClicked = true;
                    }
                    ret = true;
                }
                else {//No span hit, clear the selection
                    Selection.removeSelection(buffer);
                    // With no span hit, default link handling still runs, but false is returned so
                    // the view treats the touch normally.
                    super.onTouchEvent(widget, buffer, event);
                    ret = false;
                }
            }
            else {//For all other actions, use the default touch handling
                // Other actions, such as moves, get only Touch's scroll handling.
                ret = Touch.onTouchEvent(widget, buffer, event);
            }

            return ret;
        }
    }

}
