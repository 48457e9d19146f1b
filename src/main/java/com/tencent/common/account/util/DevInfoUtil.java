/*
 * Builds the STDevInfo that describes this device to the server: an empty push token, a fixed
 * platform type, the Android ID, the GUID from GuidManager and the device model. Both methods read
 * AccountConfig.context, so it must be set before they are called.
 */
package com.tencent.common.account.util;

import android.provider.Settings;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.synopsis.component.protocol.bean.synopsis.STDevInfo;

public class DevInfoUtil {

    public static STDevInfo createDevInfo() {
        STDevInfo devInfo = new STDevInfo();

        devInfo.pushToken = "";
        devInfo.wDevPlatType = 8;
        devInfo.devid = getAndroidId();
        devInfo.guid = GuidManager.getInstance().getGuid();
        devInfo.strFromInfo = DeviceInfo2.deviceModel;
        return devInfo;
    }

    public static String getAndroidId() {
        return Settings.System.getString(AccountConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
