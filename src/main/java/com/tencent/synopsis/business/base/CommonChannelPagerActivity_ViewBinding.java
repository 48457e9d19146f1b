/*
 * Fills the four @BindView fields of CommonChannelPagerActivity by finding each required id in the
 * source view and casting it to the field's type. unbind nulls them again and may be called only
 * once.
 */
package com.tencent.synopsis.business.base;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

public class CommonChannelPagerActivity_ViewBinding implements Unbinder {
  private CommonChannelPagerActivity target;

  @UiThread
  public CommonChannelPagerActivity_ViewBinding(CommonChannelPagerActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing from the layout or has another
    // type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabNavigator = Utils.findRequiredViewAsType(source, R.id.tab_navigator, "field 'mTabNavigator'", HorizonScrollableNavigator.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mRlBack'", ImageView.class);
    target.mCtvTips = Utils.findRequiredViewAsType(source, R.id.ctv_tips, "field 'mCtvTips'", CommonTipsView.class);
  }

  @Override
  public void unbind() {
    CommonChannelPagerActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabNavigator = null;
    target.mRlBack = null;
    target.mCtvTips = null;
  }
}
