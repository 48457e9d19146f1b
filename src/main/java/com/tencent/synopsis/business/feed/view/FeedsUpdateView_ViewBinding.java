/*
 * Butter Knife view binding for FeedsUpdateView. The constructor finds tv_link in source and
 * stores it in tvLink, which must be a TextView. unbind nulls it and throws if called a second
 * time.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class FeedsUpdateView_ViewBinding implements Unbinder {
  private FeedsUpdateView target;

  @UiThread
  public FeedsUpdateView_ViewBinding(FeedsUpdateView target, View source) {
    this.target = target;

    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsUpdateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
  }
}
