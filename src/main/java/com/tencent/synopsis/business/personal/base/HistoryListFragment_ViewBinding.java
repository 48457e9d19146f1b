/*
 * Binds the fragment's annotated view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in the source view through ButterKnife's Utils, which
 * fails when a required view is absent or has the wrong type. unbind nulls the same fields and can
 * run only once.
 */
package com.tencent.synopsis.business.personal.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class HistoryListFragment_ViewBinding implements Unbinder {
  private HistoryListFragment target;

  /**
   * ButterKnife.bind(this, rootView) in HistoryListFragment.onCreateView reaches this constructor.
   * It must run after inflation so that every id exists in source.
   */
  @UiThread
  public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that ButterKnife raises when the view is
    // missing or has the wrong type.
    target.mPullToRefreshSimpleListView = Utils.findRequiredViewAsType(source, R.id.lv_history_content, "field 'mPullToRefreshSimpleListView'", PullToRefreshSimpleListView.class);
    target.mGroupTitleLayout = Utils.findRequiredViewAsType(source, R.id.group_title_layout, "field 'mGroupTitleLayout'", LinearLayout.class);
    target.mGroupTitleText = Utils.findRequiredViewAsType(source, R.id.group_title_text, "field 'mGroupTitleText'", TextView.class);
    // The field is typed as a plain View, so no type check beyond presence is asked for.
    target.mFooterActionLayout = Utils.findRequiredView(source, R.id.action_layout, "field 'mFooterActionLayout'");
    target.mChoiceAllLayout = Utils.findRequiredViewAsType(source, R.id.choice_all, "field 'mChoiceAllLayout'", LinearLayout.class);
    target.mCancelChoiceAllLayout = Utils.findRequiredViewAsType(source, R.id.cancel_choice_all, "field 'mCancelChoiceAllLayout'", LinearLayout.class);
    target.mChoiceRemoveLayout = Utils.findRequiredViewAsType(source, R.id.choice_remove, "field 'mChoiceRemoveLayout'", LinearLayout.class);
    target.mChoiceRemoveCountView = Utils.findRequiredViewAsType(source, R.id.choice_remove_count, "field 'mChoiceRemoveCountView'", TextView.class);
    target.tvDelelteAll = Utils.findRequiredViewAsType(source, R.id.tv_delelte_all, "field 'tvDelelteAll'", TextView.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipsView'", CommonTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw IllegalStateException instead
    // of nulling again.
    HistoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null. The null checks in
    // HistoryListFragment.setEditState on mFooterActionLayout and mChoiceRemoveCountView handle
    // that case.
    target.mPullToRefreshSimpleListView = null;
    target.mGroupTitleLayout = null;
    target.mGroupTitleText = null;
    target.mFooterActionLayout = null;
    target.mChoiceAllLayout = null;
    target.mCancelChoiceAllLayout = null;
    target.mChoiceRemoveLayout = null;
    target.mChoiceRemoveCountView = null;
    target.tvDelelteAll = null;
    target.mTipsView = null;
  }
}
