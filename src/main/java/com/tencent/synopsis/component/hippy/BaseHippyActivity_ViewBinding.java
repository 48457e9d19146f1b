/*
 * Butter Knife binding for BaseHippyActivity: the constructor looks up four required views in the
 * source view and assigns them to the activity's fields, and unbind clears them again.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, so the layout must
 * provide all four views.
 */
package com.tencent.synopsis.component.hippy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;

public class BaseHippyActivity_ViewBinding implements Unbinder {
  private BaseHippyActivity target;

  @UiThread
  public BaseHippyActivity_ViewBinding(BaseHippyActivity target, View source) {
    this.target = target;

    target.rlCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'rlCommonTitleBar'", CommonTitleBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", CommonTipsView.class);
    target.tvDebugInfo = Utils.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'tvDebugInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHippyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommonTitleBar = null;
    target.llContainer = null;
    target.tipsView = null;
    target.tvDebugInfo = null;
  }
}
