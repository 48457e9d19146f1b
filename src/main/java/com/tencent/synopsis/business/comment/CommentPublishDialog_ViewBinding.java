/*
 * Binds the three tip views of CommentPublishDialog by id from source, and clears them in unbind.
 * A missing or wrongly typed view throws IllegalStateException, and a second unbind throws because
 * target is already null.
 */
package com.tencent.synopsis.business.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class CommentPublishDialog_ViewBinding implements Unbinder {
  private CommentPublishDialog target;

  @UiThread
  public CommentPublishDialog_ViewBinding(CommentPublishDialog target, View source) {
    this.target = target;

    // CommentPublishDialog binds after setting comment_tips as its content, so these ids must be
    // found in that layout.
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPublishDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTips = null;
    target.tvTips = null;
    target.rlTips = null;
  }
}
