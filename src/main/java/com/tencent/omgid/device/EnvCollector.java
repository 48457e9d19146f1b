/*
 * Collects a shared DeviceInfo along with the current network type and extra network info, and
 * encodes the device fields into a JSON object.
 */
package com.tencent.omgid.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.omgid.util.DeviceUtil;
import com.tencent.omgid.util.Logger;

import org.json.JSONObject;

public class EnvCollector {
	Integer networkType = null;
	String extraInfo = null;
	/**
	 * Shared by every instance and built once under the class lock in getDeviceInfo.
	 */
	static DeviceInfo deviceInfo;

	public EnvCollector(Context context) {
		// Any failure is only logged, and it leaves the fields not yet set as null.
		try {
			getDeviceInfo(context);
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null)
				networkType = telephonyManager.getNetworkType();
			extraInfo = DeviceUtil.getNetworkInfo(context);
		} catch (Throwable e) {
			Logger.debug("Env",e);
		}
	}

	static synchronized DeviceInfo getDeviceInfo(Context context) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context.getApplicationContext());
		return deviceInfo;
	}
	public void encodeTo(JSONObject env) {
		try {
			// Writes nothing until the device info has been built.
			if (deviceInfo != null)
				deviceInfo.encodeTo(env);
		} catch (Throwable e) {
			Logger.debug("Env encode",e);
		}
	}
}
