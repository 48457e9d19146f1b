/*
 * Opens the action's URL with the adapter's context and then queues its report event, but only
 * when the action exists and its URL is non-empty; otherwise it logs an error and does nothing.
 * The adapter uses it for the full-screen playback entry.
 */
package com.tencent.synopsis.business.find.album;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class ActionReportClickListener implements View.OnClickListener {
    final AlbumPagerAdapter adapter;
    final Action action;

    ActionReportClickListener(AlbumPagerAdapter iAdapter, Action iAction) {
        adapter = iAdapter;
        action = iAction;
    }

    @Override
    public void onClick(View v) {
        if (action != null && !TextUtils.isEmpty(action.url)) {
            ActionManager.openUrl(action.url, adapter.context);
            ReportManager.enqueueEvent(action.reportEvent);
        } else {
            Log.e("AlbumsPageAdapter", "onClick illegal url ");
        }
    }
}
