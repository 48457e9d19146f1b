/*
 * Links network events to the push service's reconnect logic: a new network or a switch between
 * networks calls PushService.scheduleRetry. A lost network is only logged, so no retry is
 * scheduled until connectivity returns.
 */
package com.tencent.synopsis.component.push.service;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.NetStateRegistry;

class NetworkListener implements NetStateRegistry.NetStateListener {
    final PushService service;

    NetworkListener(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void onNetworkChanged(APN network) {
        Logger.info("zpush.PushService", "onConnected");
        service.scheduleRetry();
    }

    @Override
    public void onNetworkLost(APN network) {
        Logger.info("zpush.PushService", "onDisconnected");
    }

    @Override
    public void onNetworkSwitched(APN from, APN to) {
        Logger.info("zpush.PushService", "onConnectivityChanged");
        service.scheduleRetry();
    }
}
