/*
 * Asks an update server which package to fetch for one module, then starts the download.
 * sendUpdateRequest reads the stored local version into localVersion, builds a JSON body with app
 * details and one module entry, and posts it on an UpdateRequestThread, so the reply reaches
 * onResponse on that thread. A successful reply starts one DiffPackageTask or FullPackageTask per
 * listed module. Each failure path that the code handles ends in the UpdateCallback's fail, with
 * an error code and localVersion.
 */
package com.tencent.synopsis.component.hippy.c;

import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.personal.viewmodel.EggsActivity;
import com.tencent.synopsis.config.ChannelConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager implements ResponseCallback {

    private static final String TAG = "UpdateManager";

    private String moduleName;
    UpdateCallback callback;
    /**
     * -1 means no local version is known; it stays -1 when moduleName is empty, because the store
     * is not read then.
     */
    int localVersion = -1;

    public interface UpdateCallback {
        public void success(int version, boolean isPatch);

        public void fail(int errcode, int curverson, String info);
    }

    public UpdateManager(String moduleName, UpdateCallback callback) {
        this.moduleName = moduleName;
        this.callback = callback;
    }

    /**
     * 发送update请求
     */
    void sendUpdateRequest(final ResponseCallback responseCallback) throws JSONException {
        // appinfo
        JSONObject rootObject = new JSONObject();
        // App identity fields sent with every request; the platform value is fixed at 0 and the
        // SDK version at "1.0".
        JSONObject appInfo = new JSONObject();
        appInfo.put("iPlatform", 0);
        appInfo.put("sAppKey", "YOUR_APP_KEY");
        appInfo.put("sAppVer", AppInfo.getVersionName());
        appInfo.put("sSdkVer", "1.0");
        appInfo.put("sChannel", ChannelConfig.getInstance().getChannelId());
        appInfo.put("sGuid", GuidManager.getInstance().getGuid());
        rootObject.put("stAppInfo", appInfo);

        // 获取本地版本号
        JSONObject moduleInfo = new JSONObject();
        if (!TextUtils.isEmpty(moduleName)) {
            localVersion = VersionStore.getInstance().getLocalVersion(moduleName);
        }

        Logger.info(TAG, "sendUpdateRequest local version = " + localVersion);

        // The real version is sent only when a local version exists and the release host is
        // selected; otherwise eType is 1 and iVersionCode is 0. For example, localVersion 5 on the
        // debug host sends eType 1 with version 0.
        moduleInfo.put("eType",
                (localVersion >= 0 && SharedPrefUtil.getInt("HIPPY_RELEASE_HOST", EggsActivity.HIPPY_RELEASE) == EggsActivity.HIPPY_RELEASE)
                        ? 0 : 1);
        moduleInfo.put("iVersionCode",
                (localVersion >= 0 && SharedPrefUtil.getInt("HIPPY_RELEASE_HOST", EggsActivity.HIPPY_RELEASE) == EggsActivity.HIPPY_RELEASE)
                        ? localVersion : 0);
        moduleInfo.put("sModuleName",  moduleName);
        JSONArray vstModuleInfos = new JSONArray();
        vstModuleInfos.put(moduleInfo);
        rootObject.put("vstModuleInfos", vstModuleInfos);

        // The network call runs on a new thread, so this method returns at once and onResponse is
        // later called from that thread, not from the caller's.
        UpdateRequestThread reqThread = new UpdateRequestThread(this, rootObject, responseCallback);
        reqThread.start();
    }

    public void checkUpdate() {
        try {
            sendUpdateRequest(this);
        } catch (JSONException e) {
            e.printStackTrace();
            // -600001 marks JSON errors and -600000 marks empty or rejected responses; both codes
            // also appear in onResponse.
            reportFailure(-600001, "checkUpdate json err");
        }
    }

    @Override
    public void onResponse(String result) {
        // An empty or null body is reported as a failure before any parsing.
        if (TextUtils.isEmpty(result)) {
            reportFailure(-600000, "resule is empty");
            return;
        } else {
            Logger.infoMessage("onResponse result=" + result);

            try {
                JSONObject respObj = new JSONObject(result);
                int state = respObj.getInt("iResult");
                Logger.verbose(TAG, "onResponse state = " + state);
                if (state == 0) { // 请求成功，获得模块包信息
                    JSONArray modules = respObj.getJSONArray("vstModules");
                    // An empty module list is a failure reported straight to the callback;
                    // otherwise one download task is started per module in the list.
                    if(modules != null && modules.length() == 0){
                        if (callback != null) {
                            callback.fail(-600000, localVersion, "onResponse,modules.length() == 0");
                        }
                    }else{
                        for (int i = 0; i < modules.length(); i++) {
                            JSONObject module = modules.getJSONObject(i);
                            // The results of these get calls are discarded, but each one throws
                            // JSONException when its key is absent or has the wrong type, so a
                            // missing field makes the whole response fail as a parse error.
                            module.getInt("iUpdateType");
                            int versionCode = module.getInt("iVersionCode");
                            Logger.info(TAG, "onResponse  net version = " + versionCode);
                            module.getString("sMaxAppVer");
                            module.getString("sMinAppVer");
                            module.getString("sMaxSdkVer");
                            module.getString("sMinSdkVer");
                            // This local moduleName hides the field, so each task gets the name
                            // the server sent for that module.
                            String moduleName = module.getString("sModuleName");
                            module.getString("sVersionName");

                            // 检查增量包
                            JSONObject diffInfo = module.getJSONObject("stDiffPkg");
                            String diffUrl = diffInfo.getString("sUrl");
                            // 增量包地址存在，下载增量包
                            if (!TextUtils.isEmpty(diffUrl)) {
                                diffInfo.getInt("iSize");
                                String diffMd5 = diffInfo.getString("sMd5");
                                String originMd5 = diffInfo.getString("sTotalPkgMd5");
                                new DiffPackageTask(diffUrl, diffMd5, originMd5, moduleName, versionCode, localVersion, callback).execute();
                            } else { // 下载全包
                                JSONObject totalInfo = module.getJSONObject("stTotalPkg");
                                String totalUrl = totalInfo.getString("sUrl");
                                totalInfo.getInt("iSize");
                                String originMD5 = totalInfo.getString("sMd5");
                                // A full package has no separate origin digest, so null is passed
                                // for it.
                                new FullPackageTask(totalUrl, originMD5, null, moduleName, versionCode, localVersion, callback).execute();
                            }
                        }
                    }
                } else {
                    Logger.error(TAG, "onResponse the state = " + state);
                    reportFailure(-600000, "state =" + state);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "onResponse JSONException e = " + e.toString());
                reportFailure(-600001, "json parse err");
            }
        }
    }

    /**
     * Logs the version currently in the store, but passes the cached localVersion to the callback;
     * the two can differ if sendUpdateRequest never read the store.
     */
    public void reportFailure(int errcode, String info) {
        Logger.error(TAG, "loadOldVersion moduleVersion " + VersionStore.getInstance().getLocalVersion(moduleName));
        if (callback != null) {
            callback.fail(errcode, localVersion, info);
        }
    }


}
