/*
 * ButterKnife binding for AttentionCPListView: the constructor finds R.id.cp_list in the source
 * view and stores it in recyclerView, failing if the view is missing or not a RecyclerView. unbind
 * nulls that field and drops the target.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class AttentionCPListView_ViewBinding implements Unbinder {
  private AttentionCPListView target;

  @UiThread
  public AttentionCPListView_ViewBinding(AttentionCPListView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cp_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionCPListView target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
