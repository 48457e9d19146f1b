/*
 * Shows a mark label as either a network image or a line of text, or shows several text labels
 * joined into one string. init inflates the layout into this view, binds the two children through
 * MarkLabelView_ViewBinding, then applies any XML attributes to the text view. setLabel picks
 * image or text from the label type and attaches a click handler to the child it shows.
 * setMarkLabels joins the contents of type 1 labels with a separator string and shows the
 * highlighted result. Each show method makes one child visible and hides the other.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.AttrResources;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

public class MarkLabelView extends RelativeLayout {
    /**
     * Assigned by ButterKnife.bind in init; null before that call and after the binding is
     * unbound.
     */
    @BindView(R.id.mark_imageView)
    TXImageView markImageView;
    @BindView(R.id.mark_textView)
    TextView markTextView;

    /**
     * Set only by setLabel when it is given a non-null listener, so a later call that passes null
     * keeps the listener stored earlier.
     */
    com.tencent.synopsis.component.action.OnViewActionClickListener listener;

    public MarkLabelView(Context context) {
        super(context);
        // A view built in code has no attrs, so only the layout's own styling applies.
        init(context, null);
    }


    public MarkLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ona_view_marklabel, this);
        // Must follow the inflate call, since binding looks the children up by id inside this view
        // and fails if they are not there yet.
        ButterKnife.bind(this);
        if (attrs != null) {
            // The code reads this styleable by index: 0 text colour, 1 text size, 2 background, 3
            // bold, 4 text, 5 max lines.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrResources.Styleable.markLabelView);
            applyAttributes(a);
            a.recycle();
        }
    }


    /**
     * Each attribute is applied only when present, so otherwise the layout's value stays. The max
     * line count and the end ellipsis are always set.
     */
    private void applyAttributes(TypedArray a) {
        if (a.hasValue(0)) {
            int textColorResId = a.getResourceId(0, R.color.white);
            markTextView.setTextColor(getResources().getColor(textColorResId));
        }

        if (a.hasValue(2)) {
            int background = a.getResourceId(2, R.color.transparent);
            markTextView.setBackgroundResource(background);
        }

        if (a.hasValue(1)) {
            // getDimension already converts dp or sp to pixels; for example, 11sp at a scale of
            // 2.0 arrives as 22.0, so the size must then be applied in pixels.
            float textSize = a.getDimension(1, 11);
            markTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX/*默认是SP，这里强制按PX计*/, textSize);
        }

        if (a.hasValue(3)) {
            boolean textBold = a.getBoolean(3, false);
            markTextView.setTypeface(Typeface.defaultFromStyle(textBold ? Typeface.BOLD : Typeface.NORMAL));
        }

        if (a.hasValue(4)) {
            markTextView.setText(a.getString(4));
        }

        // Without the attribute the text is limited to one line, and longer text ends in an
        // ellipsis.
        if (a.hasValue(5)) {
            markTextView.setMaxLines(a.getInteger(5, 1));
        } else {
            markTextView.setMaxLines(1);
        }
        markTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Builds one string from every type 1 label, each followed by the separator resource; labels
     * of other types are skipped. A null or empty list hides the text view and leaves the image
     * view as it was.
     */
    public void setMarkLabels(ArrayList<MarkLabel> markLabels) {
        if (ListUtil.isEmpty(markLabels)) {
            markTextView.setVisibility(GONE);
            return;
        }
        StringBuilder markText = new StringBuilder();
        for (MarkLabel markLabel : markLabels) {
            if (markLabel.type == 1) {
                // A type 1 label with empty content ends the method here, before anything is
                // shown, so the view keeps its previous content.
                if (TextUtils.isEmpty(markLabel.content)) return;
                markText.append(markLabel.content);
                markText.append(getResources().getString(R.string.separator));
            }
        }

        //去除多余的分隔符
        if (markText.length() > 2){
            // Only the single character at length minus 2 is removed; for example, a 7-character
            // string loses index 5.
            markText.deleteCharAt(markText.length() - 2);
        }
        // The joined text, the separator string and a colour are handed to
        // DateTextUtils.highlightMatches, and the spannable it returns is what gets displayed.
        SpannableStringBuilder ssb = DateTextUtils.highlightMatches(markText.toString(),getResources().getString(R.string.separator),getResources().getColor(R.color.item_text_transparent));

        showSpannable(ssb);
    }


    /**
     * Type 0 treats content as an image URL and type 1 as text. Any other type, or empty content,
     * leaves the view and its click handlers unchanged.
     */
    public void setLabel(MarkLabel markLabel, com.tencent.synopsis.component.action.OnViewActionClickListener listener) {
        if (markLabel == null) return;
        if (listener != null) {
            this.listener = listener;
        }
        switch (markLabel.type) {
            case 0:
                if (!TextUtils.isEmpty(markLabel.content)) {
                    showImage(markLabel.content);
                    bindClick(markImageView, markLabel);
                }
                break;

            case 1:
                if (!TextUtils.isEmpty(markLabel.content)) {
                    showText(markLabel.content);
                    bindClick(markTextView, markLabel);
                }
                break;
        }
    }

    private void showText(String text) {
        markTextView.setText(text);

        markImageView.setVisibility(GONE);
        markTextView.setVisibility(VISIBLE);
    }

    private void showSpannable(SpannableStringBuilder text) {
        markTextView.setText(text);

        markImageView.setVisibility(GONE);
        markTextView.setVisibility(VISIBLE);
    }

    /**
     * Public so callers can show an image directly; unlike setLabel, it attaches no click handler.
     */
    public void showImage(String url) {
        markTextView.setVisibility(GONE);
        markImageView.setVisibility(VISIBLE);

        markImageView.loadImageFit(url, R.color.transparent);
    }

    private void bindClick(View view, MarkLabel markLabel) {
        // Each call replaces the child's previous click listener with one that holds this view and
        // the current label.
        view.setOnClickListener(new MarkLabelClickListener(this,markLabel));
    }

}
