/*
 * Shows title text with a small label at its start, where the title must leave room for the label.
 * initView inflates the layout, reads the texts, sizes, label background and line limit, records
 * the title's base left margin, and lays out the pair through applyLabel. setText and setMaxLines
 * rerun applyLabel, since the space left for the label depends on both the texts and the line
 * limit.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;

public class TitleWithLabelTextView extends RelativeLayout {

    private TextView titleView;
    private TextView labelView;

    private String title;
    private String label;
    private float titleSize = 16;
    private float labelSize = 11;
    @DrawableRes
    private int labelBackground;

    private int maxLines = Integer.MAX_VALUE;
    /**
     * Base left margin taken from the inflated title's layout params; applyLabel adds the label
     * width to it or restores it, so it must be captured before any label is applied.
     */
    private int titleMarginLeft = Integer.MAX_VALUE;

    private SpannableString spannable;

    public TitleWithLabelTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleWithLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_title_with_label_text_view, this);
        titleView = (TextView) findViewById(R.id.text_title);
        labelView = (TextView) findViewById(R.id.text_label);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TitleWithLabelTextView);
            title = typedArray.getString(0);
            label = typedArray.getString(1);
            // Both default sizes are raw pixels (16 and 11), not scaled to density. Without attrs
            // the same sizes hold and there is no line limit.
            titleSize = typedArray.getDimensionPixelSize(2, 16);
            labelSize = typedArray.getDimensionPixelSize(3, 11);
            labelBackground = typedArray.getResourceId(4, 0);
            maxLines = typedArray.getInteger(5, Integer.MAX_VALUE);
            typedArray.recycle();
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setMaxLines(maxLines);
        MarginLayoutParams layoutParams = (MarginLayoutParams) titleView.getLayoutParams();
        if(layoutParams != null) {
            titleMarginLeft = layoutParams.leftMargin;
        }
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        labelView.setBackgroundResource(labelBackground);
        applyLabel(title,label);
    }

    private void applyLabel(String title, String label) {
        // With no label, the label is hidden and the base margin restored, so a label removed by a
        // later setText no longer pushes the title.
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(View.GONE);
            MarginLayoutParams layoutParams = (MarginLayoutParams) titleView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = titleMarginLeft;
                titleView.setLayoutParams(layoutParams);
            }
            titleView.setText(title);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
            spannable = new SpannableString(title == null ? "" : title);
            // Measuring with UNSPECIFIED gives the label's natural width, and its right margin is
            // added as the gap. Example: a 60px label with margin 8 gives 68; with base margin 10,
            // one line sets leftMargin 78, while more lines indent the first line by 68 and keep
            // margin 10.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            labelView.measure(widthSpec, widthSpec);
            int marginOfLabel = ((LayoutParams)labelView.getLayoutParams()).rightMargin;
            int labelMeasuredWidth = labelView.getMeasuredWidth() + marginOfLabel;

            MarginLayoutParams layoutParams = (MarginLayoutParams) titleView.getLayoutParams();
            // multi-line titles indent the first line past the label, single-line titles shift the whole view
            if (maxLines > 1) {
                // Indents the first line by the label width and later lines by 0, across the whole
                // text.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(labelMeasuredWidth, 0);
                spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                layoutParams.leftMargin = titleMarginLeft;
            } else if (maxLines == 1) {
                layoutParams.leftMargin = labelMeasuredWidth + titleMarginLeft;
            }
            // When maxLines is 0 or negative, neither branch runs and the current margin is
            // reused.
            titleView.setLayoutParams(layoutParams);
            titleView.setText(spannable);
        }
    }

    /**
     * Rebuilds the label layout because switching between one and several lines changes whether
     * the title is shifted or indented.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        titleView.setMaxLines(maxLines);
        applyLabel(title,label);
        invalidate();
        requestLayout();
    }

    /**
     * Stored so a later setMaxLines can rebuild with the same texts.
     */
    public void setText(String title,String label){
        this.title = title;
        this.label = label;
        applyLabel(title,label);
    }
}
