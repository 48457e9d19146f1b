/*
 * Clears the panel's publishing flag through the listener's panel reference. PanelEventListener
 * posts it 1000 ms after a successful login's publish.
 */
package com.tencent.synopsis.business.comment;

final class ResetRunnable implements Runnable {

  private final PanelEventListener owner;

  private ResetRunnable(PanelEventListener owner) {
    this.owner = owner;
  }

  public static Runnable create(PanelEventListener owner) {
    return new ResetRunnable(owner);
  }

  @Override
  public void run() {
    this.owner.panel.publishing = false;
  }
}
