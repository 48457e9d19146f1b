/*
 * Responds to a tap in the video list filter view by updating the fragment's sort filter
 * selection, optionally reporting the choice, and reloading the video list. It reads and writes
 * the owning fragment's fields directly. It schedules two runnables on the fragment's handler: the
 * selection update right away and the list reload 300 ms later, after the loading dialog is shown.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.text.TextUtils;

import com.tencent.synopsis.business.find.view.VideoListFilterView;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;

import java.util.Map;

class FilterChangeListener implements VideoListFilterView.FilterClickListener {

    final FilterContentFragment fragment;

    FilterChangeListener(FilterContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(int position, Map<String, String> values, FilterOption option, String supportId, boolean needReport) {
        fragment.mHandler.post(SortFilterRunnable.create(this, values));

        // A report is sent only when the caller asks for one and the fragment has a non-empty
        // module id; dataId joins the support id and the option value with a colon, so "a" and "b"
        // give "a:b".
        if (needReport && !TextUtils.isEmpty(fragment.moduleId)) {
            StandardReportEvent event        = new StandardReportEvent();
            event.pageId              = "filter";
            event.moduleId            = fragment.moduleId;
            event.dataType            = 15;
            event.dataId              = supportId + ":" + option.optionValue;
            event.secondModuleId      = "hot_filter_row";
            ReportManager.reportOperate(event);
        }
        // filterValue is cleared before the query is built from position 0, and the query string
        // is captured now, not when the delayed reload runs.
        fragment.filterValue = null;
        String filterQuery = FilterContentFragment.callBuildFilterQuery(fragment, 0);
        // Without a video list model, nothing is reloaded and no dialog is shown; the selection
        // update posted above still runs.
        if (fragment.videoListModel != null) {
            fragment.loadingDialog.show();
            fragment.mHandler.postDelayed(LoadVideoListRunnable.create(this, filterQuery), 300L);
        }
    }
}
