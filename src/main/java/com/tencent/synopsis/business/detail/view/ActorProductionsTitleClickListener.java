package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;

/**
 * Forwards a click to ActorProductionsTitleView.handleFirstClick, with the title view and the
 * actor info captured at creation.
 */
final class ActorProductionsTitleClickListener implements View.OnClickListener {

  private final ActorDetailInfo info;
  private final ActorProductionsTitleView titleView;
  
  private ActorProductionsTitleClickListener(ActorProductionsTitleView titleView, ActorDetailInfo info) {
    this.titleView = titleView;
    this.info = info;
  }

  public static View.OnClickListener create(ActorProductionsTitleView titleView, ActorDetailInfo info) {
    return new ActorProductionsTitleClickListener(titleView, info);
  }

  @Override
  public void onClick(View view) {
    ActorProductionsTitleView.handleFirstClick(titleView, info, view);
  }
}
