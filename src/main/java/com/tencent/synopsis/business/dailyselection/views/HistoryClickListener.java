/*
 * Handles a click on one history item by running the poster action from the item's history data,
 * with the view's context. The view and data are captured when the listener is created through
 * create.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMediaHistoryView;

final class HistoryClickListener implements View.OnClickListener {

    private final HistoryVideoView view;
    private final ONAMediaHistoryView data;

    private HistoryClickListener(HistoryVideoView view, ONAMediaHistoryView data) {
        this.view = view;
        this.data = data;
    }

    public static View.OnClickListener create(HistoryVideoView view, ONAMediaHistoryView data) {
        return new HistoryClickListener(view, data);
    }

    @Override
    public void onClick(View v) {
        // The clicked View argument is not used; the captured view supplies the context.
        // data.historyPoster must be non-null by the time the click arrives.
        ActionManager.doAction2(data.historyPoster.action, view.getContext());
    }
}
