/*
 * Binds the six @BindView fields of ONASearchCPItemView to the views with matching ids in its
 * inflated layout, and clears them on unbind.
 */
package com.tencent.synopsis.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONASearchCPItemView_ViewBinding implements Unbinder {
  private ONASearchCPItemView target;

  @UiThread
  public ONASearchCPItemView_ViewBinding(ONASearchCPItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.txCpHeaderImage = Utils.findRequiredViewAsType(source, R.id.tx_cp_header_image, "field 'txCpHeaderImage'", TXImageView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.tvCpName = Utils.findRequiredViewAsType(source, R.id.tv_cp_name, "field 'tvCpName'", TextView.class);
    target.tvCpSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_cp_sub_title, "field 'tvCpSubTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cyc_cp_video_list, "field 'mRecyclerView'", RecyclerView.class);
    target.llCpInfoContent = Utils.findRequiredViewAsType(source, R.id.ll_cp_info_content, "field 'llCpInfoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONASearchCPItemView target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the view references while the target object itself stays
    // alive.
    target.txCpHeaderImage = null;
    target.ivAttention = null;
    target.tvCpName = null;
    target.tvCpSubTitle = null;
    target.mRecyclerView = null;
    target.llCpInfoContent = null;
  }
}
