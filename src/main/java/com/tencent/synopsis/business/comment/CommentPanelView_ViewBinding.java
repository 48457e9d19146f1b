/*
 * Connects a CommentPanelView to its layout. The constructor looks up fifteen views by id in
 * source and stores each in the matching field of the panel, and unbind sets those same fields
 * back to null. Every lookup is required, so a missing id or a view of the wrong type throws
 * IllegalStateException while the panel is being bound. Each instance binds once and can unbind
 * once.
 */
package com.tencent.synopsis.business.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

/**
 * 评论面板
 */
public class CommentPanelView_ViewBinding implements Unbinder {
  private CommentPanelView target;

  @UiThread
  public CommentPanelView_ViewBinding(CommentPanelView target, View source) {
    this.target = target;

    target.cbFeeds = Utils.findRequiredViewAsType(source, R.id.cb_feeds, "field 'cbFeeds'", CheckBox.class);
    // llOperate is typed as ConstraintLayout, so the layout must use that class for ll_operate or
    // the type check throws.
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", ConstraintLayout.class);
    target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
    target.tvFeeds = Utils.findRequiredViewAsType(source, R.id.tv_feeds, "field 'tvFeeds'", TextView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'etComment'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_comment_panel_root, "field 'rlRoot'", RelativeLayout.class);
    target.panelTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'panelTitle'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'llReply'", LinearLayout.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_to_name, "field 'tvReplyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are touched. A second unbind therefore
    // finds null and throws instead of doing nothing.
    CommentPanelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the panel no longer holds its views, so it must not touch them after
    // unbind.
    target.cbFeeds = null;
    target.llOperate = null;
    target.rvTagList = null;
    target.tvFeeds = null;
    target.rlAdd = null;
    target.etComment = null;
    target.ivClose = null;
    target.btnPublish = null;
    target.rlTips = null;
    target.ivTips = null;
    target.tvTips = null;
    target.rlRoot = null;
    target.panelTitle = null;
    target.llReply = null;
    target.tvReplyName = null;
  }
}
