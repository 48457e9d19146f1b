/*
 * Binding that looks up the back and more buttons by id in the source view and assigns them to the
 * title view's fields; unbind clears both fields and can succeed only once.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;

public class ImmersionTitleView_ViewBinding implements Unbinder {
  private ImmersionTitleView target;

  @UiThread
  public ImmersionTitleView_ViewBinding(ImmersionTitleView target, View source) {
    this.target = target;

    target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnBackOrDown, "field 'btnBack'", ImageView.class);
    target.btnMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImmersionTitleView target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnMore = null;
  }
}
