/*
 * Wires ONAActionInfoView's two @BindView fields from the given view by id, failing if either view
 * is missing or of the wrong type. unbind nulls them, and a second unbind throws.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAActionInfoView_ViewBinding implements Unbinder {
  private ONAActionInfoView target;

  @UiThread
  public ONAActionInfoView_ViewBinding(ONAActionInfoView target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.actorListView = Utils.findRequiredViewAsType(source, R.id.ep_actor_list, "field 'actorListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAActionInfoView target = this.target;
    // Clearing target first means any later call fails here instead of touching a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.actorListView = null;
  }
}
