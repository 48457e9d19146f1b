/*
 * Wires PosterShareIconView's eight share icons and labels from its inflated layout. Each must
 * exist with the expected type, and unbind clears them all once.
 */
package com.tencent.synopsis.business.feed.poster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class PosterShareIconView_ViewBinding implements Unbinder {
  private PosterShareIconView target;

  /**
   * Must run on the UI thread. A missing or mistyped view fails here, naming the field in the
   * message.
   */
  @UiThread
  public PosterShareIconView_ViewBinding(PosterShareIconView target, View source) {
    this.target = target;

    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_weChat, "field 'ivWeChat'", ImageView.class);
    target.ivFriends = Utils.findRequiredViewAsType(source, R.id.iv_friends, "field 'ivFriends'", ImageView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.ivSina = Utils.findRequiredViewAsType(source, R.id.iv_sina, "field 'ivSina'", ImageView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_weChat, "field 'tvWeChat'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvSina = Utils.findRequiredViewAsType(source, R.id.tv_sina, "field 'tvSina'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterShareIconView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.ivWeChat = null;
        target.ivFriends = null;
        target.ivQq = null;
        target.ivSina = null;
        target.tvWeChat = null;
        target.tvFriends = null;
        target.tvQq = null;
        target.tvSina = null;
  }
}
