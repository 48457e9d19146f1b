/*
 * Sends like-option requests for a batch of like items with command id 62607 and records the item
 * list from the server's reply. The two submit overloads differ only in the option byte: the
 * one-argument form always sends 0, and the other sends the caller's action. onResult replaces
 * likedItems with the returned list, shows an error toast only for a failed non-zero action, then
 * notifies listeners.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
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
import com.tencent.synopsis.util.ToastUtil;

import java.util.ArrayList;

/**
 * 获取评论点赞状态的model
 */
public class CommentLikeModel extends ProtocolRequest implements ResultCallback {

    /**
     * Holds the item list from the latest response; it starts empty and is replaced, not merged,
     * on each reply.
     */
    public ArrayList<LikeItem> likedItems = new ArrayList<>();

    public void submitLikeOptions(ArrayList<LikeItem> items) {
        LikeOptionRequest likeOptionRequest = new LikeOptionRequest();
        int requestId = SequenceGenerator.next();
        likeOptionRequest.likeItemList = new ArrayList<>();
        // Items are copied into a new list, so changing the caller's list afterwards does not
        // alter this request's list.
        likeOptionRequest.likeItemList.addAll(items);
        // Option 0 is what the failure-toast check in onResult skips.
        likeOptionRequest.option = 0;
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62607, likeOptionRequest, this);
    }

    public void submitLikeOptions(ArrayList<LikeItem> items, byte likeAction) {
        LikeOptionRequest likeOptionRequest = new LikeOptionRequest();
        int requestId = SequenceGenerator.next();
        likeOptionRequest.likeItemList = new ArrayList<>();
        likeOptionRequest.likeItemList.addAll(items);
        likeOptionRequest.option = likeAction;
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62607, likeOptionRequest, this);
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        Logger.info("CommentLikeOptionModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errCode + ",response=" + response);
        // Any non-null response is taken to be a LikeOptionResponse; its list replaces likedItems
        // outright, whatever errCode says.
        if (response != null) {
            LikeOptionResponse retdata = (LikeOptionResponse) response;
            likedItems = retdata.likeItemList;
        }
        if (request != null) {
            LikeOptionRequest likeOptionRequest = (LikeOptionRequest)request;
            // Option 0 failures stay silent. For example, a failed request with option 1 and
            // errCode -1 shows the like_error toast, while the same failure with option 0 shows
            // nothing.
            if (likeOptionRequest.option != 0 && errCode != 0) {
                ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.like_error));
            }
        }
        // Listeners are notified after both success and failure, with errCode passed through
        // unchanged.
        notifyLoadFinish(this, errCode, true, false);
    }
}
