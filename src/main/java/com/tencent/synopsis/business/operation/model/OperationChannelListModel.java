/*
 * Fetches the top-level operation channel list for a dataKey and keeps the latest result, items
 * and selected index, for callers, who are told through notifyLoadFinished. loadData first
 * announces any cached items and then asks the network. At most one request is in flight, tracked
 * by pendingRequestId, which is -1 when idle. A reply for a dataKey other than the current one is
 * discarded and the current key is requested again, so the last loadData wins. All state changes
 * happen under the instance lock.
 */
package com.tencent.synopsis.business.operation.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;


import java.util.ArrayList;

public class OperationChannelListModel extends ProtocolRequest implements ResultCallback {
    /**
     * Used until setCmdId replaces it, and only for requests sent after that call.
     */
    private int cmdId = 63494;
    private String dataKey;
    private int selectedIndex = 0;
    private int pendingRequestId = -1;
    /**
     * 数据
     */
    private ArrayList<OperationChannelListItem> items = new ArrayList<>();

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void loadData(String  dataKey) {
        synchronized (this) {
            //首先恢复缓存数据
            this.dataKey = dataKey;
            if (!ListUtil.isEmpty(items)) {
                // Cached items are announced with error code 0 and the same flags as a network
                // result, before the fresh request goes out.
                super.notifyLoadFinished(this, 0, true, false);
            }
            //再拉取最新数据
            sendRequest(dataKey);
            Logger.debug("zhot.GetOperationChannelListModel", "loadData.");
        }
    }

    public void sendRequest(String dataKey) {
        synchronized (this) {
            // For example, loadData("a") followed by loadData("b") before the reply sends nothing
            // the second time; when the reply for "a" arrives, onResult sees the mismatch and
            // requests "b".
            if (pendingRequestId == -1) {
                OperationChannelListRequest request = new OperationChannelListRequest();
                request.dataKey=dataKey;
                pendingRequestId = SequenceGenerator.next();
                ProtocolManager.getInstance().sendRequestWithParam(pendingRequestId, this.cmdId, request, this);
                Logger.debug("zhot.GetOperationChannelListModel", "send OperationChannelListRequest: dataKey=" + this.dataKey + ",requestId=" + pendingRequestId);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the field itself; after a successful reply it refers to the response's list.
     */
    public ArrayList<OperationChannelListItem> getItems() {
        return items;
    }

    @Override
    public void onResult(int cmdId, int errCode, JceStruct req, JceStruct rsp) {
        synchronized (this) {
            // Cleared first, so the resend in the stale branch below passes the idle check.
            pendingRequestId = -1;
            if (dataKey != null && req instanceof OperationChannelListRequest
                    && !dataKey.equals(((OperationChannelListRequest) req).dataKey)) {
                // This result belongs to an earlier dataKey; fetch the current one instead.
                sendRequest(dataKey);
                return;
            }
            if (errCode == 0&&rsp instanceof OperationChannelListResponse) {
                Logger.info("zhot.GetOperationChannelListModel", "onProtocolRequestFinish errCode:" + errCode+",dataKey:"+dataKey);
                OperationChannelListResponse response = (OperationChannelListResponse) rsp;
                // The old list is emptied, then replaced by the response's list, and the selected
                // index is taken from response.select.
                items.clear();
                items = response.list;
                selectedIndex = response.select;
                super.notifyLoadFinished(this, errCode, true, false);
            } else {
                // On failure, the cached items and selected index are kept, and listeners are
                // still notified with the error code.
                super.notifyLoadFinished(this, errCode, true, false);
                Logger.error("zhot.GetOperationChannelListModel", "onProtocolRequestFinish errCode:" + errCode+",dataKey:"+dataKey);
            }
        }
    }
}
