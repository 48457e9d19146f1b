/*
 * Connects an ONAEPIntrodutionView's header title and expandable text fields to the views with
 * those ids under a source view, and nulls them on unbind. unbind clears its own target reference
 * first, so a second call throws IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.ExpandableTextView;

public class ONAEPIntrodutionView_ViewBinding implements Unbinder {
  private ONAEPIntrodutionView target;

  @UiThread
  public ONAEPIntrodutionView_ViewBinding(ONAEPIntrodutionView target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // info_text must be an ExpandableTextView; a missing view or another type makes the lookup
    // throw.
    target.tvIntroducation = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'tvIntroducation'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAEPIntrodutionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvIntroducation = null;
  }
}
