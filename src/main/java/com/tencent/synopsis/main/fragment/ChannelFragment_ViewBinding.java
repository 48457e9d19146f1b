/*
 * Fills ChannelFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each view id in source with Utils.findRequiredViewAsType, which throws when
 * a view is missing or has another type. unbind nulls every field and drops the target, so a
 * second unbind call throws IllegalStateException.
 */
package com.tencent.synopsis.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.main.view.HomeTipsView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.pagerindicator.ChannelPagerIndicator;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error thrown when this id is absent or of the wrong
    // type.
    target.navChannel = Utils.findRequiredViewAsType(source, R.id.nav_channel, "field 'navChannel'", ChannelPagerIndicator.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", SynViewPager.class);
    target.ctvTips = Utils.findRequiredViewAsType(source, R.id.ctv_tips, "field 'ctvTips'", CommonTipsView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.homeTipsView = Utils.findRequiredViewAsType(source, R.id.home_tips_view, "field 'homeTipsView'", HomeTipsView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A null target means unbind already ran; the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind call fails
    // at the check above.
    this.target = null;

    target.navChannel = null;
    target.vpContent = null;
    target.ctvTips = null;
    target.btnSearch = null;
    target.homeTipsView = null;
    target.flLine = null;
    target.ivPublish = null;
    target.rlStatus = null;
  }
}
