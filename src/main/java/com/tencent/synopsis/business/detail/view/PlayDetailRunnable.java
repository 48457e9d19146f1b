/*
 * Runnable that calls the static PlayDetailView.handleRefresh for the captured view each time it
 * runs.
 */
package com.tencent.synopsis.business.detail.view;

final class PlayDetailRunnable implements Runnable {

  private final PlayDetailView playDetailView;
  
  private PlayDetailRunnable(PlayDetailView playDetailView) {
    this.playDetailView = playDetailView;
  }

  public static Runnable create(PlayDetailView playDetailView) {
    return new PlayDetailRunnable(playDetailView);
  }

  @Override
  public void run() {
    PlayDetailView.handleRefresh(playDetailView);
  }
}
