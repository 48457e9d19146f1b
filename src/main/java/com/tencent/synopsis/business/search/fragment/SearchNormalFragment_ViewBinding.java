/*
 * ButterKnife binder for SearchNormalFragment. The constructor finds the rank list and the tips
 * view in the inflated root and assigns them to the fragment's fields; it fails if either id is
 * missing or has another type. unbind clears both fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.tencent.synopsis.business.search.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class SearchNormalFragment_ViewBinding implements Unbinder {
    private SearchNormalFragment target;

    @UiThread
    public SearchNormalFragment_ViewBinding(SearchNormalFragment target, View source) {
        this.target = target;

        target.prlRankList = Utils.findRequiredViewAsType(source, R.id.search_rank_list, "field 'prlRankList'", PullToRefreshSimpleListView.class);
        target.ctvSearchNormal = Utils.findRequiredViewAsType(source, R.id.ctv_search_normal, "field 'ctvSearchNormal'", CommonTipsView.class);
    }

    @Override
    public void unbind() {
        SearchNormalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prlRankList = null;
        target.ctvSearchNormal = null;
    }
}
