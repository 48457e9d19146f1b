/*
 * Handles a click on one search-history row. At click time it reads the keyword at the stored
 * position in the adapter's history list and passes it, with tag "3", to the adapter's listener if
 * one is set.
 */
package com.tencent.synopsis.business.search.adapter;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final int position;

    HistoryClickListener(SearchHistoryAdapter searchHistoryAdapter, int i) {
        this.adapter = searchHistoryAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onResult(this.adapter.history.get(this.position).keyword, "3");
        }
    }
}
