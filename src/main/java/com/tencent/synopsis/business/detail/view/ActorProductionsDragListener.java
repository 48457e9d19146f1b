/*
 * Skip gesture callback for the actor productions list: a right skip opens the list view's "more"
 * link, while a left skip does nothing.
 */
package com.tencent.synopsis.business.detail.view;

import com.tencent.synopsis.view.dragView.SkipCallback;

class ActorProductionsDragListener implements SkipCallback {

   final ActorProductionsListView listView;

   ActorProductionsDragListener(ActorProductionsListView listView) {
    this.listView = listView;
  }

  @Override
  public void onSkipLeft() {
  }

  @Override
  public void onSkipRight() {
        listView.openMoreUrl();
  }
}
