/*
 * Links ONAFeedsFallView's annotated fields to child views of a source view by resource id, and
 * clears them again. The constructor must run after the layout is inflated, because each lookup
 * needs a view with that id and the declared type. unbind drops the target first and then nulls
 * each field, so a second unbind throws.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.view.FeedsCommentView;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.business.feed.view.FeedsOperationView;
import com.tencent.synopsis.business.feed.view.FeedsUpdateView;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.TitleWithColorTagView;

public class ONAFeedsFallView_ViewBinding implements Unbinder {
  private ONAFeedsFallView target;

  @UiThread
  public ONAFeedsFallView_ViewBinding(ONAFeedsFallView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name is put into that error message.
    target.tivHead = Utils.findRequiredViewAsType(source, R.id.tiv_head, "field 'tivHead'", TXImageView.class);
    target.tvCpName = Utils.findRequiredViewAsType(source, R.id.tv_cp_name, "field 'tvCpName'", TitleWithColorTagView.class);
    target.tvCpScript = Utils.findRequiredViewAsType(source, R.id.tv_cp_script, "field 'tvCpScript'", TitleWithColorTagView.class);
    target.tvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'tvPoster'", ExpandOrShrinkTextView.class);
    target.tvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ctlPoster = Utils.findRequiredViewAsType(source, R.id.ctl_poster, "field 'ctlPoster'", FeedsCommonInfoView.class);
    target.ctlOperation = Utils.findRequiredViewAsType(source, R.id.ctl_operation, "field 'ctlOperation'", FeedsOperationView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", FeedsUpdateView.class);
    target.tivBottomHead = Utils.findRequiredViewAsType(source, R.id.tiv_bottom_head, "field 'tivBottomHead'", TXImageView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TitleWithColorTagView.class);
    target.ctlBottomHead = Utils.findRequiredViewAsType(source, R.id.ctl_bottom_head, "field 'ctlBottomHead'", ConstraintLayout.class);
    target.ctlTopHead = Utils.findRequiredViewAsType(source, R.id.ctl_top_head, "field 'ctlTopHead'", ConstraintLayout.class);
    target.ctlCommentList = Utils.findRequiredViewAsType(source, R.id.ctl_comment_list, "field 'ctlCommentList'", FeedsCommentView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAFeedsFallView target = this.target;
    // The target is cleared on the next line, so only the first unbind gets past this check and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the view's bound fields are null, so code that uses them must not run
    // until the view is bound again.
    target.tivHead = null;
    target.tvCpName = null;
    target.tvCpScript = null;
    target.tvPoster = null;
    target.tvPushTime = null;
    target.ivDelete = null;
    target.ctlPoster = null;
    target.ctlOperation = null;
    target.tvUpdate = null;
    target.tivBottomHead = null;
    target.tvBottomTitle = null;
    target.ctlBottomHead = null;
    target.ctlTopHead = null;
    target.ctlCommentList = null;
    target.tvAttention = null;
    target.ivReport = null;
  }
}
