/*
 * Connects the header, more icon, count text and stills list fields of an ONAEPStillINfoView to
 * child views found by id under a source view, and clears them on unbind. The lookups run once in
 * the constructor. unbind drops its target reference first, so a second call throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAEPStillINfoView_ViewBinding implements Unbinder {
  private ONAEPStillINfoView target;

  @UiThread
  public ONAEPStillINfoView_ViewBinding(ONAEPStillINfoView target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivStillMore = Utils.findRequiredViewAsType(source, R.id.iv_still_more, "field 'ivStillMore'", ImageView.class);
    // The count label, field tvStillMore, sits at id tv_still_num. Each lookup throws if its id is
    // missing or the view has another type.
    target.tvStillMore = Utils.findRequiredViewAsType(source, R.id.tv_still_num, "field 'tvStillMore'", TextView.class);
    target.recyclerViewStill = Utils.findRequiredViewAsType(source, R.id.recyclerview_still, "field 'recyclerViewStill'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAEPStillINfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.ivStillMore = null;
    target.tvStillMore = null;
    target.recyclerViewStill = null;
  }
}
