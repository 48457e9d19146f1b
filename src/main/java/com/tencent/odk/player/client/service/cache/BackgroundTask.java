/*
 * When the app goes to the background, this sends out cached events if the network is up, or else
 * writes every cached event to disk through EventCache.flushAll. Any Exception is caught here,
 * logged and reported with code 8001, so it does not escape into the executor thread.
 */
package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.client.service.core.NetworkChecker;
import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.player.client.util.Logger;

class BackgroundTask implements Runnable {
    final EventCache cache;

    BackgroundTask(EventCache cache){
        this.cache = cache;
    }

    @Override
    public void run() {
        try{
            NetworkChecker checker = NetworkChecker.getInstance( EventCache.appContext );
            boolean isConnected = checker.isNetworkAvailable();
            if (isConnected) {
                cache.flushInstant();
            }else{
                //全部写进磁盘
                cache.flushAll();
            }
        }catch (Exception e){
            Logger.error("onAppEnterBackground",e);
            ErrorReporter.getInstance(EventCache.appContext).report(e, 8001, "onAppEnterBackground error : "+e.toString());
        }
    }
}
