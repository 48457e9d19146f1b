/*
 * Applies a padding spec given in dp to a view, converting each side to pixels before setting it.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.view.View;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonPadding;

public class PaddingUtils {

    public static void applyPadding(View view, CommonPadding padding) {
        int top = 0, bottom = 0;
        // A top or bottom of zero or less becomes 0, while left and right are used as given; top
        // -5 and bottom 8 give 0 and 8 dp.
        if (padding.top > 0) {
            top = padding.top;
        }
        if (padding.bottom > 0) {
            bottom = padding.bottom;
        }
        view.setPadding(DisplayUtils.dpToPxDefault(padding.left), DisplayUtils.dpToPxDefault(top), DisplayUtils.dpToPxDefault(padding.right), DisplayUtils.dpToPxDefault(bottom));
    }
}
