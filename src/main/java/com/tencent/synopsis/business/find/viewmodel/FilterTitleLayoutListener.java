/*
 * Waits for the filter title row to be laid out, then sets the fragment's maximum title text width
 * from the row's measured width and shows the given title text.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.ViewTreeObserver;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.AppUtils;

class FilterTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FilterContentFragment fragment;
    final String               titleText;

    FilterTitleLayoutListener(FilterContentFragment fragment, String titleText) {
        this.fragment  = fragment;
        this.titleText = titleText;
    }

    @Override
    public void onGlobalLayout() {

        // The measured width is only known after layout, which is why this runs in a global layout
        // callback; 45 dp converted to pixels is taken off that width.
        fragment.textMaxWidth = fragment.rlFilterTitle.getMeasuredWidth() - AppUtils.dpToPx(SYNApplication.getAppContext(), 45F);
        FilterContentFragment.callShowFilterTitle(fragment, titleText);

         /*必须要移除，否则会在每次layout的变动都会触发回调*/
        fragment.rlFilterTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
