/*
 * Fills the annotated view fields of a TitleWithColorTagView from a view tree and clears them
 * again on unbind. Each lookup fails during construction if an id is missing or has the wrong
 * type, and the error names the field.
 */
package com.tencent.synopsis.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class TitleWithColorTagView_ViewBinding implements Unbinder {
  private TitleWithColorTagView target;

  @UiThread
  public TitleWithColorTagView_ViewBinding(TitleWithColorTagView target, View source) {
    this.target = target;

    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPublishState = Utils.findRequiredViewAsType(source, R.id.iv_publish_state, "field 'ivPublishState'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleWithColorTagView target = this.target;
    // A second unbind is an error rather than a no-op, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTag = null;
    target.tvTitle = null;
    target.ivPublishState = null;
    target.tvTag = null;
    target.rlTag = null;
  }
}
