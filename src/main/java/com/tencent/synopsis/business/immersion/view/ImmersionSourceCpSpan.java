/*
 * Clickable text span for a source CP entry. A tap runs that entry's cpAction through
 * ActionManager with the application context, and the span draws in a fixed color with no
 * underline.
 */
package com.tencent.synopsis.business.immersion.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionSourceCPInfo;

class ImmersionSourceCpSpan extends ClickableSpan {
  final ImmersionDetailItemView detailView;
  final ImmersionSourceCPInfo sourceCpInfo;

  ImmersionSourceCpSpan(ImmersionDetailItemView detailView, ImmersionSourceCPInfo sourceCpInfo) {
    this.detailView = detailView;
    this.sourceCpInfo = sourceCpInfo;
  }

  @Override
  public void onClick(View view) {
    // The application context is passed, not the clicked view's context.
    ActionManager.doAction2(sourceCpInfo.cpAction, SYNApplication.getAppContext());
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(Color.parseColor("#CCFF433E"));
    // This replaces the underlined link look that ClickableSpan applies by default.
    ds.setUnderlineText(false);
  }
}
