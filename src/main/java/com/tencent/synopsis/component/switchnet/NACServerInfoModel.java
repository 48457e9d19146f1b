/*
 * Handles the answer to an access-server list request. Each entry with a non-empty IP becomes a
 * port-80 ServerAddress of type 3 in place of the previous list. Answers are matched against
 * requestId, and any other seq is ignored. On a match, listeners are told through notifyLoadFinish
 * whatever the error code, and ServerLoadListener then reads getServerList.
 */
package com.tencent.synopsis.component.switchnet;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.NACResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ServerInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

/**
 * 接入服务器IP列表数据模型类
 */
public class NACServerInfoModel extends ProtocolRequest implements ResultCallback {
    private ArrayList<ServerAddress> serverList = new ArrayList<ServerAddress>();
    private int requestId;


    public ArrayList<ServerAddress> getServerList() {
        return serverList;
    }

    @Override
    public void onResult(int seq, int errorCode, JceStruct request, JceStruct response) {
        if (seq == requestId) {
            do {

                if (errorCode == 0 && response != null) {
                    ArrayList<ServerInfo> serverInfos = ((NACResponse)response).serverList;
                    if (serverInfos != null) {
                        // The list is cleared only when the response carries one. A failed answer
                        // or a missing list keeps the earlier addresses, while a list with no
                        // usable IP leaves it empty.
                        serverList.clear();
                        int size = serverInfos.size();
                        for (int i = 0; i < size; ++i) {
                            ServerInfo info = serverInfos.get(i);
                            if (info != null && !TextUtils.isEmpty(info.ip)) {
                                ServerAddress sa =
                                        new ServerAddress(info.ip, "80",
                                                3);
                                serverList.add(sa);
                            }
                        }
                    }
                }
                // Called for failures too, with isFirstPage true and hasNextPage false, so
                // listeners must check errorCode themselves.
                notifyLoadFinish(this, errorCode, true, false);
                Logger.verbose("NACServerInfoModel", "onProtocolRequestFinish errorCode:" + errorCode);

            } while (false);


        }
    }
}
