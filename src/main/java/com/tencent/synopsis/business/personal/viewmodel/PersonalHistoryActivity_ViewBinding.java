/*
 * ButterKnife binding for PersonalHistoryActivity: the constructor looks up each view by id under
 * source and stores it in the activity's package-visible fields, and unbind clears those fields
 * again. ButterKnife.bind in onCreate creates it once the layout is set.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.view.pulltorefreshview.base.HorizontalScrollerViewPager;

public class PersonalHistoryActivity_ViewBinding implements Unbinder {
    private PersonalHistoryActivity target;

    @UiThread
    public PersonalHistoryActivity_ViewBinding(PersonalHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing or the view has another type, so a layout change shows up at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_common, "field 'mTitleBar'", RelativeLayout.class);
        target.mLeftBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mLeftBack'", RelativeLayout.class);
        target.mActionbarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_tv_title, "field 'mActionbarTitle'", TextView.class);
        target.mEditMenu = Utils.findRequiredViewAsType(source, R.id.common_bar_text_right, "field 'mEditMenu'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HorizontalScrollerViewPager.class);
        target.mTitleBarDiv = Utils.findRequiredViewAsType(source, R.id.common_title_bar_divider, "field 'mTitleBarDiv'", RelativeLayout.class);
        target.mHorizonScrollableNavigator = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_tab_view, "field 'mHorizonScrollableNavigator'", HorizonScrollableNavigator.class);
    }

    @Override
    public void unbind() {
        PersonalHistoryActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later unbind hits the check
        // above.
        this.target = null;

        target.mTitleBar = null;
        target.mLeftBack = null;
        target.mActionbarTitle = null;
        target.mEditMenu = null;
        target.mViewPager = null;
        target.mTitleBarDiv = null;
        target.mHorizonScrollableNavigator = null;
    }
}
