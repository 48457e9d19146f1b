/*
 * Decides which version-check results reach the UpdateListener. Each check method sets a mode flag
 * and asks AppUpdateModel for update info. The model answers through onLoadFinish, which compares
 * the server's version code with the installed one. In automatic mode a newer version is reported
 * at most once per server-given interval, tracked by a timestamp in preferences, and errors and
 * up-to-date results stay silent. In manual mode newer versions, up-to-date results and errors are
 * all reported.
 */
package com.tencent.synopsis.component.update;

import android.content.Context;

import com.tencent.common.util.AppInfo;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

/**
 * 判断是否需要检查版本（手动 自动）
 * 如果自动检查是几天后，没到时间就不开始检查
 * 将listener返回，回调给外层去做事。
 */

public class AppUpdateManager implements ProtocolRequest.LoadListener {

    private String TAG = "update.AppUpdateMgr";

    private Context context;
    private UpdateListener listener;
    private AppUpdateModel model;
    /**
     * Read when the response arrives, not when the request was sent, so it reflects whichever
     * check method ran last.
     */
    private boolean autoCheckMode = true;

    public AppUpdateManager(UpdateListener listener) {
        context = SYNApplication.getAppContext();
        this.listener = listener;
        model = new AppUpdateModel();
        model.setLoadListener(this);
    }

    /**
     * 手动检查更新
     */

    public void checkUpdateManually() {
        //检测方式：手动
        autoCheckMode = false;

        //请求更新，传递请求类型为手动检查
        model.requestUpdate(2);
    }

    /**
     * 自动检查更新
     */
    public void checkUpdateAutomatically() {
        //请求更新，传递请求类型为自检检查
        model.requestUpdate(1);

        //检查方式：自动
        autoCheckMode = true;
    }

    /**
     * Called with the model's result; responses from other requests are ignored.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errType, boolean fromCache, boolean isFinal) {
        if (request instanceof AppUpdateModel) {
            if (errType == 0) {
                int versionCode = model.versionCode;
                long interval = model.notificationInterval;
                Logger.verbose(TAG, "asyncAutoCheckUpdate:interval =" + interval);
                int currentVersionCode = AppInfo.getVersionCode();
                //自动检测版本更新，interval时间内只通知一次升级

                if (autoCheckMode) {
                    // Example: with a 24-hour interval (86,400,000 ms) and the last notice 10
                    // hours ago, 86,400,000 < 36,000,000 is false and nothing is shown. A missing
                    // key reads as 0, so the elapsed time is the whole epoch time and the first
                    // newer version passes.
                    if ((interval < (System.currentTimeMillis() - PreferenceUtil.getLong("key_found_new_version_time", 0L))) &&
                            (versionCode > currentVersionCode)) {
                        Logger.info(TAG, "asyncAutoCheckUpdate：currentVersionCode =" + currentVersionCode + "versionCode =" + versionCode);
                        String downloadUrl = model.packageUri;
                        String versionName = model.versionName;
                        String versionDesc = model.versionDesc;
                        int updateType = model.updateType;
                        // Both URL and name are required. Without them the result is dropped and
                        // the timestamp is left unchanged.
                        if (!StringUtil.isEmptyString(downloadUrl) && !StringUtil.isEmptyString(versionName)) {
                            listener.onFoundNewVersion(downloadUrl, versionName, versionDesc, updateType);

                            // 记录当前时间
                            PreferenceUtil.putLong("key_found_new_version_time", System.currentTimeMillis());
                        }
                    }
                } else {  //手动检查
                    if (versionCode > currentVersionCode) {

                        String downloadUrl = model.packageUri;
                        String versionName = model.versionName;
                        String versionDesc = model.versionDesc;
                        int updateType = model.updateType;
                        if (!StringUtil.isEmptyString(downloadUrl) && !StringUtil.isEmptyString(versionName)) {
                            // Manual finds also reset the timestamp, which delays the next
                            // automatic notice by a full interval.
                            listener.onFoundNewVersion(downloadUrl, versionName, versionDesc, updateType);

                            // 记录当前时间
                            PreferenceUtil.putLong("key_found_new_version_time", System.currentTimeMillis());
                        }
                    } else {
                        listener.onAlreadyNewestVersion();
                    }
                }
            } else {
                // error handle
                if (!autoCheckMode) {
                    // Errors reach the listener only in manual mode; failed automatic checks are
                    // silent.
                    listener.onError(errType);
                }
            }
        }
    }
}
