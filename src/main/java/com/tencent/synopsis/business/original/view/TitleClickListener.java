/*
 * Forwards a title click to OriginalHeadView.onTitleClick. It passes the head view, the
 * TitleAction captured at creation and the clicked view, so the action is fixed per listener.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;

final class TitleClickListener implements View.OnClickListener {
  private final OriginalHeadView head;
  private final TitleAction titleAction;

  private TitleClickListener(OriginalHeadView head, TitleAction titleAction) {
    this.head = head;
    this.titleAction = titleAction;
  }

  public static View.OnClickListener create(OriginalHeadView head, TitleAction titleAction) {
    return new TitleClickListener(head, titleAction);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onTitleClick(this.head, this.titleAction, view);
  }
}
