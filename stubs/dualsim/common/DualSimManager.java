/*
 * Stand-in for the operator SIM SDK (outside, the maker's, not served): the host has no operator
 * SIM, so an order check answers, on the main looper, that the card has no free-data plan.
 */
package dualsim.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DualSimManager {
    private static final DualSimManager INSTANCE = new DualSimManager();

    public static DualSimManager getSinglgInstance() {
        return INSTANCE;
    }

    public String getGuid() {
        return "";
    }

    public boolean isAdapter() {
        return false;
    }

    public void checkOrderAuto(Context context, String channelId, String channelKey,
                               final ISimInterface.CheckOrderCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(new OrderCheckResult(0, 0, false));
            }
        });
    }
}
