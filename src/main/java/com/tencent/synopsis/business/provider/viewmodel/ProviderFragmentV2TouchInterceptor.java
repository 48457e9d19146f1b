/*
 * Watches touches reaching the V2 list without claiming any of them: on ACTION_DOWN it logs the
 * touch y and stores it in the fragment's mInitialY.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.log.Logger;

class ProviderFragmentV2TouchInterceptor implements RecyclerView.OnItemTouchListener {
  final ProviderFragmentV2 fragment;

  ProviderFragmentV2TouchInterceptor(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        Logger.verbose("ProviderFragmentV2", "ACTION_DOWN" + (e.getY()));
        fragment.mInitialY = e.getY();
        break;
      default:
        // do nothing
    }
    // Returning false leaves every gesture, including the down event, to the list's normal
    // handling, so onTouchEvent here is never called.
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    // do nothing
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // do nothing
  }
}
