/*
 * Click listener that hands each tap to the static PlayDetailView.handleClick, along with the
 * owning view and the clicked view.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

final class PlayDetailClickListener implements View.OnClickListener {

  private final PlayDetailView playDetailView;
  
  private PlayDetailClickListener(PlayDetailView playDetailView) {
    this.playDetailView = playDetailView;
  }

  public static View.OnClickListener create(PlayDetailView playDetailView) {
    return new PlayDetailClickListener(playDetailView);
  }

  @Override
  public void onClick(View view) {
    PlayDetailView.handleClick(playDetailView, view);
  }
}
