/*
 * A Runnable that delays starting an ObjectAnimator. When it runs, it passes the animator captured
 * by create to CommentPanelView.startAnimator.
 */
package com.tencent.synopsis.business.comment;

import android.animation.ObjectAnimator;

final class AnimatorStarter implements Runnable {

  private final ObjectAnimator animator;

  private AnimatorStarter(ObjectAnimator animator) {
    this.animator = animator;
  }

  public static Runnable create(ObjectAnimator animator) {
    return new AnimatorStarter(animator);
  }

  @Override
  public void run() {
    CommentPanelView.startAnimator(animator);
  }

}
