/*
 * Click listener for the look-more text of ONARecommendView. On click it posts a recommend-panel
 * show event on the view's eventBus, then hands the stored ReportEvent, possibly null, to
 * ReportManager.reportOperate.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.synopsis.business.detail.event.PlayDetailOnPanelShowEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class RecommendMoreClickListener implements View.OnClickListener {
    final ONARecommendView recommendView;
    final ReportEvent reportEvent;

    RecommendMoreClickListener(ONARecommendView recommendView, ReportEvent reportEvent) {
        this.recommendView = recommendView;
        this.reportEvent = reportEvent;
    }

    @Override
    public void onClick(View v) {
        // Same event and report as RecommendIconClickListener. A change to one of them should be
        // copied to the other to keep both look-more views in step.
        this.recommendView.eventBus.post((new PlayDetailOnPanelShowEvent("ONARecommendView", PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_RECOMMD)));
        ReportManager.reportOperate(this.reportEvent);
    }
}
