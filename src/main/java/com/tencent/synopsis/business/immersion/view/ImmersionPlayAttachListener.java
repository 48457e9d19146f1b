/*
 * Turns RecyclerView child attach and detach events into page callbacks for the weakly referenced
 * listeners held by an ImmersionPlayRecyclerView. An attach reports a page as selected only when
 * the attached view is the sole child, and every detach reports its page as released. Positions
 * come from the recycler's layoutManager and items from its adapter, so both fields must be set
 * before children attach.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

class ImmersionPlayAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
  final ImmersionPlayRecyclerView playRecyclerView;

  ImmersionPlayAttachListener(ImmersionPlayRecyclerView playRecyclerView) {
    this.playRecyclerView = playRecyclerView;
  }

  @Override
  public void onChildViewAttachedToWindow(View view) {
    // A child count of one means the attached view is the only child; attaches that happen while
    // other children are present send no selection.
    if (playRecyclerView.getChildCount() == 1) {
      int position = playRecyclerView.layoutManager.getPosition(view);
      for (WeakReference<ImmersionPlayRecyclerView.OnPlayPageListener> onPageListenerWeakReference :
          playRecyclerView.pageListeners) {
        // Listeners whose referents have already been collected are skipped.
        if (onPageListenerWeakReference.get() != null) {
          onPageListenerWeakReference.get().onPageSelected(position, playRecyclerView.adapter.getItem(position));
        }
      }
    }
    Logger.verbose("ImmersionPlayRecyclerView", "view attach:" + view + ",pos:" +
        playRecyclerView.layoutManager.getPosition(view));
  }

  @Override
  public void onChildViewDetachedFromWindow(View view) {
    // Every detach is reported, regardless of how many children remain.
    int position = playRecyclerView.layoutManager.getPosition(view);
    for (WeakReference<ImmersionPlayRecyclerView.OnPlayPageListener> onPageListenerWeakReference :
        playRecyclerView.pageListeners) {
      if (onPageListenerWeakReference.get() != null) {
        onPageListenerWeakReference.get().onPageReleased(position);
      }
    }
    Logger.verbose("ImmersionPlayRecyclerView", "view detach:" + view + ",pos:" + position);
  }
}
