/*
 * Holds a comment action back until the user is logged in. When the user is logged out, it stores
 * the event, registers itself with LoginManager and opens the login screen. A successful login
 * then posts the stored event to the "PlayDetail" bus through SYNApplication.post. After a login
 * finish, a cancel or a logout, it unregisters itself.
 */
package com.tencent.synopsis.business.comment;

import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.component.events.EventBusRegistry;

/**
 * 登录状态监听类
 */
public class CommentLoginListener implements LoginManager.LoginStateListener {
  /**
   * Only one event is held, so a second call made while logged out replaces the first.
   */
  CommentActionEvent pendingComment;
  private Context context;

  public CommentLoginListener(Context context) {
    this.context = context;
  }

  /**
   * Sends a row's action to the "PlayDetail" bus once the user is logged in: at once when logged
   * in, else after a successful login started here.
   */
  public void handleCommentAction(CommentActionEvent commentActionEvent) {
    if (LoginManager.getInstance().isLogined2()) {
      reportInfo(commentActionEvent);
    } else {
      pendingComment = commentActionEvent;
      LoginManager.getInstance().addLoginListener(this);
      LoginFloatActivity.startActivity(context, false);
    }
  }

  public void reportInfo(CommentActionEvent commentActionEvent) {
    EventBusRegistry.get("PlayDetail").post(commentActionEvent);
  }

  @Override
  public void onLoginFinish(int resultCode, String ret) {
    Logger.verboseMessage("onLoginFinish, errCode=" + resultCode + " errMsg=" + ret);
    // A resultCode of 0 counts as success. On any other code the held event stays in place, but
    // the listener still unregisters below.
    if (resultCode == 0 && pendingComment != null) {
      // send the comment kept back until login finished
      SYNApplication.post(() -> {
        EventBusRegistry.get("PlayDetail").post(pendingComment);
        pendingComment = null;
      });
    }
    LoginManager.getInstance().removeLoginListener(this);
  }

  @Override
  public void onGetVipInfo(int errCode) {
  }

  @Override
  public void onLogoutFinish(int resultCode, String ret) {
    Logger.verboseMessage("onLogoutFinish, errCode=" + resultCode + " errMsg=" + ret);
    LoginManager.getInstance().removeLoginListener(this);
  }

  @Override
  public void onLoginCancel(int from) {
    Logger.verboseMessage("onLoginCancel, type=" + from);
    LoginManager.getInstance().removeLoginListener(this);
  }

}
