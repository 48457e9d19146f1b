/*
 * Fills ONARankListView's @BindView fields from a source view and clears them again. The
 * constructor looks each id up under the source and assigns it to the target's package-private
 * field. unbind can run only once, after which the target and each of its bound fields are null.
 */
package com.tencent.synopsis.business.find.view.onaview;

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
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ONARankListView_ViewBinding implements Unbinder {
  private ONARankListView target;

  /**
   * UI-thread only; a lookup throws IllegalStateException naming the field when its view is absent
   * or of another class.
   */
  @UiThread
  public ONARankListView_ViewBinding(ONARankListView target, View source) {
    this.target = target;

    target.tivBoardImage = Utils.findRequiredViewAsType(source, R.id.tiv_board_image, "field 'tivBoardImage'", TXImageView.class);
    target.ivBoardSplit = Utils.findRequiredViewAsType(source, R.id.iv_board_split, "field 'ivBoardSplit'", ImageView.class);
    target.mtvBoardNum = Utils.findRequiredViewAsType(source, R.id.mtv_board_num, "field 'mtvBoardNum'", TextView.class);
    target.tvBoardTitle = Utils.findRequiredViewAsType(source, R.id.tv_board_title, "field 'tvBoardTitle'", TextView.class);
    target.tvBoardScore = Utils.findRequiredViewAsType(source, R.id.tv_board_score, "field 'tvBoardScore'", TextView.class);
    target.mlvBoardCategory = Utils.findRequiredViewAsType(source, R.id.mlv_board_category, "field 'mlvBoardCategory'", MarkLabelView.class);
    target.mlvBoardActor = Utils.findRequiredViewAsType(source, R.id.mlv_board_actor, "field 'mlvBoardActor'", MarkLabelView.class);
    target.tvBoardSub = Utils.findRequiredViewAsType(source, R.id.tv_board_sub, "field 'tvBoardSub'", TextView.class);
    target.llBoardSub = Utils.findRequiredViewAsType(source, R.id.ll_board_sub, "field 'llBoardSub'", LinearLayout.class);
    target.mlvBoardLabel = Utils.findRequiredViewAsType(source, R.id.mlv_board_label, "field 'mlvBoardLabel'", TagFlowLayout.class);
    target.rlBoardItem = Utils.findRequiredViewAsType(source, R.id.rl_board_item, "field 'rlBoardItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can be cleared after this.target is reset.
    ONARankListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw "Bindings already cleared."
    this.target = null;

    target.tivBoardImage = null;
    target.ivBoardSplit = null;
    target.mtvBoardNum = null;
    target.tvBoardTitle = null;
    target.tvBoardScore = null;
    target.mlvBoardCategory = null;
    target.mlvBoardActor = null;
    target.tvBoardSub = null;
    target.llBoardSub = null;
    target.mlvBoardLabel = null;
    target.rlBoardItem = null;
  }
}
