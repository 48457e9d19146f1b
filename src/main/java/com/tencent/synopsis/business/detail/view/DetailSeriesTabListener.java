package com.tencent.synopsis.business.detail.view;

import android.support.design.widget.TabLayout;

class DetailSeriesTabListener implements TabLayout.OnTabSelectedListener {

   final DetailSeriesPanelView panelView;

   DetailSeriesTabListener(DetailSeriesPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Shows the group at the tab's index. Nothing happens when the groups are null or shorter than
   * the index, or before the adapter exists.
   */
  @Override
  public void onTabSelected(final TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (panelView.groups != null && panelView.groups.size() > position && panelView.adapter != null) {
            panelView.selectedIndex = position;
            panelView.adapter.selectGroup(panelView.groups.get(position));
        }
  }

  @Override
  public void onTabUnselected(final TabLayout.Tab tab) {
  }

  /**
   * Reselecting the current tab does not fire the callback again.
   */
  @Override
  public void onTabReselected(final TabLayout.Tab tab) {
  }
}
