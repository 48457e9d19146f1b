/*
 * Sends a like or unlike for a single item with command id 63240, sending the user to a login
 * screen first when not logged in. like and unlike build a request with option 1 or 2 and pass it
 * to sendLikeRequest. That method either sends the request at once or registers for login events
 * and opens the login activity; onLoginFinish then resends the kept request. onResult accepts only
 * the latest request id, stores the first returned item and the error info, and notifies
 * listeners.
 */
package com.tencent.synopsis.business.detail.model;

import android.content.Intent;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeOptionRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeOptionResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.member.ui.LoginFloatActivity;

import java.util.ArrayList;

public class LikeActionModel extends ProtocolRequest implements LoginManager.LoginStateListener, ResultCallback {
    /**
     * Id of the latest sent request; volatile makes the write in sendLikeRequest visible to
     * onResult even if they run on different threads.
     */
    private volatile int requestId;
    /**
     * Kept across the login prompt so onLoginFinish can resend it, and cleared once its result
     * arrives.
     */
    private LikeOptionRequest request;
    private ErrorInfo errorInfo;
    private LikeItem resultItem;

    public void like(LikeItem item) {
        request = new LikeOptionRequest();
        // Option 1 is like and option 2 is unlike; the two methods differ only in this value.
        request.option = 1;

        request.likeItemList = new ArrayList<>();
        request.likeItemList.add(item);

        sendLikeRequest(request);
    }

    public void unlike(LikeItem item) {
        request = new LikeOptionRequest();
        request.option = 2;

        request.likeItemList = new ArrayList<>();
        request.likeItemList.add(item);

        sendLikeRequest(request);
    }

    private void sendLikeRequest(LikeOptionRequest request) {
        // Cleared first so getResultItem returns null until this request's result arrives.
        resultItem = null;
        errorInfo = null;
        if (LoginManager.getInstance().isLogined2()) {
            requestId = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequestWithParam(requestId, 63240, request, this);
        } else if (SYNApplication.getTopActivity() != null) {
            // Registered before the login activity starts so its callback is not missed; the
            // finish, logout and cancel callbacks each unregister it.
            LoginManager.getInstance().addLoginListener(this);
            Intent intent = new Intent(SYNApplication.getTopActivity(),
                    LoginFloatActivity.class);
            SYNApplication.getTopActivity().startActivityForResult(intent, 0);
        }

    }

    public LikeItem getResultItem() {
        return resultItem;
    }

    @Override
    public void onResult(int reqId, int errCode, JceStruct request, JceStruct response) {
        // Results for older ids are ignored, so after a quick like then unlike, only the unlike
        // reply is reported.
        if (reqId == requestId) {
            this.request = null;
            if (response != null) {
                LikeOptionResponse likeOptionResponse = (LikeOptionResponse) response;
                if (likeOptionResponse.likeItemList != null && !likeOptionResponse.likeItemList.isEmpty()) {
                    // Only the first item is kept, matching the single item each request carries.
                    resultItem = likeOptionResponse.likeItemList.get(0);
                }
                errorInfo = likeOptionResponse.errorInfo;
                if (errorInfo != null) {
                    Logger.info("BookFileModel", "errorInfo: errorCode = " + errorInfo.code + " msg = " + errorInfo.msg);
                }
            } else {
                Logger.error("BookFileModel", "onProtocolRequestFinish, response is null");
            }

            // Notified with the transport errCode whether or not a response arrived; resultItem
            // stays null if the reply had no items.
            notifyLoadFinish(this, errCode, false, false);
        }
    }

    @Override
    public void onLoginFinish(int errorCode, String s) {
        Logger.info("BookFileModel", "onLoginFinish, errorCode = " + errorCode + " errMsg = " + s);
        LoginManager.getInstance().removeLoginListener(this);
        // Resends whatever errorCode says; if the user is still not logged in, sendLikeRequest
        // prompts for login again.
        sendLikeRequest(request);
    }

    @Override
    public void onLogoutFinish(int errorCode, String s) {
        Logger.info("BookFileModel", "onLogoutFinish, errorCode = " + errorCode + " errMsg = " + s);
        LoginManager.getInstance().removeLoginListener(this);

    }

    @Override
    public void onLoginCancel(int i) {
        Logger.info("BookFileModel", "onLoginCancel, type = " + i);
        // Logout and cancel only unregister, so the pending request is neither sent nor reported
        // to listeners.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int i) {
        // no op
    }
}
