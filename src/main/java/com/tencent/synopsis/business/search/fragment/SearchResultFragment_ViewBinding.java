/*
 * ButterKnife binder for SearchResultFragment. The constructor finds the result list, the
 * not-found text, the not-found layout, the suggestion text and the tips view in the inflated root
 * and assigns each to its field in the fragment; it fails if an id is missing or has another type.
 * unbind nulls all five fields and the stored target.
 */
package com.tencent.synopsis.business.search.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.prlResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'prlResultList'", PullToRefreshSimpleListView.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.search_not_found_textView, "field 'tvNotFound'", TextView.class);
    target.llNotFound = Utils.findRequiredViewAsType(source, R.id.search_result_no_found, "field 'llNotFound'", LinearLayout.class);
    target.tvSearchSuggest = Utils.findRequiredViewAsType(source, R.id.tv_search_suggest, "field 'tvSearchSuggest'", TextView.class);
    target.ctvResultTips = Utils.findRequiredViewAsType(source, R.id.ctv_result_tips, "field 'ctvResultTips'", CommonTipsView.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // The target is cleared before the fields, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlResultList = null;
    target.tvNotFound = null;
    target.llNotFound = null;
    target.tvSearchSuggest = null;
    target.ctvResultTips = null;
  }
}
