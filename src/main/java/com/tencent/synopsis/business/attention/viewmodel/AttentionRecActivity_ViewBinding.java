/*
 * Binds the four ButterKnife-annotated views of AttentionRecActivity by id and clears them again.
 * The constructor looks up the title bar, RecyclerView, tips view and background layout in the
 * source view, and unbind nulls those same fields.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;

public class AttentionRecActivity_ViewBinding implements Unbinder {
  private AttentionRecActivity target;

  @UiThread
  public AttentionRecActivity_ViewBinding(AttentionRecActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, naming the field
    // in the message.
    target.ctbTitle = Utils.findRequiredViewAsType(source, R.id.ctb_title, "field 'ctbTitle'", CommonTitleBar.class);
    target.rlvRec = Utils.findRequiredViewAsType(source, R.id.rlv_rec, "field 'rlvRec'", RecyclerView.class);
    target.ctvEmpty = Utils.findRequiredViewAsType(source, R.id.ctv_empty, "field 'ctvEmpty'", CommonTipsView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AttentionRecActivity target = this.target;
    // Clearing target first makes a second unbind return early instead of touching the activity
    // again.
    this.target = null;
    if (target == null) {
      return;
    }

    target.ctbTitle = null;
    target.rlvRec = null;
    target.ctvEmpty = null;
    target.rlBg = null;
  }

}
