/*
 * Builds and sends the platform-configuration request that AppConfig starts, then keeps the
 * response's contents and extend strings for the listener to read. queryConfig fills device,
 * network, account, channel and version fields, takes a fresh sequence id, and hands the request
 * to ProtocolManager with this object as the callback. onResult clears the pending id and reports
 * through notifyLoadFinish, which AppConfig receives as onLoadFinish.
 */
package com.tencent.synopsis.config;

import android.os.Build;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetPlatformConfRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetPlatformConfResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.util.AppUtils;

public class GetPlatformConfModel extends ProtocolRequest implements ResultCallback {
    public String contents;
    public String extend;
    private int requestId = -1;

    public void queryConfig() {
        GetPlatformConfRequest request = new GetPlatformConfRequest();
        request.platform = "xiaopian";
        request.model = Build.BRAND + "|" + android.os.Build.MODEL;
        request.network_type = NetworkUtil.getNetworkType(SYNApplication.getAppContext());
        // SDK level 26, for example, is sent as "26.0.0".
        request.os_ver = String.valueOf(Build.VERSION.SDK_INT) + ".0.0";
        request.height = DeviceInfo2.screenHeight;    // 手机屏幕的高度
        request.width = DeviceInfo2.screenWidth;   // 手机屏幕的宽
        request.guid = GuidManager.getInstance().getGuid();   // guid
        request.lang = "zh";   // 语言
        request.appid = 1200002;  // 应用ID
        request.device_id = AppUtils.getAndroidId();
        // Read from ChannelConfig, so until its task finishes this is the saved or default
        // channel.
        request.market_id = ChannelConfig.getInstance().getChannelId();
        request.uin = LoginManager.getInstance().getCurrentLoginId();
        String version = AppInfo.getVersionName();
        String[] nums = version.split("\\.");
        StringBuilder ver = new StringBuilder();
        // 只取版本号的前三段
        for (int i = 0; i < nums.length && i <= 2; i++) {
            ver.append(nums[i]).append(".");
        }
        request.app_ver = ver.toString().substring(0, ver.length() - 1);
        Logger.info("GetPlatformConfModel", "queryConfig:request=" + request);
        // The id stays in the field until onResult resets it to -1 under the lock.
        requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.verbose("GetPlatformConfModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response);
        synchronized (this) {
            this.requestId = -1;
            // On success, both strings are replaced before notifying, so the listener reads the
            // new contents. Otherwise they keep their earlier values and errorCode is forwarded as
            // given.
            if (errorCode == 0 && response != null) {
                GetPlatformConfResponse infoResponse = (GetPlatformConfResponse) response;
                contents = infoResponse.contents;
                extend = infoResponse.extend;
                Logger.verbose("GetPlatformConfModel", "infoResponse=" + infoResponse);
                notifyLoadFinish(this, 0, true, false);
            }else{
                notifyLoadFinish(this, errorCode, true, false);
            }
        }
    }
}
