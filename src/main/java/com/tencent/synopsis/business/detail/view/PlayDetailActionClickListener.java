/*
 * Click listener that passes the tapped view and the captured text to the static
 * PlayDetailView.handleActionClick, together with the owning PlayDetailView.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

final class PlayDetailActionClickListener implements View.OnClickListener {

  private final PlayDetailView playDetailView;       
private final String text;
  
  private PlayDetailActionClickListener(PlayDetailView playDetailView, String text) {
    this.playDetailView = playDetailView;
    this.text = text;
  }

  /**
   * Returns the interface type, so callers depend on only the listener contract.
   */
  public static View.OnClickListener create(PlayDetailView playDetailView, String text) {
    return new PlayDetailActionClickListener(playDetailView, text);
  }

  @Override
  public void onClick(View view) {
    PlayDetailView.handleActionClick(playDetailView, text, view);
  }
}
