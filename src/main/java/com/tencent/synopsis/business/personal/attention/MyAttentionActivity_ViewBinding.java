/*
 * Fills five MyAttentionActivity fields, namely the back control, title text, title divider, tab
 * navigator and view pager, with the views found by id in the inflated layout. Any missing view
 * makes the lookup fail, and so does any of the last four that has the wrong type. unbind nulls
 * all five fields and can succeed only once.
 */
package com.tencent.synopsis.business.personal.attention;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.view.pulltorefreshview.base.HorizontalScrollerViewPager;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
    this.target = target;

    // rlBack is looked up as a plain View, so no type check applies to it.
    target.rlBack = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_tv_title, "field 'tvTitle'", TextView.class);
    target.mTitleBarDivider = Utils.findRequiredViewAsType(source, R.id.common_title_bar_divider, "field 'mTitleBarDivider'", RelativeLayout.class);
    target.mHorizonScrollableNavigator = Utils.findRequiredViewAsType(source, R.id.attention_horizonal_navigator, "field 'mHorizonScrollableNavigator'", HorizonScrollableNavigator.class);
    target.mScrollerViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mScrollerViewPager'", HorizontalScrollerViewPager.class);
  }

  @Override
  public void unbind() {
    MyAttentionActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.mTitleBarDivider = null;
    target.mHorizonScrollableNavigator = null;
    target.mScrollerViewPager = null;
  }
}
