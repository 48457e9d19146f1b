/*
 * Click handler set on the host's header view; a click passes host.headerView to
 * host.onFooterAdded, which does nothing in the host's base class.
 */
package com.tencent.synopsis.view.onarecyclerview.base;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final PullToRefreshRecyclerHandleViewBase host;

    HeaderClickListener(PullToRefreshRecyclerHandleViewBase base) {
        host = base;
    }

    @Override
    public void onClick(View v) {
        host.onFooterAdded(host.headerView);
    }
}
