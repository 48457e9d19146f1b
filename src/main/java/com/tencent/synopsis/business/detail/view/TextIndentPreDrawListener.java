/*
 * Pre-draw callback that lines a text view up with a tag view placed beside its first line. It
 * sets the tag's height from the text's line height, then indents only the first line of the text
 * by the tag's width plus its right margin. It then removes itself and cancels the current frame
 * so that the next frame draws the new text.
 */
package com.tencent.synopsis.business.detail.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TextIndentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

   /**
    * The three fields must be set by the creator before the first draw, because there is no
    * constructor.
    */
   TextView textView;
   TextView marginView;
   String text;

  @Override
  public boolean onPreDraw() {
        textView.setIncludeFontPadding(false);
        // For example, a 48 px line height gives the tag a height of 43 px.
        marginView.setHeight(textView.getLineHeight() - 5);
        marginView.requestLayout();
        // Indent the first line of the text by the width of the margin view
        SpannableString spannable = new SpannableString(text);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
        // A 40 px wide tag with an 8 px right margin indents the first line by 48 px; when the tag
        // is not shown, the indent is 40 px.
        int right = marginView.isShown() ? lp.rightMargin : 0;
        spannable.setSpan(new LeadingMarginSpan.Standard(right + marginView.getMeasuredWidth(), 0), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
        // The listener has to be registered on marginView's observer, or this removal misses it
        // and it runs on every frame.
        marginView.getViewTreeObserver().removeOnPreDrawListener(this);
  // Returning false skips this frame, so the new text is drawn on the next pass.
  return false;
  }
}
