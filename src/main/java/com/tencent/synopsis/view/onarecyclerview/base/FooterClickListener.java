/*
 * Click handler set on the host's footerView; a click passes that footer to host.onHeaderAdded.
 */
package com.tencent.synopsis.view.onarecyclerview.base;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final PullToRefreshRecyclerHandleViewBase host;

    FooterClickListener(PullToRefreshRecyclerHandleViewBase base) {
        host = base;
    }

    @Override
    public void onClick(View v) {
        host.onHeaderAdded(host.footerView);
    }
}
