/*
 * Sends the prepared update request over HTTP on its own thread and hands the raw reply back. run
 * signs the request, picks the endpoint from server settings, swaps in the debug URL when the
 * debug host is selected, and posts the JSON body. The response string goes to the callback, or a
 * failure goes to the manager when there is no callback.
 */
package com.tencent.synopsis.component.hippy.c;

import android.os.Looper;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.personal.viewmodel.EggsActivity;
import com.tencent.synopsis.component.hippy.c.a.RequestSigner;

import org.json.JSONObject;

class UpdateRequestThread extends Thread {

    private static final String TAG = "UpdateManager";

    final UpdateManager manager;
    final JSONObject requestBody;
    final ResponseCallback callback;

    UpdateRequestThread(UpdateManager manager, JSONObject requestBody, ResponseCallback callback) {
        this.manager = manager;
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // A new signature is made for each run, since the signer adds the current time and a
        // random value.
        String sign = RequestSigner.sign("YOUR_APP_KEY", "YOUR_APP_SECRET");
        String reqUrl = ServerSettings.url(ServerSettings.HIPPY_UPDATE_PROPERTY, "https://update.example/update");
        if (SharedPrefUtil.getInt("HIPPY_RELEASE_HOST", EggsActivity.HIPPY_RELEASE) == EggsActivity.HIPPY_DEBUG) {
            reqUrl = "https://update-debug.example/update";
        }
        Logger.verbose(TAG, "is main process " + (Looper.myLooper() == Looper.getMainLooper()));
        // A blocking call, so it must stay on this background thread and never move to the main
        // looper.
        String response = HttpUtils.post(reqUrl, requestBody.toString(), sign);
        Logger.info(TAG, "sendUpdateRequest req=" + requestBody.toString() + " url=" + reqUrl);
        // The response, which may be null or empty, is passed on unchecked;
        // UpdateManager.onResponse handles the empty case.
        if (callback != null) {
            callback.onResponse(response);
        } else {
            manager.reportFailure(-600000, "reqCallBack is null");
        }
    }
}
