/*
 * Binding helper in ButterKnife's generated style. The constructor finds the required
 * CommonTitleBar by id and assigns it to the activity's field; unbind clears that field and its
 * own reference.
 */
package com.tencent.synopsis.business.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;

public class BaseChannelDataActivity_ViewBinding implements Unbinder {
  private BaseChannelDataActivity target;

  @UiThread
  public BaseChannelDataActivity_ViewBinding(BaseChannelDataActivity target, View source) {
    this.target = target;

    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChannelDataActivity target = this.target;
    // A second unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBar = null;
  }
}
