/*
 * Turns drags on the attached view into a header pull while canZoom and animationFinish are both
 * true. ACTION_MOVE goes to handlePullDrag, whose result decides whether the event is consumed.
 * ACTION_UP or ACTION_CANCEL starts animateHeaderBack and clears canZoom.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

class ProviderFragmentV2TouchListener implements View.OnTouchListener {
  final ProviderFragmentV2 fragment;

  ProviderFragmentV2TouchListener(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent e) {
    // Stays false for other events, or when no pull is allowed, so the view's own touch handling
    // still runs.
    boolean result = false;
    switch (e.getAction()) {
      case MotionEvent.ACTION_MOVE:
        Logger.verbose("ProviderFragmentV2",
                "ACTION_MOVE" + (e.getY()) + "canZoom" + fragment.canZoom + "animationFinish"
                        + fragment.animationFinish);
        if (fragment.canZoom && fragment.animationFinish) {
          result = fragment.handlePullDrag(e);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (fragment.canZoom && fragment.animationFinish) {
          fragment.animateHeaderBack();
          // Clearing canZoom stops later moves from pulling until the scroll listener sets it
          // again on a new drag.
          fragment.canZoom = false;
        }
        Logger.verbose("ProviderFragmentV2", "ACTION_UP" + (e.getY()));
        break;
      default:
        // do nothing
    }
    return result;
  }
}
