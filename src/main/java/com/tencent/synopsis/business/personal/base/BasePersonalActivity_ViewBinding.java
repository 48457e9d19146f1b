/*
 * Performs the view lookups that the BindView annotations on BasePersonalActivity declare. The
 * constructor assigns each annotated field from the source view, and ButterKnife's
 * Utils.findRequiredView fails if a required id is missing. unbind sets the same fields back to
 * null. unbind works once: it clears target, and a second call throws.
 */
package com.tencent.synopsis.business.personal.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class BasePersonalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private BasePersonalActivity target;

  /**
   * Looks up each id under source, casting to the concrete type where one is given. The quoted
   * strings name the field in any lookup error message.
   */
  @UiThread
  public BasePersonalActivity_ViewBinding(BasePersonalActivity target, View source) {
    this.target = target;

    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipsView'", CommonTipsView.class);
    target.simpleListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list_view, "field 'simpleListView'", PullToRefreshSimpleListView.class);
    target.mTitleReturn = Utils.findRequiredView(source, R.id.rl_back, "field 'mTitleReturn'");
    target.mTitleBar = Utils.findRequiredView(source, R.id.rl_title, "field 'mTitleBar'");
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.common_bar_tv_title, "field 'mTitleName'", TextView.class);
    target.mTitleBarRight = Utils.findRequiredViewAsType(source, R.id.common_bar_text_right, "field 'mTitleBarRight'", TextView.class);
    target.mLlLogin = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
    target.mTitleLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTitleLogin'", TextView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginButton'", Button.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.rl_empty_view, "field 'mEmptyView'");
    target.mGroupTitleLayout = Utils.findRequiredViewAsType(source, R.id.group_title_layout, "field 'mGroupTitleLayout'", LinearLayout.class);
    target.mGroupTitleText = Utils.findRequiredViewAsType(source, R.id.group_title_text, "field 'mGroupTitleText'", TextView.class);
    target.mActionLayout = Utils.findRequiredView(source, R.id.action_layout, "field 'mActionLayout'");
    target.mChoiceAllLayout = Utils.findRequiredViewAsType(source, R.id.choice_all, "field 'mChoiceAllLayout'", LinearLayout.class);
    target.mCancelChoiceAllLayout = Utils.findRequiredViewAsType(source, R.id.cancel_choice_all, "field 'mCancelChoiceAllLayout'", LinearLayout.class);
    target.mChoiceRemoveLayout = Utils.findRequiredViewAsType(source, R.id.choice_remove, "field 'mChoiceRemoveLayout'", LinearLayout.class);
    target.mChoiceRemoveCountView = Utils.findRequiredViewAsType(source, R.id.choice_remove_count, "field 'mChoiceRemoveCountView'", TextView.class);
    target.tvDelelteAll = Utils.findRequiredViewAsType(source, R.id.tv_delelte_all, "field 'tvDelelteAll'", TextView.class);
  }

  @Override
  public void unbind() {
    BasePersonalActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the local copy is the only reference used for nulling them.
    this.target = null;

    target.mTipsView = null;
    target.simpleListView = null;
    target.mTitleReturn = null;
    target.mTitleBar = null;
    target.mTitleName = null;
    target.mTitleBarRight = null;
    target.mLlLogin = null;
    target.mTitleLogin = null;
    target.mLoginButton = null;
    target.mEmptyView = null;
    target.mGroupTitleLayout = null;
    target.mGroupTitleText = null;
    target.mActionLayout = null;
    target.mChoiceAllLayout = null;
    target.mCancelChoiceAllLayout = null;
    target.mChoiceRemoveLayout = null;
    target.mChoiceRemoveCountView = null;
    target.tvDelelteAll = null;
  }
}
