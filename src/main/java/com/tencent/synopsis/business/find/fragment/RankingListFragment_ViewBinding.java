/*
 * Binds and unbinds the seven view fields of RankingListFragment that carry view ids. The
 * constructor finds each view by id under the given root, checks its type and writes it into the
 * fragment's field; unbind clears the same fields and drops the target. Because the target is
 * cleared first, a repeated unbind returns at once without touching the fragment.
 */
package com.tencent.synopsis.business.find.fragment;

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

public class RankingListFragment_ViewBinding implements Unbinder {
    private RankingListFragment target;

    @UiThread
    public RankingListFragment_ViewBinding(RankingListFragment rankingListFragment, View view) {
        this.target = rankingListFragment;
        // Each lookup throws if the id is absent or the view has a different type; the quoted text
        // names the field in that message.
        rankingListFragment.ctbFilterTitleBar = Utils.findRequiredViewAsType(view, R.id.ctb_filter_title_bar, "field 'ctbFilterTitleBar'", CommonTitleBar.class);
        rankingListFragment.navFilterList = Utils.findRequiredViewAsType(view, R.id.nav_filter_list, "field 'navFilterList'", HorizontalScrollNav.class);
        rankingListFragment.vpFilterContent = Utils.findRequiredViewAsType(view, R.id.vp_filter_content, "field 'vpFilterContent'", PullToRefreshViewPager.class);
        // tabContent uses the platform id android.R.id.tabcontent, which a TabHost expects for its
        // content frame.
        rankingListFragment.tabContent = Utils.findRequiredViewAsType(view, android.R.id.tabcontent, "field 'tabContent'", FrameLayout.class);
        rankingListFragment.thFilter = Utils.findRequiredViewAsType(view, R.id.th_filter, "field 'thFilter'", TabHost.class);
        rankingListFragment.categoryContent = Utils.findRequiredViewAsType(view, R.id.category_content, "field 'categoryContent'", RelativeLayout.class);
        rankingListFragment.ctvTips = Utils.findRequiredViewAsType(view, R.id.ctv_tips, "field 'ctvTips'", CommonTipsView.class);
    }

    @Override
    public void unbind() {
        RankingListFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.ctbFilterTitleBar = null;
        target.navFilterList = null;
        target.vpFilterContent = null;
        target.tabContent = null;
        target.thFilter = null;
        target.categoryContent = null;
        target.ctvTips = null;
    }
}
