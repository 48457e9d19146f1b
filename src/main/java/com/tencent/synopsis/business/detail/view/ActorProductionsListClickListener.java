package com.tencent.synopsis.business.detail.view;

import android.view.View;

/**
 * Forwards a tap on the list's "more" view to ActorProductionsListView.openMoreUrl of the list view
 * this listener was created for.
 */
final class ActorProductionsListClickListener implements View.OnClickListener {

  private final ActorProductionsListView listView;
  
  private ActorProductionsListClickListener(ActorProductionsListView listView) {
    this.listView = listView;
  }

  public static View.OnClickListener create(ActorProductionsListView listView) {
    return new ActorProductionsListClickListener(listView);
  }

  @Override
  public void onClick(View view) {
    listView.openMoreUrl();
  }
}
