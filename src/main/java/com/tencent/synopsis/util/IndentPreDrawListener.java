/*
 * Runs once before the next draw to make room for an anchor view beside a text view: a single-line
 * target gets its left margin widened by the anchor's width plus right margin, while a multi-line
 * target keeps its margin and indents only the first line of the text. The target's original left
 * margin is cached in its tag so repeated runs never stack the extra space.
 */
package com.tencent.synopsis.util;

import android.support.v4.widget.TextViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class IndentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final String text;
    final TextView anchorView;
    final TextView targetView;

    IndentPreDrawListener(final String text, final TextView anchorView,
                          final TextView targetView) {
        this.text = text;
        this.anchorView = anchorView;
        this.targetView = targetView;
    }

    @Override
    public boolean onPreDraw() {
        SpannableString spannableString = new SpannableString(text);

        RelativeLayout.LayoutParams expandArrowLp = (RelativeLayout.LayoutParams) anchorView.getLayoutParams();
        int extraSpace = 0;
        // A hidden anchor contributes no space, which restores the original margin and removes any
        // indent. For example, an anchor 40 wide with right margin 8 gives extraSpace 48.
        if (anchorView.isShown()) {
            int expandViewWidth = anchorView.getMeasuredWidth();
            extraSpace = expandViewWidth + expandArrowLp.rightMargin;
        }

        // 设置margin，原始的左边距缓存在tag中
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();

        int original_leftMargin;
        Object tag = targetView.getTag();
        if (tag != null) {
            // The target's tag must be unused or an Integer, since it is cast to int here.
            original_leftMargin = (int) tag;
        } else {
            original_leftMargin = marginLp.leftMargin;
            targetView.setTag(original_leftMargin);
        }
        // 通过判断布局的行数，来区分为单行还是多行布局
        if (TextViewCompat.getMaxLines(targetView) == 1) {
            // 单行
            marginLp.leftMargin = original_leftMargin + extraSpace;
        } else {
            // 多行
            LeadingMarginSpan.Standard firstMargin = new LeadingMarginSpan.Standard(extraSpace, 0);
            spannableString.setSpan(firstMargin, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            marginLp.leftMargin = original_leftMargin;
        }
        targetView.setLayoutParams(marginLp);
        targetView.setText(spannableString);

        // Removing itself makes this a one-shot listener; returning false cancels the current draw
        // so the next pass uses the new margin and text.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
