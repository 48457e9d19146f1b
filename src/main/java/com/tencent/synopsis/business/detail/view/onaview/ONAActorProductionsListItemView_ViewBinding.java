/*
 * Wires the five @BindView fields of ONAActorProductionsListItemView from the source view by id.
 * Each lookup requires the view to exist with the named type, and the message string names the
 * field in the resulting error. unbind nulls every field and throws if called again.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

public class ONAActorProductionsListItemView_ViewBinding implements Unbinder {
  private ONAActorProductionsListItemView target;

  @UiThread
  public ONAActorProductionsListItemView_ViewBinding(ONAActorProductionsListItemView target,
      View source) {
    this.target = target;

    // The target's fields must be package-visible, because they are assigned directly here.
    target.ivPosterImage = Utils.findRequiredViewAsType(source, R.id.iv_poster_image, "field 'ivPosterImage'", TXImageView.class);
    target.tvActorProductionName = Utils.findRequiredViewAsType(source, R.id.tv_actor_production_name, "field 'tvActorProductionName'", TextView.class);
    target.tvActorProductionSort = Utils.findRequiredViewAsType(source, R.id.tv_actor_production_sort, "field 'tvActorProductionSort'", TextView.class);
    target.tvActorActInfo = Utils.findRequiredViewAsType(source, R.id.tv_actor_production_act_info, "field 'tvActorActInfo'", TextView.class);
    target.labelActorProduction = Utils.findRequiredViewAsType(source, R.id.label_actor_production, "field 'labelActorProduction'", MarkLabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAActorProductionsListItemView target = this.target;
    // The null check makes a double unbind fail fast rather than silently reclearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the child views held by the bound target.
    target.ivPosterImage = null;
    target.tvActorProductionName = null;
    target.tvActorProductionSort = null;
    target.tvActorActInfo = null;
    target.labelActorProduction = null;
  }
}
