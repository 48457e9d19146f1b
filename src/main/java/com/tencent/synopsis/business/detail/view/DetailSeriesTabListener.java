package com.tencent.synopsis.business.detail.view;

import android.support.design.widget.TabLayout;

class DetailSeriesTabListener implements TabLayout.OnTabSelectedListener {

   final DetailSeriesPanelView panelView;

   DetailSeriesTabListener(DetailSeriesPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Selects the series at the tab's index. Nothing happens when the list is null, shorter than the
   * index, or when no callback is set.
   */
  @Override
  public void onTabSelected(final TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (panelView.seriesList != null && panelView.seriesList.size() > position && panelView.callback != null) {
            panelView.callback.onSeriesSelected(panelView.seriesList.get(position));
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
