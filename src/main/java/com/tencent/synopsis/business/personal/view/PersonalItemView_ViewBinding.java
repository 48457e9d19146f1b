/*
 * Butter Knife binding for PersonalItemView: it fills the five bound fields from source by id,
 * with type checks, and clears them again in unbind().
 */
package com.tencent.synopsis.business.personal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class PersonalItemView_ViewBinding implements Unbinder {
  private PersonalItemView target;

  /**
   * A missing id or a mismatched view class throws IllegalStateException during construction.
   */
  @UiThread
  public PersonalItemView_ViewBinding(PersonalItemView target, View source) {
    this.target = target;

    target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'ivItem'", TXImageView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvSubItem = Utils.findRequiredViewAsType(source, R.id.tv_sub_item, "field 'tvSubItem'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", TXImageView.class);
  }

  /**
   * A second call throws because target is already null, and overriding methods must call this
   * one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItem = null;
    target.tvItem = null;
    target.tvSubItem = null;
    target.rlItem = null;
    target.ivRedDot = null;
  }
}
