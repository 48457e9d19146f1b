/*
 * Draws multi-line text cut to the max line count with a trailing "...". onTextChanged keeps the
 * uncut text in fullText, and setMaxLines or a text change raises needsEllipsize. onDraw then
 * calls ellipsize, which measures fullText with a StaticLayout that uses this view's width and
 * spacing and trims it until it fits. The result is written back under the ignoreTextChange guard,
 * and listeners are told whenever the ellipsized flag flips.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多行文本的省略TextView
 */
public class EllipsizingTextView extends AppCompatTextView {
    private static final String ELLIPSIZE = "...";

    /**
     * a listener to callback when the ellipsize status changes.
     */
    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    /**
     * Listeners are called only when the ellipsized flag changes, not on every pass.
     */
    private final List<EllipsizeListener> listeners = new ArrayList<>();
    private int maxLines;
    // Not initialized here: the super constructor may call setMaxLines before field initializers run.
    private boolean maxLinesSet;
    private float lineSpacingMultiplier = 1.0f;
    private float spacingAdd = 0.0f;

    private String fullText;
    private boolean ignoreTextChange;

    private boolean needsEllipsize;
    private boolean ellipsized;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsis) {
        // Ellipsize is taken care of by this class.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.maxLinesSet = true;
        needsEllipsize = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMaxLines() {
        // -1 means no limit, and ellipsize then shows fullText unchanged.
        return maxLinesSet ? maxLines : -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored so buildLayout measures with the same spacing the view draws with; otherwise the
        // measured and drawn line counts could differ.
        this.spacingAdd = add;
        this.lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Skipped during ellipsize's own setText; otherwise the cut text would replace fullText
        // and no later pass could restore the rest.
        if (!ignoreTextChange) {
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsize) {
            // Clears the stock ellipsize through super, because this class's override ignores it.
            super.setEllipsize(null);
            ellipsize();
        }
        super.onDraw(canvas);
    }

    /**
     * Cuts the full text so that it fits into maxLines, appending an ellipsis.
     */
    private void ellipsize() {
        int maxLines = getMaxLines();

        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = buildLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                // Keeps the text up to the end of the last allowed line, without surrounding
                // whitespace.
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // Each pass drops 2 chars until the text plus "..." fits, so 50 chars become 48,
                // 46 and so on. An empty string ends the loop and leaves just "...".
                while (!workingText.isEmpty() && buildLayout(workingText + ELLIPSIZE).getLineCount() > maxLines) {
                    workingText = workingText.substring(0, Math.max(0, workingText.length() - 2));
                }
                workingText = workingText + "...";
                ellipsized = true;
            }
        }
        if (!workingText.equals(getText())) {
            ignoreTextChange = true;
            // finally clears the flag even if setText throws, so later outside text changes still
            // update fullText.
            try {
                setText(workingText);
            } finally {
                ignoreTextChange = false;
            }
        }
        needsEllipsize = false;
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    /**
     * Builds a Layout with the given text.
     */
    private Layout buildLayout(CharSequence workingText) {
        // Measures at the content width, without padding and with includepad false, so the
        // predicted line count matches the drawn text.
        return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, spacingAdd, false /* includepad */);
    }
}
