/*
 * Turns connectivity-change broadcasts into calls on one NetworkChangeListener. registerReceiver
 * subscribes the receiver to the connectivity change action. Each broadcast reads the current
 * network type text from CommonTools and reports either an error, for the no-network text, or the
 * new type. unregisterReceiver must be given the same context and receiver instance.
 */
package com.tencent.synopsis.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.log.Logger;

public class NetworkStatusReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        public void onNetworkChanged(String str);

        public void onNetworkError();
    }

    private NetworkChangeListener listener;

    public NetworkStatusReceiver(NetworkChangeListener networkChangeListener) {
        this.listener = networkChangeListener;
    }

    /**
     * A null listener or an empty or null type string drops the broadcast silently; the no-network
     * case is told apart by string equality with CommonTools.noNetText.
     */
    public void onReceive(Context context, Intent intent) {
        String str = CommonTools.getNetworkType(context);
        Logger.info("NetworkStatusReceiver", "onReceive, netInfo=" + str);
        if (this.listener != null && !TextUtils.isEmpty(str)) {
            if (CommonTools.noNetText.equals(str)) {
                this.listener.onNetworkError();
            } else {
                this.listener.onNetworkChanged(str);
            }
        }
    }

    /**
     * A null context or receiver is ignored, and a registration failure is logged rather than
     * thrown, so callers cannot tell whether the receiver is active.
     */
    public static void registerReceiver(Context context, NetworkStatusReceiver networkStatusReceiver) {
        if (context != null && networkStatusReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//注册广播
            try {
                context.registerReceiver(networkStatusReceiver, intentFilter);
            } catch (Exception e) {
                Logger.debugMessage(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that was never registered or was
     * already removed; it is caught and logged here, so unregistering twice does not crash.
     */
    public static void unregisterReceiver(Context context, NetworkStatusReceiver networkStatusReceiver) {
        if (context != null && networkStatusReceiver != null) {
            try {
                context.unregisterReceiver(networkStatusReceiver);
            } catch (Exception e) {
                Logger.debugMessage(Log.getStackTraceString(e));
            }
        }
    }
}
