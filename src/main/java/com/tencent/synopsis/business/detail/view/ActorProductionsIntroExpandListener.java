package com.tencent.synopsis.business.detail.view;

import com.tencent.synopsis.component.reporter.api.UniverseReportWrapper;

class ActorProductionsIntroExpandListener implements ExpandableTextView.ExpandListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsIntroExpandListener(ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Reports event 201 with no click type on each expand. The role intro listener uses 202.
   */
  @Override
  public void onExpand() {
    UniverseReportWrapper.reportClick(201, null);
  }
}
