/*
 * Points MarkLabelView's two child fields at the views found by id under source, and throws if
 * either view is missing or has the wrong type. unbind sets both fields to null and drops the
 * target, so a second unbind throws.
 */
package com.tencent.synopsis.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class MarkLabelView_ViewBinding implements Unbinder {
  private MarkLabelView target;

  @UiThread
  public MarkLabelView_ViewBinding(MarkLabelView target, View source) {
    this.target = target;

    target.markImageView = Utils.findRequiredViewAsType(source, R.id.mark_imageView, "field 'markImageView'", TXImageView.class);
    target.markTextView = Utils.findRequiredViewAsType(source, R.id.mark_textView, "field 'markTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MarkLabelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markImageView = null;
    target.markTextView = null;
  }
}
