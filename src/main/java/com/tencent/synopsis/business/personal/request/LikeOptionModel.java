/*
 * Sends like and unlike requests. updateLike reports each item's event, builds a request with the
 * given option and sends it if the user is logged in. If not, it saves the request, listens for
 * login events and opens the login screen. A successful login then retries the saved request.
 * onResult stores the item list returned by the server, shows a toast when an option 1 or option 2
 * request fails, and notifies listeners. like sends option 0 directly, with no login check and no
 * reporting.
 */
package com.tencent.synopsis.business.personal.request;

import android.content.Intent;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeOptionRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeOptionResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ToastUtil;

import java.util.ArrayList;

public class LikeOptionModel extends ProtocolRequest implements LoginManager.LoginStateListener, ResultCallback {

    /**
     * Replaced by the list from each non-null response.
     */
    public ArrayList<LikeItem> likeItems = new ArrayList<>();

    /**
     * Only one request can wait for login. A second request made before login completes overwrites
     * the first.
     */
    private LikeOptionRequest pendingRequest;

    public void like(ArrayList<LikeItem> likeItems) {
        LikeOptionRequest likeRequest = new LikeOptionRequest();
        int requestID = SequenceGenerator.next();
        likeRequest.likeItemList = likeItems;
        // Option 0 is neither toasted on failure nor checked for login.
        likeRequest.option = 0;
        ProtocolManager.getInstance().sendRequest(requestID, likeRequest, this);

    }

    public ArrayList<LikeItem> getLikeItems() {
        return likeItems;
    }

    public void updateLike(ArrayList<LikeItem> likeItems, byte result) {
        // An empty list does nothing, so no event is reported and no request is sent.
        if (!StringUtil.isEmptyCollection(likeItems)) {
            reportLikes(likeItems);
            LikeOptionRequest likeRequest = new LikeOptionRequest();
            likeRequest.likeItemList = likeItems;
            likeRequest.option = result;
            sendLikeRequest(likeRequest);
        }
    }

    private void reportLikes(ArrayList<LikeItem> likeItems) {
        for (LikeItem item : likeItems) {
            // Null entries are skipped when reporting but stay in the request's item list.
            if (item != null)
                ReportManager.reportEventBean(item.report);
        }
    }

    private void sendLikeRequest(LikeOptionRequest likeRequest) {
        if (LoginManager.getInstance().isLogined2()) {
            int requestID = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequest(requestID, likeRequest, this);
        } else {
            // keep the request and send it once the login has finished
            pendingRequest = likeRequest;
            // Without a top activity the request is stored but no login listener is added and no
            // login screen opens, so nothing sends it along this path.
            if (SYNApplication.getTopActivity() != null) {
                // The listener is added before the login screen starts, so the result of that
                // login reaches onLoginFinish.
                LoginManager.getInstance().addLoginListener(this);
                Intent intent = new Intent(SYNApplication.getTopActivity(), LoginFloatActivity.class);
                SYNApplication.getTopActivity().startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onResult(int i, int errCode, JceStruct jceRequest, JceStruct jceResponse) {
        Logger.info("zmy.LikeOptionModel", "onProtocolRequestFinish:requestId=" + i + ",errorCode=" + errCode + ",response=" + jceResponse);
        // Assumes a non-null response is a LikeOptionResponse. A null response leaves the previous
        // items in place.
        if (jceResponse != null)
            likeItems = ((LikeOptionResponse) jceResponse).likeItemList;
        if (jceRequest != null) {
            // Option 1 failures show like_fail and option 2 failures show unlike_fail. Any other
            // option shows no toast.
            if (((LikeOptionRequest) jceRequest).option == 1) {
                if (errCode != 0) {
                    ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.like_fail));
                }
            } else if (((LikeOptionRequest) jceRequest).option == 2) {
                if (errCode != 0) {
                    ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.unlike_fail));
                }
            }
        }
        notifyLoadFinish(this, errCode, true, false);
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0) {
            // The saved request goes back through sendLikeRequest, which checks the login state
            // again. pendingRequest is not cleared afterwards.
            sendLikeRequest(pendingRequest);
        }
        // The listener is removed after any login result, so a later login does not resend the
        // request.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // On logout the listener is dropped and the saved request is kept but not sent.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int errCode) {

    }

    @Override
    public void onLoginCancel(int loginFrom) {
        Logger.verboseMessage("onLoginCancel, type=" + loginFrom);
        // If login is cancelled, the saved request is never sent unless a later updateLike is
        // made.
        LoginManager.getInstance().removeLoginListener(this);

    }
}
