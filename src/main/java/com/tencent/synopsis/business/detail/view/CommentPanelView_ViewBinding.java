/*
 * Assigns each bound view field of CommentPanelView by looking up its id in the given source view
 * and checking its type; unbind later clears those fields. CommentPanelView triggers it through
 * ButterKnife.bind after inflating its layout, so every id must exist in that layout.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class CommentPanelView_ViewBinding implements Unbinder {
  private CommentPanelView target;

  @UiThread
  public CommentPanelView_ViewBinding(CommentPanelView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field name is used in that error message.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'etComment'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_comment_panel_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPanelView target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the view fields.
    this.target = null;

    target.etComment = null;
    target.ivClose = null;
    target.btnPublish = null;
    target.rlTips = null;
    target.ivTips = null;
    target.tvTips = null;
    target.rlRoot = null;
  }
}
