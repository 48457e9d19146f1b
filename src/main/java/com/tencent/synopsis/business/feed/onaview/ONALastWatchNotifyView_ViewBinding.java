/*
 * Looks up ONALastWatchNotifyView's text and click-area fields by id in a source view, and clears
 * them again on unbind.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONALastWatchNotifyView_ViewBinding implements Unbinder {
  private ONALastWatchNotifyView target;

  @UiThread
  public ONALastWatchNotifyView_ViewBinding(ONALastWatchNotifyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // name is used only in that message.
    target.tvLastWatch = Utils.findRequiredViewAsType(source, R.id.last_watch_text, "field 'tvLastWatch'", TextView.class);
    target.llLastClick = Utils.findRequiredViewAsType(source, R.id.last_click_layout, "field 'llLastClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONALastWatchNotifyView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLastWatch = null;
    target.llLastClick = null;
  }
}
