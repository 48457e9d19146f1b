/*
 * On click, runs the more-info action of the given WatchPointAdapter with that adapter's context,
 * reading moreInfo at click time rather than at creation.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

final class FooterClickListener implements View.OnClickListener {
  private final WatchPointAdapter adapter;

  private FooterClickListener(final WatchPointAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(final WatchPointAdapter adapter) {
    return new FooterClickListener(adapter);
  }

  @Override public void onClick(final View view) {
    ActionManager.doAction2(adapter.moreInfo.action, adapter.context);
  }
}
