/*
 * Click listener made through create that, on click, passes its ONADetailVideoTitleView and the
 * clicked view to ONADetailVideoTitleView.access$13700.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

final class TitleClickListener
implements View.OnClickListener {
    private final ONADetailVideoTitleView titleView;

    private TitleClickListener(ONADetailVideoTitleView titleView) {
        this.titleView = titleView;
    }

    public static View.OnClickListener create(ONADetailVideoTitleView titleView) {
        return new TitleClickListener(titleView);
    }

    @Override
    public void onClick(View view) {
        ONADetailVideoTitleView.access$13700(this.titleView, view);
    }
}
