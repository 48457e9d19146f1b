/*
 * Runs after the info text is laid out. It reads how many characters the last line ellipsized and
 * rebuilds the text with a trailing detail label. It then colors the label's two characters white,
 * unregisters itself and shows the view.
 */
package com.tencent.synopsis.business.immersion.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.log.Logger;

class InfoTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImmersionBottomView bottomView;
    final String text;

    InfoTextLayoutListener(ImmersionBottomView bottomView, String text) {
        this.bottomView = bottomView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        try {
            int lineCount = bottomView.infoText.getLineCount();
            // Needs a finished layout, hence the global layout callback; with 10 ellipsized
            // characters in a 60-character text, the first 50 are kept and the label appended.
            int  ellipsisCount = bottomView.infoText.getLayout().getEllipsisCount(lineCount - 1);
            final StringBuilder stringBuilder = new StringBuilder(text);
            if (ellipsisCount > 0) {
                bottomView.infoText.setText(stringBuilder.substring(0, stringBuilder.length() - ellipsisCount) + "... 详情");
            } else {
                bottomView.infoText.setText(stringBuilder + "  详情");
            }
            int length = bottomView.infoText.getText().length();
            Spannable spannable = new SpannableString(bottomView.infoText.getText());
            // The label is two characters long, so length - 2 to length spans exactly it.
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomView.infoText.setText(spannable);
            bottomView.infoText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            bottomView.infoText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.error("ImmersionBottomView", "infoText trans error");
        }
    }
}
