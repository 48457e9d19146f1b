package com.tencent.synopsis.business.detail.view;

import com.tencent.synopsis.component.reporter.api.UniverseReportWrapper;

class ActorProductionsRoleIntroExpandListener implements ExpandableTextView.ExpandListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsRoleIntroExpandListener(ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Reports event 202 with no click type on each expand. The actor intro listener uses 201.
   */
  @Override
  public void onExpand() {
    UniverseReportWrapper.reportClick(202, null);
  }
}
