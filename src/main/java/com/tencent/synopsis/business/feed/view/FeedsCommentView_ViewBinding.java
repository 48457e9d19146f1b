/*
 * Connects FeedsCommentView's count label and comment list to the inflated layout.
 * ButterKnife.bind in initView creates it, and each lookup fails immediately if the id is missing
 * or has another type.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class FeedsCommentView_ViewBinding implements Unbinder {
  private FeedsCommentView target;

  @UiThread
  public FeedsCommentView_ViewBinding(FeedsCommentView target, View source) {
    this.target = target;

    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.rlvComment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlvComment'", RecyclerView.class);
  }

  /**
   * Nulls target before the fields, so repeated calls return early.
   */
  @Override
  public void unbind() {
    FeedsCommentView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvCommentNum = null;
    target.rlvComment = null;
  }

}
