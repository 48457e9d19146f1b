/*
 * Ties one ONAHomeTitleView and one ONAHomeTitle together at create time. On each click it
 * forwards both, with the clicked view, to the static ONAHomeTitleView.onViewClicked. Both fields
 * are final, so a listener stays tied to the title it was made for.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeTitle;

final class TitleClickListener implements View.OnClickListener {

    public static View.OnClickListener create(ONAHomeTitleView view, ONAHomeTitle title) {
        return new TitleClickListener(view, title);
    }

    private final ONAHomeTitleView view;
    private final ONAHomeTitle title;

    private TitleClickListener(ONAHomeTitleView _view, ONAHomeTitle _title) {
        this.view = _view;
        this.title = _title;
    }

    @Override
    public void onClick(View v) {
        ONAHomeTitleView.onViewClicked(view, title, v);
    }
}
