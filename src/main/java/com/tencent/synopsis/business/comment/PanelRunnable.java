/*
 * A Runnable that, when run, passes its stored CommentPanelView to the static
 * CommentPanelView.runPanelTask. It is built only through create.
 */
package com.tencent.synopsis.business.comment;

final class PanelRunnable implements Runnable {

  private final CommentPanelView view;

  private PanelRunnable(CommentPanelView view) {
    this.view = view;
  }

  public static Runnable create(CommentPanelView view) {
    return new PanelRunnable(view);
  }

  @Override
  public void run() {
    CommentPanelView.runPanelTask(view);
  }

}
