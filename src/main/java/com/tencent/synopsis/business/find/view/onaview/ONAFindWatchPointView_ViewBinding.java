/*
 * Fills ONAFindWatchPointView's @BindView fields from a source view and clears them again. The
 * constructor looks up each id under the source view and assigns the result straight to the
 * target's package-private field. unbind can be called once: it drops the target and sets each
 * bound field back to null. Field and id pairs here must match the view's annotations, since a
 * missing or wrong-typed view fails at bind time.
 */
package com.tencent.synopsis.business.find.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.DynamicLinesTextView;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ONAFindWatchPointView_ViewBinding implements Unbinder {
  private ONAFindWatchPointView target;

  /**
   * Must run on the UI thread; each lookup throws IllegalStateException naming the field when its
   * id is absent under source or the view is not of the given class.
   */
  @UiThread
  public ONAFindWatchPointView_ViewBinding(ONAFindWatchPointView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_watch_title, "field 'tvTitle'", TextView.class);
    target.mtvIndicator = Utils.findRequiredViewAsType(source, R.id.mtv_watch_indicator, "field 'mtvIndicator'", TextView.class);
    target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_watch_top_layout, "field 'llTopLayout'", LinearLayout.class);
    target.tivPosterImage = Utils.findRequiredViewAsType(source, R.id.tiv_watch_poster_image, "field 'tivPosterImage'", TXImageView.class);
    target.tvPosterTitle = Utils.findRequiredViewAsType(source, R.id.tv_watch_poster_title, "field 'tvPosterTitle'", TextView.class);
    target.mtvPosterScore = Utils.findRequiredViewAsType(source, R.id.mtv_watch_poster_score, "field 'mtvPosterScore'", TextView.class);
    target.mlvPosterCategory = Utils.findRequiredViewAsType(source, R.id.mlv_watch_poster_category, "field 'mlvPosterCategory'", MarkLabelView.class);
    target.mlvPosterActor = Utils.findRequiredViewAsType(source, R.id.mlv_watch_poster_actor, "field 'mlvPosterActor'", MarkLabelView.class);
    // The TagFlowLayout field is looked up by the id its annotation names, as given.
    target.tflPosterLabel = Utils.findRequiredViewAsType(source, R.id.mlv_watch_poster_label, "field 'tflPosterLabel'", TagFlowLayout.class);
    target.tvPosterIntro = Utils.findRequiredViewAsType(source, R.id.tv_watch_poster_intro, "field 'tvPosterIntro'", DynamicLinesTextView.class);
    target.rlPosterLayout = Utils.findRequiredViewAsType(source, R.id.rl_watch_poster_layout, "field 'rlPosterLayout'", RelativeLayout.class);
    target.rlvPointList = Utils.findRequiredViewAsType(source, R.id.rlv_watch_point_list, "field 'rlvPointList'", RecyclerView.class);
    target.vWatchGradientLayout = Utils.findRequiredViewAsType(source, R.id.v_watch_gradient_layout, "field 'vWatchGradientLayout'", FrameLayout.class);
    target.ivWatchLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_watch_left_icon, "field 'ivWatchLeftIcon'", ImageView.class);
    target.ivWatchRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_watch_right_icon, "field 'ivWatchRightIcon'", ImageView.class);
    target.tvPosterSub = Utils.findRequiredViewAsType(source, R.id.tv_watch_poster_sub, "field 'tvPosterSub'", TextView.class);
    target.llPosterSub = Utils.findRequiredViewAsType(source, R.id.ll_watch_poster_sub, "field 'llPosterSub'", LinearLayout.class);
    target.rlPointTop = Utils.findRequiredViewAsType(source, R.id.rl_point_top, "field 'rlPointTop'", RelativeLayout.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragAllowSkipLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing it, so the fields can still be reset below.
    ONAFindWatchPointView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view hierarchy be freed while the card object lives on.
    target.tvTitle = null;
    target.mtvIndicator = null;
    target.llTopLayout = null;
    target.tivPosterImage = null;
    target.tvPosterTitle = null;
    target.mtvPosterScore = null;
    target.mlvPosterCategory = null;
    target.mlvPosterActor = null;
    target.tflPosterLabel = null;
    target.tvPosterIntro = null;
    target.rlPosterLayout = null;
    target.rlvPointList = null;
    target.vWatchGradientLayout = null;
    target.ivWatchLeftIcon = null;
    target.ivWatchRightIcon = null;
    target.tvPosterSub = null;
    target.llPosterSub = null;
    target.rlPointTop = null;
    target.dragLayout = null;
  }
}
