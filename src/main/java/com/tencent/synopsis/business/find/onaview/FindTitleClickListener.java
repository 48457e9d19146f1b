/*
 * Forwards a tap to the ONAFindTitleView's viewData callback, passing the title's action, the
 * view's titleContainer and the title. viewData is read at click time, and a null value makes the
 * tap do nothing.
 */
package com.tencent.synopsis.business.find.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindTitle;

class FindTitleClickListener implements View.OnClickListener {
    final ONAFindTitleView view;
    final ONAFindTitle title;

    FindTitleClickListener(ONAFindTitleView view, ONAFindTitle title) {
        this.view = view;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        if (this.view.viewData != null) {
            this.view.viewData.onViewActionClick(title.action, this.view.titleContainer, title);
        }
    }
}
