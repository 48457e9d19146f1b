/*
 * Builds and sends the version-check request and keeps the last response's fields for
 * AppUpdateManager to read. requestUpdate fills an AppUpdateRequest with app version, device,
 * channel and account data, then sends it through ProtocolManager with this object as the
 * callback. onResult copies the response into the public fields and then calls notifyLoadFinish,
 * which is how the registered LoadListener learns the outcome. When the response is null the
 * fields keep their earlier values.
 */
package com.tencent.synopsis.component.update;

import android.os.Build;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.bean.synopsis.AppUpdateRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.AppUpdateResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.config.ChannelConfig;

public class AppUpdateModel extends ProtocolRequest implements ResultCallback {
    /**
     * These defaults (0 and empty strings) mean no newer version and no URL until a response fills
     * them.
     */
    public int versionCode = 0;

    /**
     * In milliseconds; onResult converts it from hours.
     */
    public long notificationInterval = 0l;

    public String packageUri = "";

    public String versionName = "";

    public String versionDesc = "";

    public int updateType = 0;


    /**
     * Only 1 (automatic) and 2 (manual) are accepted; any other value is logged and sent as 2.
     */
    public void requestUpdate(int mType) {
        AppUpdateRequest updateReq = new AppUpdateRequest();
        //主动检查与自动检查
        if (mType != 1 && mType != 2) {
            Logger.errorMessage("Wrong update mType!:" + mType);
            mType = 2;
        }
        updateReq.iType = mType;

        //接口的请求参数
        updateReq.iOs = 2;
        updateReq.strOsVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);  //系统版本
        updateReq.iPlatform = 3;
        updateReq.iAppPlatform = 48;
        updateReq.strQq = LoginManager.getInstance().getQQLoginId();

        //版本信息
        String appVersion = AppInfo.getVersionName();
        // Splits the version name at its last dot. For example, "2.3.15" gives name "2.3" and
        // build 15. A name with no dot, a leading dot or a trailing dot leaves both fields at the
        // request's defaults.
        if ((appVersion.lastIndexOf(".") < appVersion.length() - 1) && (appVersion.lastIndexOf(".") > 0)) {
            updateReq.strAppVersionName = appVersion.substring(0, appVersion.lastIndexOf(".")); //应用软件版本
            updateReq.iAppVerionBuild = Integer.parseInt(appVersion.substring(appVersion.lastIndexOf(".") + 1, appVersion.length())); //应用软件编译号
        }
        updateReq.iAppVersionCode = AppInfo.getVersionCode();

        //设备信息
        updateReq.strDeviceId = DeviceInfo.getImei(); //设备的IMEI号
        updateReq.strDeviceType = Build.MODEL.replaceAll(" ", ""); //设备类型

        //渠道信息
        updateReq.strMarketId = String.valueOf(ChannelConfig.getInstance().getChannelId());

        //guid信息
        updateReq.strGuid = GuidManager.getInstance().getGuid();
        updateReq.lUnixTime = System.currentTimeMillis();
        updateReq.strAppId = "YOUR_APP_ID";
        updateReq.iDebug = 0;
        // A fresh sequence id identifies this request to ProtocolManager.
        int requestId = SequenceGenerator.next();

        Logger.info("AppUpdateModel", "request" + updateReq.toString());
        ProtocolManager.getInstance().sendRequest(requestId, updateReq, this);
    }


    @Override
    public void onResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.info("AppUpdateModel", "onProtocolRequestFinish:"
                + "requestId=" + requestId + ",errorCode=" + errorCode + ","
                + "response=" + response);

        if (null != response) {
            Logger.info("AppUpdateModel", "response" + ((AppUpdateResponse) response).toString());
            versionCode = ((AppUpdateResponse) response).iVersionCode;
            // The response gives hours. For example, 24 becomes 24 × 1000 × 3600 = 86,400,000 ms;
            // the 1000L keeps the product in long arithmetic.
            notificationInterval = ((AppUpdateResponse) response).iNotificationInterval * 1000L * 3600L; //ms
            packageUri = ((AppUpdateResponse) response).strPackageUri;
            versionName = ((AppUpdateResponse) response).strAppVersionName;
            updateType = ((AppUpdateResponse) response).iUpdateType;
            versionDesc = ((AppUpdateResponse) response).strAppVersionDesc;
        }
        // Called even when the response is null, with errorCode as the error type. fromCache is
        // fixed at true and isFinal at false.
        notifyLoadFinish(this, errorCode, true, false);//是否缓存，是否最终

    }
}
