/*
 * Looks up ONARecThemeView's title and horizontal list fields by id in a source view, and nulls
 * them again on unbind.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.HorizontalRecyclerView;

public class ONARecThemeView_ViewBinding implements Unbinder {
  private ONARecThemeView target;

  @UiThread
  public ONARecThemeView_ViewBinding(ONARecThemeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // name is only for that error.
    target.tvRecModule = Utils.findRequiredViewAsType(source, R.id.tv_rec_module, "field 'tvRecModule'", TextView.class);
    target.rlvRecModule = Utils.findRequiredViewAsType(source, R.id.rlv_rec_module, "field 'rlvRecModule'", HorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONARecThemeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvRecModule = null;
    target.rlvRecModule = null;
  }
}
