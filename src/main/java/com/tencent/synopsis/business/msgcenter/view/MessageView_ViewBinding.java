/*
 * Binds MessageView's annotated fields to views in its inflated layout, in the form ButterKnife
 * uses for binding classes. The constructor looks each id up in the source view and assigns it,
 * and unbind clears them. ButterKnife.bind(this) in MessageView's constructor creates an instance
 * with the view itself as the source, and the instance holds the target until unbind.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class MessageView_ViewBinding implements Unbinder {
  private MessageView target;

  @UiThread
  public MessageView_ViewBinding(MessageView target, View source) {
    this.target = target;

    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", TXImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'mTvMessageTime'", TextView.class);
    target.mBtnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'mBtnReply'", Button.class);
    target.mTvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    target.mRlSourceComment = Utils.findRequiredViewAsType(source, R.id.rl_source_comment, "field 'mRlSourceComment'", RelativeLayout.class);
    target.mTvSourceCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_source_comment_content, "field 'mTvSourceCommentContent'", TextView.class);
    target.mRlSourceCover = Utils.findRequiredViewAsType(source, R.id.rl_source_cover, "field 'mRlSourceCover'", RelativeLayout.class);
    target.mIvSourceCover = Utils.findRequiredViewAsType(source, R.id.iv_source_cover, "field 'mIvSourceCover'", TXImageView.class);
    target.mIvPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'mIvPlayIcon'", ImageButton.class);
    target.mTvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'mTvSourceTitle'", TextView.class);
    target.mTvComposerLabel = Utils.findRequiredViewAsType(source, R.id.tv_composer_label, "field 'mTvComposerLabel'", TextView.class);
    // The veil is typed as a plain View, so it uses the untyped lookup with no class check.
    target.mViewVeilSourceCover = Utils.findRequiredView(source, R.id.v_veil_source_cover, "field 'mViewVeilSourceCover'");
  }

  /**
   * A second call throws, because the first call clears target; afterwards every bound field is
   * null, so code that touches them fails with a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is caught by the check above.
    this.target = null;

    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvMessageTime = null;
    target.mBtnReply = null;
    target.mTvMessageContent = null;
    target.mRlSourceComment = null;
    target.mTvSourceCommentContent = null;
    target.mRlSourceCover = null;
    target.mIvSourceCover = null;
    target.mIvPlayIcon = null;
    target.mTvSourceTitle = null;
    target.mTvComposerLabel = null;
    target.mViewVeilSourceCover = null;
  }
}
