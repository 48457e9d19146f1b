/*
 * Connects ExpertItemView's @BindView fields to its inflated views and clears them again.
 * ButterKnife.bind in ExpertItemView.initView creates it with the view as both target and source.
 * Each lookup finds the id and casts it to the field's type, failing immediately if the view is
 * missing or of another type.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ExpertItemView_ViewBinding implements Unbinder {
  private ExpertItemView target;

  @UiThread
  public ExpertItemView_ViewBinding(ExpertItemView target, View source) {
    this.target = target;

    target.tivExpertHead = Utils.findRequiredViewAsType(source, R.id.tiv_expert_head, "field 'tivExpertHead'", TXImageView.class);
    target.tivExpertBadge = Utils.findRequiredViewAsType(source, R.id.tiv_expert_badge, "field 'tivExpertBadge'", TXImageView.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", TextView.class);
    target.tvExpertSub = Utils.findRequiredViewAsType(source, R.id.tv_expert_sub, "field 'tvExpertSub'", TextView.class);
    target.btnExpertAttention = Utils.findRequiredViewAsType(source, R.id.btn_expert_attention, "field 'btnExpertAttention'", Button.class);
  }

  /**
   * Clears target before the fields, so a second unbind returns at the null check; afterwards all
   * five bound fields of the view are null.
   */
  @Override
  public void unbind() {
    ExpertItemView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tivExpertHead = null;
    target.tivExpertBadge = null;
    target.tvExpertName = null;
    target.tvExpertSub = null;
    target.btnExpertAttention = null;
  }
}
