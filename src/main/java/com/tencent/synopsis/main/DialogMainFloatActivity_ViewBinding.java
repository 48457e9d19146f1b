/*
 * Binds the twelve annotated view fields of DialogMainFloatActivity to views found by id in a
 * source view, and clears them again in unbind. ButterKnife.bind in onCreate runs the constructor
 * after setContentView, so every id must be present in that layout.
 */
package com.tencent.synopsis.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.TXImageView;

public class DialogMainFloatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private DialogMainFloatActivity target;

  @UiThread
  public DialogMainFloatActivity_ViewBinding(DialogMainFloatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tivImage = Utils.findRequiredViewAsType(source, R.id.tiv_image, "field 'tivImage'", TXImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", CommonTipsView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    // These two fields are plain View, so no cast check is needed.
    target.topTransView = Utils.findRequiredView(source, R.id.top_trans_view, "field 'topTransView'");
    target.bottomTransView = Utils.findRequiredView(source, R.id.bottom_trans_view, "field 'bottomTransView'");
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMainFloatActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views.
    target.tvRemind = null;
    target.tvGrade = null;
    target.tivImage = null;
    target.tvName = null;
    target.tvSort = null;
    target.ivPlay = null;
    target.llContent = null;
    target.tipView = null;
    target.cancel = null;
    target.topTransView = null;
    target.bottomTransView = null;
    target.rlAll = null;
  }
}
