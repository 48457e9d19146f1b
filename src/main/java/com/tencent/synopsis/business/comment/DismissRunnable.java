/*
 * Dismisses the stored CommentPublishDialog when run. The success branch posts it to the
 * main-thread handler with a 1000 ms delay.
 */
package com.tencent.synopsis.business.comment;

final class DismissRunnable implements Runnable {

  private final CommentPublishDialog dialog;

  private DismissRunnable(CommentPublishDialog dialog) {
    this.dialog = dialog;
  }

  public static Runnable create(CommentPublishDialog dialog) {
    return new DismissRunnable(dialog);
  }

  @Override
  public void run() {
    dialog.dismiss();
  }
}
