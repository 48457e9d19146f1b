/*
 * Binds and unbinds the two view fields of RankContentFragment. The constructor looks up each view
 * by id inside the given root and stores it in the fragment; unbind clears those fields and its
 * own target, so a second unbind returns at once.
 */
package com.tencent.synopsis.business.find.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class RankContentFragment_ViewBinding implements Unbinder {
    private RankContentFragment target;

    @UiThread
    public RankContentFragment_ViewBinding(RankContentFragment rankContentFragment, View view) {
        this.target = rankContentFragment;
        // Each lookup throws if the id is absent or the view has another type; the quoted name
        // only labels that failure.
        rankContentFragment.ctvRankContent = Utils.findRequiredViewAsType(view, R.id.ctv_rank_content, "field 'ctvRankContent'", CommonTipsView.class);
        rankContentFragment.pslRankContent = Utils.findRequiredViewAsType(view, R.id.psl_rank_content, "field 'pslRankContent'", PullToRefreshSimpleListView.class);
    }

    @Override
    public void unbind() {
        RankContentFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.ctvRankContent = null;
        target.pslRankContent = null;

    }
}
