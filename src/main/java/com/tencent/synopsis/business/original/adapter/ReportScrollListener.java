/*
 * Waits for the series list to come to rest, then asks for more episodes and reports which items
 * were seen. When scrolling stops near either end, with first visible position 1 or less or the
 * last visible at the final index, and OriginalCache does not hold the full list for the adapter's
 * film, it posts an IdEvent with filmId on the adapter's bus. It then sends each visible item's
 * poster show report, tagged client_scene "1" for a plain linear list and "2" for a grid.
 */
package com.tencent.synopsis.business.original.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.original.d.IdEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class ReportScrollListener extends RecyclerView.OnScrollListener {

    final OriginalSeriesAdapter adapter;

    ReportScrollListener(OriginalSeriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // GridLayoutManager extends LinearLayoutManager, so grids are excluded here to reach
            // their own branch.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    && !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                // With 20 items and positions 3 to 7 visible nothing is requested; with 8 items, a
                // last visible index of 7 triggers a request.
                if ((((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 1 ||
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= adapter.videoList.size() - 1) &&
                        !OriginalCache.getInstance().isFullVideoList(adapter.filmId)) {
                    adapter.eventBus.post(new IdEvent("OriginalSeriesAdapter", adapter.filmId));
                }
                //report exposure
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = llm.findFirstVisibleItemPosition();
                int last = llm.findLastVisibleItemPosition();

                // Both positions are -1 when nothing is visible, so Math.max keeps the start at 0
                // and the loop runs zero times.
                for (int n = Math.max(first, 0); n <= last; n++) {
                    ReportEvent exposureEvent = adapter.videoList.get(n).commonInfo.poster.showReport;
                    // The show-report map is changed in place on each report.
                    exposureEvent.param.put("client_scene", "1");
                    ReportManager.reportEventBean(exposureEvent);
                }
            } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                if ((((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 1 |
                        ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= adapter.videoList.size() - 1) &&
                        !OriginalCache.getInstance().isFullVideoList(adapter.filmId)) {
                    adapter.eventBus.post(new IdEvent("OriginalSeriesAdapter", adapter.filmId));
                }
                GridLayoutManager gridmanager = ((GridLayoutManager) recyclerView.getLayoutManager());
                int first = gridmanager.findFirstVisibleItemPosition();
                int last  = gridmanager.findLastVisibleItemPosition();
                for (int i = Math.max(first, 0); i <= last; i++) {
                    ReportEvent exposureEvent = adapter.videoList.get(i).commonInfo.poster.showReport;
                    exposureEvent.param.put("client_scene", "2");
                    ReportManager.reportEventBean(exposureEvent);
                }
            }
        }
    }
}
