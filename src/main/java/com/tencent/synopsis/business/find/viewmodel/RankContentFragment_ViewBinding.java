/*
 * ButterKnife view binding for RankContentFragment. The constructor finds the tips view and the
 * pull-to-refresh list in the source view and writes them into the fragment's fields; unbind sets
 * them back to null.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.annotation.CallSuper;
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
	public RankContentFragment_ViewBinding(RankContentFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the source view or the view has a different
		// type.
		target.ctvRankContent = Utils.findRequiredViewAsType(source, R.id.ctv_rank_content, "field 'ctvRankContent'", CommonTipsView.class);
		target.pslRankContent = Utils.findRequiredViewAsType(source, R.id.psl_rank_content, "field 'pslRankContent'", PullToRefreshSimpleListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RankContentFragment target = this.target;
		// A second unbind throws, because the first call has already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ctvRankContent = null;
		target.pslRankContent = null;
	}
}
