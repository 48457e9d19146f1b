/*
 * Sends follow-state queries and follow or unfollow changes on command 63065, and reports each
 * completion through the inherited notifyLoadFinish. followItems queries states when the user is
 * logged in; otherwise it marks every item as not followed and notifies at once. updateLikeOption
 * reports each item's event and may show a notification guide before sending. When the user is
 * logged out, it keeps the request, listens for login and opens the login screen, and
 * onLoginFinish resends on success. onResult takes the response's item list and shows toasts for
 * options 1 and 2.
 */
package com.tencent.synopsis.business.attention.model;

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
import com.tencent.synopsis.component.push.service.NotificationUtils;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ToastUtil;

import java.util.ArrayList;

public class AttentionModel extends ProtocolRequest implements LoginManager.LoginStateListener, ResultCallback {
    /**
     * Holds the latest item states. onResult reassigns it to the response's list, while the
     * logged-out path clears and refills it in place.
     */
    public ArrayList<LikeItem> likeItems = new ArrayList<>();
    /**
     * Holds the last request built, which onLoginFinish resends. Every call builds a new one, so a
     * later call made before login finishes replaces the request waiting to be sent.
     */
    private LikeOptionRequest pendingRequest = new LikeOptionRequest();
    /**
     * Suppresses only success toasts; failure toasts for options 1 and 2 are shown either way.
     */
    private boolean showToast = true;

    public void followItems(ArrayList<LikeItem> items) {
        if (StringUtil.isEmptyCollection(items)) {
            return;
        }
        if (LoginManager.getInstance().isLogined2()) {
            int requestId = SequenceGenerator.next();
            pendingRequest = new LikeOptionRequest();
            pendingRequest.likeItemList = items;
            // Option 0 is neither 1 nor 2, so onResult shows no toast for this request.
            pendingRequest.option = 0;
            ProtocolManager.getInstance().sendRequestWithParam(requestId, 63065, pendingRequest, this);
        } else {
            // not logged in: report every item as not followed
            likeItems.clear();
            // The caller's objects are changed in place and shared with likeItems, so the caller
            // sees likeState set to 0 too.
            for (LikeItem item : items){
                item.likeState = 0;
                likeItems.add(item);
            }
            // Reports error code 0 even though nothing was sent, so listeners read the locally
            // marked states from getLikeItems.
            notifyLoadFinish(this, 0, true, false);
        }
    }

    public ArrayList<LikeItem> getLikeItems() {
        return likeItems;
    }

    public void updateLikeOption(ArrayList<LikeItem> items, byte option) {
        if (StringUtil.isEmptyCollection(items)) {
            return;
        }
        // Reporting happens before the login check, so events are reported even if the request is
        // never sent.
        reportLikeItems(items);

        pendingRequest = new LikeOptionRequest();

        if (SYNApplication.getTopActivity() != null){
            NotificationUtils.checkAndShowGuide(SYNApplication.getTopActivity());
        }

        pendingRequest.likeItemList = items;
        pendingRequest.option = option;
        Logger.verbose(TAG, "request="+pendingRequest);

        // With option 1, a successful send toasts success unless setShowToast(false) was called; a
        // failure always toasts.
        sendLikeRequest(pendingRequest);
    }

    private static final String TAG = "xyz.AttentionModel";

    private void reportLikeItems(ArrayList<LikeItem> items) {
        for (LikeItem item : items){
            if (item != null){
                ReportManager.reportEventBean(item.report);
            }
        }
    }

    private void sendLikeRequest(LikeOptionRequest request){
        if (LoginManager.getInstance().isLogined2()) {
            int id = SequenceGenerator.next();
            // Sent through the same path as followItems, so this object's onResult handles both
            // kinds of reply.
            ProtocolManager.getInstance().sendRequestWithParam(id, 63065, request, this);
        } else {
            // keep the request and send it again once login finishes
            pendingRequest = request;

            // With no top activity the request is only stored: no listener is registered, no login
            // screen opens, and nothing resends it.
            if (SYNApplication.getTopActivity() != null) {
                LoginManager.getInstance().addLoginListener(this);
                Intent it = new Intent(SYNApplication.getTopActivity(),LoginFloatActivity.class);
                // Request code 0; the login result comes back through onLoginFinish, not
                // onActivityResult here.
                SYNApplication.getTopActivity().startActivityForResult(it,0);
            }
        }
    }

    public void setShowToast(boolean b) {
        this.showToast = b;
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.info(TAG, "onProtocolRequestFinish:" + "requestId=" + requestId + ",errorCode=" + errorCode + ",response="+response);
        // A null response leaves likeItems unchanged. Any non-null response is treated as a
        // LikeOptionResponse.
        if (response != null){
            LikeOptionResponse followResponse = (LikeOptionResponse) response;
            likeItems = followResponse.likeItemList;
        }
        // A null request skips all toasts, but listeners are still notified below.
        if (request != null) {
            if (((LikeOptionRequest)request).option == 1) {
                if (errorCode != 0){
                    ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.attention_fail));
                } else if(showToast) {
                    ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.attention_success));
                }
            } else if (((LikeOptionRequest)request).option == 2) {
                if (errorCode != 0){
                    ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.unattention_fail));
                } else if(showToast) {
                    ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.unattention_success));
                }
            }
        }

        // Listeners are notified on both success and failure and must check errorCode themselves.
        notifyLoadFinish(this, errorCode, true, false);
    }

    @Override
    public void onGetVipInfo(int vipType) {

    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // Only a successful login resends pendingRequest.
        if (errCode == 0) {
            sendLikeRequest(pendingRequest);
        }
        // The listener is removed after every outcome, so each login prompt triggers at most one
        // resend.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // Logout and cancel only unregister, and the stored request is never sent.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int type) {
        Logger.verboseMessage("onLoginCancel, type=" + type);
        LoginManager.getInstance().removeLoginListener(this);
    }
}
