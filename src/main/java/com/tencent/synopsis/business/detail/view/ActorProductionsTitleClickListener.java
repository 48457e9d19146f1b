package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;

/**
 * Runs the actor's theme action with the title view's context, as the title view's own click
 * listeners do, with the title view and the actor info captured at creation.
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
    ActionManager.doAction(info.themeAction.action, titleView.context);
  }
}
