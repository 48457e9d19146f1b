/*
 * When a server-list load finishes, switches NACManager to the rcServer state, but only if the
 * load succeeded and the fetched list is not empty.
 */
package com.tencent.synopsis.component.switchnet;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

class ServerLoadListener implements ProtocolRequest.LoadListener {
    final NACManager manager;

    ServerLoadListener(NACManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errorCode, boolean isFirstPage, boolean hasNextPage) {
        if (errorCode == 0) {
            {
                // Takes the same class lock as NACManager, so this change cannot interleave with
                // getServer or nextServer.
                synchronized (NACManager.class) {
                    if (!StringUtil.isEmptyCollection(manager.serverInfoModel.getServerList())) {
                        manager.state = NACManager.NACState.rcServer;
                        manager.lastSwitchTime = System.currentTimeMillis();
                        Logger.verbose("zjce.NACManager","RCServer List updated");
                    }
                }
            }
        }

    }
}
