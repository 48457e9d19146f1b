/*
 * Binds the four views that FilterContentFragment marks with BindView to its fields and clears
 * them on unbind. Each lookup is required, so a missing id or a mismatched view type fails in the
 * constructor. unbind nulls the target first, so a repeated call does nothing.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class FilterContentFragment_ViewBinding implements Unbinder {
  /**
   * Held only until the first unbind, which sets it to null.
   */
  private FilterContentFragment target;

  @UiThread
  public FilterContentFragment_ViewBinding(FilterContentFragment target, View source) {
    this.target = target;

    target.prlFilterList = Utils.findRequiredViewAsType(source, R.id.prl_filter_list, "field 'prlFilterList'", PullToRefreshRecyclerView.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.rlFilterTitle = Utils.findRequiredViewAsType(source, R.id.rl_filter_title, "field 'rlFilterTitle'", RelativeLayout.class);
  }

    @Override
    public void unbind() {
        FilterContentFragment target = this.target;
        // Later unbind calls return here without touching the fragment.
        if (target == null) {
            return;
        }
        this.target = null;

        target.prlFilterList = null;
        target.tvFilterTitle = null;
        target.ivExpand = null;
        target.rlFilterTitle = null;
    }
}
