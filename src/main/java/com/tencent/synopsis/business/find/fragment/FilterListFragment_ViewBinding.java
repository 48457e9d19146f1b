/*
 * Binds the seven view fields that FilterListFragment marks with @BindView from the inflated
 * layout, and nulls all of them on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * so a layout that lacks one of these ids, or holds a view of another type under it, fails when
 * the binder is constructed rather than later. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.indicator.HorizontalScrollNav;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshViewPager;

public class FilterListFragment_ViewBinding implements Unbinder {
  private FilterListFragment target;

  @UiThread
  public FilterListFragment_ViewBinding(FilterListFragment target, View source) {
    this.target = target;

    target.ctbFilterTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_filter_title_bar, "field 'ctbFilterTitleBar'", CommonTitleBar.class);
    target.navFilterList = Utils.findRequiredViewAsType(source, R.id.nav_filter_list, "field 'navFilterList'", HorizontalScrollNav.class);
    target.vpFilterContent = Utils.findRequiredViewAsType(source, R.id.vp_filter_content, "field 'vpFilterContent'", PullToRefreshViewPager.class);
    // Uses the framework id android.R.id.tabcontent, the content frame TabHost looks up, rather
    // than an app R id.
    target.tabContent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabContent'", FrameLayout.class);
    target.thFilter = Utils.findRequiredViewAsType(source, R.id.th_filter, "field 'thFilter'", TabHost.class);
    target.categoryContent = Utils.findRequiredViewAsType(source, R.id.category_content, "field 'categoryContent'", RelativeLayout.class);
    target.ctvTips = Utils.findRequiredViewAsType(source, R.id.ctv_tips, "field 'ctvTips'", CommonTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the throw above instead
    // of touching the fragment.
    this.target = null;

    // From here the fragment's bound fields are null; onDestroy, for example, checks navFilterList
    // for null before using it.
    target.ctbFilterTitleBar = null;
    target.navFilterList = null;
    target.vpFilterContent = null;
    target.tabContent = null;
    target.thFilter = null;
    target.categoryContent = null;
    target.ctvTips = null;
  }
}
