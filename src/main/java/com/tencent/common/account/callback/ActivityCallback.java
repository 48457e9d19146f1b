/*
 * Callback that hands an Activity instance to its implementer.
 */
package com.tencent.common.account.callback;

import android.app.Activity;

public interface ActivityCallback {
    public void onActivity(Activity activity);
}
