/*
 * ButterKnife view binding for RankingListFragment. The constructor finds the five annotated views
 * in the source view by id, checks their types and writes them into the fragment's fields. unbind
 * clears the target reference and sets all five fields back to null.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshViewPager;

public class RankingListFragment_ViewBinding implements Unbinder {
	private RankingListFragment target;

	@UiThread
	public RankingListFragment_ViewBinding(RankingListFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the source view or the view has a different
		// type, so the inflated layout must contain all five views with the expected classes.
		target.ctbFilterTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_filter_title_bar, "field 'ctbFilterTitleBar'", CommonTitleBar.class);
		target.vpFilterContent = Utils.findRequiredViewAsType(source, R.id.vp_filter_content, "field 'vpFilterContent'", PullToRefreshViewPager.class);
		target.categoryContent = Utils.findRequiredViewAsType(source, R.id.category_content, "field 'categoryContent'", RelativeLayout.class);
		target.ctvTips = Utils.findRequiredViewAsType(source, R.id.ctv_tips, "field 'ctvTips'", CommonTipsView.class);
		target.mHorizontalScrollNav = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_tab_view, "field 'mHorizontalScrollNav'", HorizonScrollableNavigator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RankingListFragment target = this.target;
		// Calling unbind a second time throws, because the first call sets target to null; the
		// fields are cleared only after that check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ctbFilterTitleBar = null;
		target.vpFilterContent = null;
		target.categoryContent = null;
		target.ctvTips = null;
		target.mHorizontalScrollNav = null;
	}
}
