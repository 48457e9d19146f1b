package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;

/**
 * Forwards a click to ActorProductionsTitleView.handleSecondClick, with the title view and the
 * actor info captured at creation.
 */
final class ActorProductionsTitleSecondClickListener implements View.OnClickListener {

  private final ActorDetailInfo info;
  private final ActorProductionsTitleView titleView;
  
  private ActorProductionsTitleSecondClickListener(ActorProductionsTitleView titleView, ActorDetailInfo info) {
    this.titleView = titleView;
    this.info = info;
  }

  public static View.OnClickListener create(ActorProductionsTitleView titleView, ActorDetailInfo info) {
    return new ActorProductionsTitleSecondClickListener(titleView, info);
  }

  @Override
  public void onClick(View view) {
    ActorProductionsTitleView.handleSecondClick(titleView, info, view);
  }
}
