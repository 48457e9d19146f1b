/*
 * Looks up FilterLabelView's four child views by id when constructed and nulls those fields on
 * unbind; a missing or wrongly typed view makes the lookup throw, and a second unbind throws too.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAFilterView$FilterLabelView_ViewBinding implements Unbinder {
  private ONAFilterView.FilterLabelView target;

  @UiThread
  public ONAFilterView$FilterLabelView_ViewBinding(ONAFilterView.FilterLabelView target,
      View source) {
    this.target = target;

    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvFilterTag = Utils.findRequiredViewAsType(source, R.id.tv_filter_tag, "field 'tvFilterTag'", TextView.class);
    target.ivFilterTag = Utils.findRequiredViewAsType(source, R.id.iv_filter_tag, "field 'ivFilterTag'", TXImageView.class);
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAFilterView.FilterLabelView target = this.target;
    // target becomes null on the next line, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
    target.tvFilterTag = null;
    target.ivFilterTag = null;
    target.rlFilter = null;
  }
}
