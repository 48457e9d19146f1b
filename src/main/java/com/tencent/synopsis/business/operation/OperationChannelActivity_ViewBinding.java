/*
 * Connects OperationChannelActivity's four view fields to views in a layout and clears them again.
 * The constructor looks each view up by id and type through Butter Knife's findRequiredViewAsType,
 * which fails at bind time if a view is missing or of the wrong type. unbind drops the target,
 * then nulls the fields.
 */
package com.tencent.synopsis.business.operation;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

public class OperationChannelActivity_ViewBinding implements Unbinder {
  private OperationChannelActivity target;

  @UiThread
  public OperationChannelActivity_ViewBinding(OperationChannelActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabNavigator = Utils.findRequiredViewAsType(source, R.id.tab_navigator, "field 'mTabNavigator'", HorizonScrollableNavigator.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mRlBack'", ImageView.class);
    target.mCtvTips = Utils.findRequiredViewAsType(source, R.id.ctv_tips, "field 'mCtvTips'", CommonTipsView.class);
  }

  @Override
  public void unbind() {
    OperationChannelActivity target = this.target;
    // A second unbind finds no target and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabNavigator = null;
    target.mRlBack = null;
    target.mCtvTips = null;
  }
}
