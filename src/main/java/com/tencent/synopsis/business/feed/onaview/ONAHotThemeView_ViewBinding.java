/*
 * Looks up ONAHotThemeView's four annotated view fields by id in a source view and assigns them to
 * the target. unbind later nulls those fields and detaches the target.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.BaseInnerGridView;

public class ONAHotThemeView_ViewBinding implements Unbinder {
  private ONAHotThemeView target;

  @UiThread
  public ONAHotThemeView_ViewBinding(ONAHotThemeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears only in that error.
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
    target.gvHotTheme = Utils.findRequiredViewAsType(source, R.id.gv_rec_theme, "field 'gvHotTheme'", BaseInnerGridView.class);
    target.rlHotModule = Utils.findRequiredViewAsType(source, R.id.rl_hot_module, "field 'rlHotModule'", RelativeLayout.class);
    target.ivHotLabel = Utils.findRequiredViewAsType(source, R.id.iv_hot_label, "field 'ivHotLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAHotThemeView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotTitle = null;
    target.gvHotTheme = null;
    target.rlHotModule = null;
    target.ivHotLabel = null;
  }
}
