/*
 * Forwards a click on one option cell to FilterGridAdapter.handleClick for its captured position.
 * The click is then passed on to the adapter's own listener only when handleClick reports a change
 * and a listener is set.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
  private final FilterGridAdapter adapter;
  private final int position;

  private OptionClickListener(final FilterGridAdapter adapter, final int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(final FilterGridAdapter adapter, final int position) {
    return new OptionClickListener(adapter, position);
  }

  @Override public void onClick(final View view) {
    if(adapter.handleClick(view, position)){
      if(adapter.clickListener!=null){
        adapter.clickListener.onClick(view);
      }
    }
  }
}
