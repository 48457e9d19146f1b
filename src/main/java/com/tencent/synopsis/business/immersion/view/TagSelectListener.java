/*
 * Tag click listener for a flow layout that passes the tapped view, its position and the parent to
 * the bottom view's onTagSelect, and returns that method's result unchanged.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

final class TagSelectListener implements TagFlowLayout.OnTagClickListener {
  private final ImmersionBottomView bottomView;

  private TagSelectListener(ImmersionBottomView bottomView) {
    this.bottomView = bottomView;
  }

  @Override
  public boolean onTagClick(View view, int position, FlowLayout parent) {
      return bottomView.onTagSelect(view, position, parent);
  }

  public static TagFlowLayout.OnTagClickListener create(ImmersionBottomView bottomView) {
    return new TagSelectListener(bottomView);
  }
}
