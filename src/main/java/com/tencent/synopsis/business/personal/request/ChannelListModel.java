/*
 * Fetches a channel list for a data key through ProtocolManager. It caches the last list and the
 * server's selected index, and allows at most one request in flight. loadData records the wanted
 * key, replays any cached list to listeners, then asks for fresh data. onResult frees the request
 * slot. If the result was for an older key, it asks again for the current key. Otherwise it stores
 * the list and index and notifies listeners. All state changes happen under this object's monitor.
 * cmdId is sent with every request and starts at -1, so setCmdId is expected before loading.
 */
package com.tencent.synopsis.business.personal.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;


import java.util.ArrayList;

public class ChannelListModel extends ProtocolRequest implements ResultCallback {

    /**
     * The most recently requested key. It is compared with the key echoed in each result to drop
     * stale results.
     */
    private String dataKey;

    private int selectIndex = 0;
    /**
     * -1 means no request is pending. Otherwise it holds the id of the request in flight.
     */
    private int requestId = -1;
    private int cmdId = -1;
    private ArrayList<ChannelListItem> list = new ArrayList<>();

    public void setCmdId(int cmd) {
        cmdId = cmd;
    }

    public void loadData(String key) {
        synchronized (this) {
            dataKey = key;
            // deliver the cached list right away, then refresh it from the server
            if (!ListUtil.isEmpty(list)) {
                // Listeners first get the cached list, then get a second notification when the
                // server answers.
                super.notifyLoadFinish(this, 0, true, false);
            }
            // If a request is still pending, the new key is stored in dataKey and sent once the
            // pending result for the earlier key arrives.
            requestChannelList(key);
            Logger.info("GetChannelListModel", "loadData.");
        }
    }

    public void requestChannelList(String key) {
        synchronized (this) {
            // only one request in flight at a time
            if (requestId == -1) {
                ChannelListRequest cRequest = new ChannelListRequest();
                cRequest.dataKey = key;
                // The id is stored before sending, so any concurrent call sees the slot as busy.
                requestId = SequenceGenerator.next();
                ProtocolManager.getInstance().sendRequestWithParam(requestId, cmdId, cRequest, this);
                Logger.info("GetChannelListModel", "send OperationChannelListRequest: dataKey=" + dataKey + ",requestId=" + requestId + " cmdId=" + cmdId);
            }
        }
    }

    @Override
    public void onResult(int requestId, final int errCode, JceStruct jceReq, JceStruct jceRsp) {
        synchronized (this) {
            // The slot is freed first so the re-request below can actually be sent.
            this.requestId = -1;
            if (jceReq instanceof ChannelListRequest) {
                String sentKey = ((ChannelListRequest) jceReq).dataKey;
                // This is a null-safe key comparison. Example: loadData("a") sends a.
                // loadData("b") arrives while a is pending, so b is only stored. When a's result
                // arrives, "a" differs from "b", so b is requested and a's result is discarded
                // without notifying anyone.
                if (sentKey == null ? dataKey != null : !sentKey.equals(dataKey)) {
                    // the key changed while this request was pending; request the current key instead
                    requestChannelList(dataKey);
                    return;
                }
            }
            if (errCode == 0 && jceRsp instanceof ChannelListResponse) {
                Logger.info("GetChannelListModel", "onProtocolRequestFinish errCode:" + errCode + ",dataKey:" + dataKey);
                ChannelListResponse response = (ChannelListResponse) jceRsp;
                // The old list object is emptied before the reference is replaced. Any caller
                // still holding the list from an earlier getList call will see it become empty.
                list.clear();
                list = response.list;
                selectIndex = response.select;

                super.notifyLoadFinish(this, errCode, true, false);
            } else {
                // On failure the previous list and index stay, and listeners still receive the
                // error code.
                super.notifyLoadFinish(this, errCode, true, false);
                Logger.error("GetChannelListModel", "onProtocolRequestFinish errCode:" + errCode + ",dataKey:" + dataKey);
            }
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public ArrayList<ChannelListItem> getList() {
        return list;
    }
}
