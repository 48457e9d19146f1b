/*
 * Assigns PlayDetailActivity's two bound view fields by id lookup in the given source view, with
 * type checks, and unbind clears them again. A missing id or a wrong view type throws during the
 * lookup. A second unbind throws IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class PlayDetailActivity_ViewBinding implements Unbinder {
  private PlayDetailActivity target;

  @UiThread
  public PlayDetailActivity_ViewBinding(PlayDetailActivity target, View source) {
    this.target = target;

    target.playDetailView = Utils.findRequiredViewAsType(source, R.id.play_detail_view, "field 'playDetailView'", PlayDetailView.class);
    target.mPlayerRotationLock = Utils.findRequiredViewAsType(source, R.id.iv_player_rotation_lock, "field 'mPlayerRotationLock'", PlayerRotationLock.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playDetailView = null;
    target.mPlayerRotationLock = null;
  }
}
