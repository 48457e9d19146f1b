/*
 * Stand-in for the operator SIM SDK's start-up (outside, the maker's, not served): starts at once
 * and tells the callback so on the main looper.
 */
package tmsdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dualsim.common.InitCallback;

public class TMDUALSDKContext {
    public static boolean init(Context context, final InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished();
                    callback.onAdapterFetchFinished(false);
                }
            });
        }
        return true;
    }
}
