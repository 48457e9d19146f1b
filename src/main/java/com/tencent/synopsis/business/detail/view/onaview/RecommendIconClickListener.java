/*
 * Click listener for the look-more icon of ONARecommendView. It posts a recommend-panel show event
 * on the view's eventBus and then reports the stored event through ReportManager.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.synopsis.business.detail.event.PlayDetailOnPanelShowEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class RecommendIconClickListener implements View.OnClickListener {
    final ONARecommendView recommendView;
    final ReportEvent reportEvent;

    RecommendIconClickListener(ONARecommendView recommendView, ReportEvent reportEvent) {
        this.recommendView = recommendView;
        this.reportEvent = reportEvent;
    }

    @Override
    public void onClick(View v) {
        // Posts first and reports second. The tag "ONARecommendView" and PANEL_TYPE_RECOMMD are
        // the same values the text listener uses, so both look-more views trigger the same panel.
        this.recommendView.eventBus.post((new PlayDetailOnPanelShowEvent("ONARecommendView", PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_RECOMMD)));
        ReportManager.reportOperate(this.reportEvent);
    }
}
