/*
 * ButterKnife binding for ONAAttentionListCPItemView. The constructor finds the avatar, name,
 * description, follow and followed views in the source view by id and assigns them to the target's
 * fields; findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls
 * all five fields and drops the target, so the view's null checks in fillViews apply after
 * unbinding.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAAttentionListCPItemView_ViewBinding implements Unbinder {
  private ONAAttentionListCPItemView target;

  @UiThread
  public ONAAttentionListCPItemView_ViewBinding(ONAAttentionListCPItemView target, View source) {
    this.target = target;

    target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.provider_avatar, "field 'txivAvatar'", TXImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_provider_description, "field 'tvDescription'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvHaveFollow = Utils.findRequiredViewAsType(source, R.id.tv_have_follow, "field 'tvHaveFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAAttentionListCPItemView target = this.target;
    // Unbinding twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same set as bound; a later updateFollowState would fail on the null
    // buttons.
    target.txivAvatar = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvFollow = null;
    target.tvHaveFollow = null;
  }
}
