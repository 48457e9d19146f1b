/*
 * Handles a click on one hot-search row. It passes the item's name, with tag "1", to the adapter's
 * historyListener if one is set. The item is captured when the row is bound, so a click reports
 * the item that was shown.
 */
package com.tencent.synopsis.business.search.adapter;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotItem;

class HotItemClickListener implements View.OnClickListener {
    final HotRankAdapter adapter;
    final SearchHotItem item;

    HotItemClickListener(HotRankAdapter hotRankAdapter, SearchHotItem searchHotItem) {
        this.adapter = hotRankAdapter;
        this.item = searchHotItem;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.historyListener != null) {
            this.adapter.historyListener.onResult(this.item.name, "1");
        }
    }
}
