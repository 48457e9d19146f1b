package com.tencent.synopsis.business.detail.view;

import com.tencent.synopsis.component.reporter.api.UniverseReportWrapper;

class ActorProductionsSecondReportListener implements ExpandableTextView.ExpandListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsSecondReportListener(ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Reports event 202 with no click type on each expand. The first listener uses 201.
   */
  @Override
  public void onExpand() {
    UniverseReportWrapper.reportClick(202, (UniverseReportWrapper.ClickType) null);
  }
}
