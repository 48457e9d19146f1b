package com.tencent.synopsis.business.detail.view;

import com.tencent.synopsis.component.reporter.api.UniverseReportWrapper;

class ActorProductionsFirstReportListener implements ExpandableTextView.ExpandListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsFirstReportListener(ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Reports event 201 with no click type on each expand. The second listener uses 202.
   */
  @Override
  public void onExpand() {
    UniverseReportWrapper.reportClick(201, (UniverseReportWrapper.ClickType) null);
  }
}
