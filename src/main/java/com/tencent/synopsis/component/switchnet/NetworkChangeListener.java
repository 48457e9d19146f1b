/*
 * Passes network change and network switch events from NetStateRegistry on to
 * NACManager.onNetworkChanged, while network loss is ignored.
 */
package com.tencent.synopsis.component.switchnet;

import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.NetStateRegistry;

class NetworkChangeListener implements NetStateRegistry.NetStateListener {
    final NACManager manager;

    NetworkChangeListener(NACManager manager) {
        this.manager = manager;
    }


    @Override
    public void onNetworkChanged(APN apn) {
        manager.onNetworkChanged();
    }

    /**
     * Losing the network does not reach NACManager.
     */
    @Override
    public void onNetworkLost(APN apn) {

    }


    @Override
    public void onNetworkSwitched(APN oldApn, APN newApn) {
        manager.onNetworkChanged();
    }

}
