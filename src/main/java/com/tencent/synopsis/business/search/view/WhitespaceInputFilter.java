/*
 * Returns "" to drop an edit when both the existing text and the inserted text are blank after
 * trimming, and null to keep it. A space typed into an empty box is dropped; a space typed after
 * "a" is kept.
 */
package com.tencent.synopsis.business.search.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

class WhitespaceInputFilter implements InputFilter {
    final SearchTopView topView;

    WhitespaceInputFilter(SearchTopView top) {
        topView = top;
    }

    @Override
    public java.lang.CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (TextUtils.isEmpty(dest.toString().trim()) && TextUtils.isEmpty(source.toString().trim())) {
            return "";
        }
        return null;
    }

}
