/*
 * Publishes comments and replies, handles an optional login step first, and shows a progress
 * dialog while a request runs. The constructor registers this object as the load listener on both
 * a PublishCommentModel and a PublishReplyModel. Each publish method stores the caller's callback,
 * starts the model request and shows a Publishing dialog. When a request finishes, onLoadFinish
 * dismisses that dialog, tells the two models apart by request type, and reports success or a
 * failure message to the stored callback, showing a PublishSuccess dialog on success. startLogin
 * registers with LoginManager and opens the login activity; the login hooks report to the stored
 * LoginCallback and then unregister.
 */
package com.tencent.synopsis.business.comment;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.model.PublishCommentModel;
import com.tencent.synopsis.business.detail.model.PublishReplyModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.member.ui.LoginFloatActivity;

import java.util.ArrayList;

public class CommentPublishController implements LoginManager.LoginStateListener, ProtocolRequest.LoadListener {
    private Context context;
    private PublishCommentModel publishModel;
    /**
     * Holds only the dialog shown most recently. Each publish call replaces it and onLoadFinish
     * dismisses whichever one is current, so only one request's dialog is tracked at a time.
     */
    private CommentPublishDialog publishDialog;
    /**
     * Callbacks are single slots. If publishComment is called again before the first request
     * finishes, publishCallback is overwritten and the first result goes to the second caller.
     */
    LoginCallback loginCallback;
    CommentPublishCallback publishCallback;

    CommentReplyCallback replyCallback;
    private PublishReplyModel replyModel;

    public interface CommentPublishCallback {
        void onCommentSuccess(Comment comment);
        void onCommentFailure(String errMsg);
    }

    public interface CommentReplyCallback {
        void onReplySuccess(CommentReply reply);
        void onReplyFailure(String errMsg);
    }


    public interface LoginCallback {
        void onLoginSuccess();
        void onLoginFailure();
    }

    public CommentPublishController(Context context) {
            this.context = context;
            publishModel = new PublishCommentModel();
            publishModel.setLoadListener(this);
            replyModel = new PublishReplyModel();
            replyModel.setLoadListener(this);
    }

    /**
     * The login listener is added before the activity starts so that the result reaches
     * onLoginFinish or onLoginCancel. Both of those clear loginCallback and unregister this
     * listener.
     */
    public void startLogin(LoginCallback cb) {
        this.loginCallback = cb;
        LoginManager.getInstance().addLoginListener(this);
        Intent i = new Intent(context, LoginFloatActivity.class);
        context.startActivity(i);
    }

    public void publishComment(final String content, String mcId, final CommentPublishCallback callback) {
        publishCallback = callback;
        publishModel.publishComment(content, mcId);
        // The model request is started before the Publishing dialog is created. onLoadFinish
        // dismisses whatever publishDialog holds at that moment.
        publishDialog = new CommentPublishDialog(context, CommentPublishDialog.DialogType.Publishing);
        publishDialog.show();
    }

    public void publishShareComment(String content, String mcId, ShareMoment shareMoment, CommentPublishCallback cb) {
        publishCallback = cb;
        publishModel.publishCommentToFeed(content, mcId, shareMoment);
        publishDialog = new CommentPublishDialog(context, CommentPublishDialog.DialogType.Publishing);
        publishDialog.show();
    }

    /**
     * Only each tag's themeId is sent, in list order; for example, tags with ids a and b produce
     * the list [a, b]. A null tags list throws in the loop before any request starts.
     */
    public void publishShareCommentWithTags(String content, String mcId, ShareMoment shareMoment, ArrayList<ThemeTagAction> tags, CommentPublishCallback cb) {
        publishCallback = cb;
        ArrayList<String> tagIds = new ArrayList<>();
        for (ThemeTagAction ta: tags) {
            tagIds.add(ta.themeId);
        }
        publishModel.publishCommentWithThemes(content, mcId, shareMoment, tagIds);
        publishDialog = new CommentPublishDialog(context, CommentPublishDialog.DialogType.Publishing);
        publishDialog.show();
    }

    public void publishReply(String replyContent, String replyID, String commentId, CommentReplyCallback callback) {
        replyCallback = callback;
        replyModel.publishReply(replyContent, replyID, commentId);
        publishDialog = new CommentPublishDialog(context, CommentPublishDialog.DialogType.Publishing);
        publishDialog.show();
    }

    /**
     * Detaches this controller from both models so that later load results no longer reach
     * onLoadFinish. It does not remove the login listener or dismiss a dialog that is showing.
     */
    public void release() {
        if (replyModel != null) {
            replyModel.removeLoadListener(this);
        }
        if (publishModel != null) {
            publishModel.removeLoadListener(this);
        }
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // An errCode of 0 counts as success and any other value as failure. Either way the
        // callback is cleared and the listener removed, so a later login event does not reach this
        // caller.
        if (errCode == 0) {
            if (null != loginCallback) {
                loginCallback.onLoginSuccess();
            }
        } else {
            if (null != loginCallback) {
                loginCallback.onLoginFailure();
            }
        }
        loginCallback = null;
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // Logout is not reported to any callback. It only unregisters the listener, which also
        // stops a pending login from reaching loginCallback.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int loginSubType) {
        // A cancelled login is reported as a failure, then handled the same way as a finished
        // login: the callback is cleared and the listener unregistered.
        if (loginCallback != null) {
            loginCallback.onLoginFailure();
        }
        loginCallback = null;
        Logger.verboseMessage("onLoginCancel, type=" + loginSubType);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int errCode) {

    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstLoad, boolean isHaveNextPage) {
        Logger.info("CommentPanelController", "errCode = " + errCode + "isFirstPage" + isFirstLoad + "isHaveNextPage" + isHaveNextPage);
        // The dialog is dismissed before any branching, so every result ends the Publishing
        // dialog; success then opens a new PublishSuccess dialog.
        publishDialog.dismiss();
        // The request object only identifies which model finished. The result itself is read from
        // this controller's own model fields.
        if (request instanceof PublishCommentModel) {
            //评论
            if (errCode == 0) {
                // There are two levels of error. errCode is the load result and
                // publishModel.errorCode is the server's result. Even when both are 0, an empty
                // commentId is treated as a failure, with a fixed code appended to the failure
                // prefix.
                if (publishModel.errorCode == 0) {
                    if (StringUtil.isEmptyString(publishModel.commentId)) {
                        if (publishCallback != null) {
                            publishCallback.onCommentFailure("发表失败" + 180000002);
                        }
                    } else {
                        if (publishCallback != null) {
                            publishCallback.onCommentSuccess(publishModel.comment);
                        }
                        publishDialog = new CommentPublishDialog(context, CommentPublishDialog.DialogType.PublishSuccess);
                        publishDialog.show();
                    }
                } else {
                    // A server error reports its message when that message is non-empty. Otherwise
                    // it reports the failure prefix plus the numeric code; for example, errorCode
                    // 5 with an empty message gives the prefix followed by 5.
                    if (StringUtil.isEmptyString(publishModel.message)) {
                        if (publishCallback != null) {
                            publishCallback.onCommentFailure("发表失败" + publishModel.errorCode);
                        }
                    } else {
                        if (publishCallback != null) {
                            publishCallback.onCommentFailure(publishModel.message);
                        }
                    }
                }
            } else {
                publishCallback.onCommentFailure("发表失败" + errCode);
            }
        } else if (request instanceof PublishReplyModel) {
            //评论回复
            if (errCode == 0) {
                // Reply results come from getResponse(). An error.code of 0 is success, and the
                // response's reply object is passed to the callback.
                if (replyModel.getResponse().error.code == 0) {
                    if (replyCallback != null) {
                        replyCallback.onReplySuccess(replyModel.getResponse().reply);
                    }
                    publishDialog = new CommentPublishDialog(context, CommentPublishDialog.DialogType.PublishSuccess);
                    publishDialog.show();
                } else {
                    // On failure, the same message rule applies as for comments: a non-empty
                    // error.msg is reported as is, otherwise the reply failure prefix plus
                    // error.code.
                    if (StringUtil.isEmptyString(replyModel.getResponse().error.msg)) {
                        if (replyCallback != null) {
                            replyCallback.onReplyFailure("回复失败" + replyModel.getResponse().error.code);
                        }
                    } else {
                        if (replyCallback != null) {
                            replyCallback.onReplyFailure(replyModel.getResponse().error.msg);
                        }
                    }
                }
            } else {
                // A failed load reports the reply failure prefix followed by the load errCode.
                if (replyCallback != null) {
                    replyCallback.onReplyFailure("回复失败" + errCode);
                }
            }
        }
    }
}
