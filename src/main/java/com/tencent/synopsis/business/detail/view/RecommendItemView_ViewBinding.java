/*
 * Assigns RecommendItemView's six bound view fields by looking up ids in the given source view and
 * checking their types; unbind nulls them. The lookup throws if an id is missing from the inflated
 * layout or maps to another view type, which keeps the item layout and the field types in step.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class RecommendItemView_ViewBinding implements Unbinder {
  private RecommendItemView target;

  @UiThread
  public RecommendItemView_ViewBinding(RecommendItemView target, View source) {
    this.target = target;

    target.tvActorName = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'tvActorName'", TextView.class);
    target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.txiv_actor_avatar, "field 'txivAvatar'", TXImageView.class);
    target.txivPoster = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'txivPoster'", TXImageView.class);
    target.mqtvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'mqtvLeft'", MQFontTextView.class);
    target.mqtvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom, "field 'mqtvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemView target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActorName = null;
    target.txivAvatar = null;
    target.txivPoster = null;
    target.mqtvLeft = null;
    target.mqtvRight = null;
    target.tvTitle = null;
  }
}
