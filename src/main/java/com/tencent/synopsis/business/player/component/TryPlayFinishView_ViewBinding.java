/*
 * Binds the five annotated TryPlayFinishView fields to views found by id under a source view, and
 * unbind clears them again.
 */
package com.tencent.synopsis.business.player.component;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;

public class TryPlayFinishView_ViewBinding implements Unbinder {
  private TryPlayFinishView target;

  @UiThread
  public TryPlayFinishView_ViewBinding(TryPlayFinishView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.try_play_title, "field 'tvTitle'", TextView.class);
    target.btnVipLogin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_vip_login, "field 'btnVipLogin'", Button.class);
    target.btnNoVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_no_vip, "field 'btnNoVip'", Button.class);
    target.btnReplay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'btnReplay'", Button.class);
    target.mBtnBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnBackOrDown, "field 'mBtnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind returns at the null check.
    TryPlayFinishView target = this.target;
    this.target = null;
    if (target == null) {
      return;
    }
    target.tvTitle = null;
    target.btnVipLogin = null;
    target.btnNoVip = null;
    target.btnReplay = null;
    target.mBtnBack = null;
  }

}
