package com.tencent.synopsis.business.detail.view;

import android.view.ViewTreeObserver;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;

class ActorProductionsTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   final ActorProductionsTitleView titleView;
   final ActorDetailInfo info;

   ActorProductionsTitleLayoutListener(ActorProductionsTitleView titleView, ActorDetailInfo info) {
    this.titleView = titleView;
    this.info = info;
  }

  @Override
  public void onGlobalLayout() {
        // The listener removes itself first, so the width is measured and the text filled only
        // once, after the first layout.
        titleView.themeTagTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Width left for the info text beside the theme tag
        titleView.maxTextWidth = titleView.rlText.getWidth() - titleView.themeTagTextView.getWidth() - DisplayUtils.dpToPxDefault(6.0F);

        // fillProductionsText relies on maxTextWidth, so that value must be set first. For
        // example, a 300px row, an 80px tag and 6dp taken as 12px give 208px.
        titleView.fillProductionsText(titleView.tvActorDetailInfo, info.basicInfos);
  }
}
