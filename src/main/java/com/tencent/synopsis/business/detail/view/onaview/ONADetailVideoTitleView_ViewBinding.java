/*
 * Connects an ONADetailVideoTitleView's title, look-all container and look-all icon fields to the
 * views with matching ids under a source view, and clears them later. The constructor does every
 * lookup at once. unbind detaches the target and nulls each field, so a second unbind call throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONADetailVideoTitleView_ViewBinding implements Unbinder {
  private ONADetailVideoTitleView target;

  @UiThread
  public ONADetailVideoTitleView_ViewBinding(ONADetailVideoTitleView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view found there has another type. The
    // quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlLookAll = Utils.findRequiredViewAsType(source, R.id.rl_look_all, "field 'rlLookAll'", RelativeLayout.class);
    target.ivLookAll = Utils.findRequiredViewAsType(source, R.id.iv_look_all, "field 'ivLookAll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONADetailVideoTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlLookAll = null;
    target.ivLookAll = null;
  }
}
