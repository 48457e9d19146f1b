package com.tencent.synopsis.business.original.view;

import android.view.ViewTreeObserver;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;
import com.tencent.synopsis.component.reporter.api.ReportManager;

/**
 * Runs once after layout to size and fill the head view's tag text, then optionally reports that
 * the theme tag was shown.
 */
class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final OriginalHeadView head;
  final TitleAction action;

  TagLayoutListener(OriginalHeadView head, TitleAction action) {
    this.head = head;
    this.action = action;
  }

  @Override
  public void onGlobalLayout() {
    // Removed first, so later layout passes do not run this again.
    head.themeTagTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    // The width left for the tag text: for example, a 600 px row minus a 200 px theme tag minus 30
    // px for 10 dp gives 370 px.
    int availableWidth = head.rlTag.getWidth() - head.themeTagTextView.getWidth() - DisplayUtils.dpToPxDefault(10.0F);
    head.bindTagText(head.tvTag, head.cidInfo.commonInfo.videoSort, availableWidth);
    // 0 is View.VISIBLE; the show report is enqueued only when the theme tag is visible and the
    // action carries a report.
    if (head.themeTagTextView.getVisibility() == 0 && action != null && action.showReport != null) {
      ReportManager.enqueueEvent(action.showReport);
    }
  }
}
