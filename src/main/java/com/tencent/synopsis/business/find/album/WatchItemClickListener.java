/*
 * On click, runs the poster action of the CommonIntroItem captured at creation, using the
 * WatchPointAdapter's context. Because the item is fixed, a row must be given a new listener each
 * time it is bound to another item.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;

final class WatchItemClickListener implements View.OnClickListener {
  private final WatchPointAdapter adapter;
  private final CommonIntroItem item;

  private WatchItemClickListener(final WatchPointAdapter adapter, final CommonIntroItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static View.OnClickListener create(final WatchPointAdapter adapter, final CommonIntroItem item) {
    return new WatchItemClickListener(adapter, item);
  }

  @Override public void onClick(final View view) {
    ActionManager.doAction2(item.poster.action, adapter.context);
  }
}
