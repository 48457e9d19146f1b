/*
 * Fills an AttentionCPFragment's list and tips fields with the views found by id in an inflated
 * layout. A missing view, or one of the wrong type, makes the lookup fail. unbind nulls both
 * fields and can succeed only once.
 */
package com.tencent.synopsis.business.personal.attention;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

public class AttentionCPFragment_ViewBinding implements Unbinder {
  private AttentionCPFragment target;

  @UiThread
  public AttentionCPFragment_ViewBinding(AttentionCPFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.attention_list, "field 'listView'", PullToRefreshSimpleListView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", CommonTipsView.class);
  }

  @Override
  public void unbind() {
    AttentionCPFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tipsView = null;
  }
}
