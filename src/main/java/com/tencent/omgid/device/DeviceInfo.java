/*
 * Holds device, app and network properties gathered once in the constructor, and encodeTo writes
 * them as short-keyed fields into a JSON object. SIM operator and subscriber id are read only when
 * READ_PHONE_STATE is granted. The app-level ids mid, qq, wx and guid are not stored here; they
 * are read from OmgIdManager each time encodeTo runs.
 */
package com.tencent.omgid.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.omgid.OmgIdManager;
import com.tencent.omgid.util.DeviceUtil;
import com.tencent.omgid.util.JsonUtil;
import com.tencent.omgid.util.SystemInfo;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
	public String imei;
	public String resolution;
	public String androidId;
	public String timeZone;
	public String language;
	public long ram;
	public String subscriberId;
	public String protocolVersion;
	public String simOperator;
	public String appVersion;
	public String osVersion;
	public String mac;
	public String sdkVersion;
	public String platformId;
	public String model;
	public String romInfo;
	public String ssn;
	public String cpuInfo;
	int rooted;
	private JSONArray wifis;
	private String bssid;
	public Context context = null;

	DeviceInfo(Context c) {
		bssid = "";
		wifis = new JSONArray();
		sdkVersion = "2.0.9";
		platformId = "2";
		model = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		language = Locale.getDefault().getLanguage();
		protocolVersion = "1.0";
		rooted = 0;
		romInfo = null;
		cpuInfo = null;
		this.context = c.getApplicationContext();
		appVersion = JsonUtil.getAppVersion(this.context);
		// Without this permission, or without a TelephonyManager, simOperator and subscriberId
		// stay null.
		if (JsonUtil.hasPermission(c, "android.permission.READ_PHONE_STATE")) {
			TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				simOperator = tm.getSimOperator();
				subscriberId = tm.getSubscriberId();
			}
		}
		timeZone = TimeZone.getDefault().getID();
		// rooted holds 0 or 1 and is written as a string under jb.
		rooted = (JsonUtil.isRooted() ? 1 : 0);
		imei = SystemInfo.getImei(c);
		romInfo = SystemInfo.getRomInfo();
		ram = SystemInfo.getTotalRam(context);
		ssn = SystemInfo.getSerialNumber(c);
		androidId = SystemInfo.getAndroidId(c);
		resolution = SystemInfo.getResolution(c);
		mac = SystemInfo.getMacAddress(context);
		cpuInfo = SystemInfo.getCpuInfo().toString();
		bssid = DeviceUtil.getBssid(context);
		wifis = DeviceUtil.getWifiList(context, 5);
	}

	/**
	 * Writes every field under a short key. ram and rooted are converted to strings, and package
	 * name and kernel version are looked up fresh on each call. JSONException from JsonUtil.put
	 * propagates to the caller.
	 */
	void encodeTo(JSONObject obj) throws JSONException{
		JsonUtil.put(obj, "rs", resolution);
		JsonUtil.put(obj, "av", appVersion);
		JsonUtil.put(obj, "ptv", protocolVersion);
		JsonUtil.put(obj, "sv", sdkVersion);
		JsonUtil.put(obj, "os", platformId);
		JsonUtil.put(obj, "ov", osVersion);
		JsonUtil.put(obj, "ai", androidId);
		JsonUtil.put(obj, "ssn", ssn);
		JsonUtil.put(obj, "imei", imei);
		JsonUtil.put(obj, "op", simOperator);
		JsonUtil.put(obj, "lg", language);
		JsonUtil.put(obj, "pt", model);
		JsonUtil.put(obj, "tz", timeZone);
		JsonUtil.put(obj, "mac", mac);
		// These come from OmgIdManager's static getters, so values set after construction are
		// still sent, and an unset id is sent as an empty string.
		JsonUtil.put(obj, "mid", OmgIdManager.getMidId());
		JsonUtil.put(obj, "qq", OmgIdManager.getQqId());
		JsonUtil.put(obj, "wx", OmgIdManager.getWxId());
		JsonUtil.put(obj, "ind", OmgIdManager.getGuid());
		JsonUtil.put(obj, "jb", String.valueOf(rooted));
		JsonUtil.put(obj, "pn", SystemInfo.getPackageName(context));
		JsonUtil.put(obj, "kv", JsonUtil.getKernelVersion());
		JsonUtil.put(obj, "cpu", cpuInfo);
		JsonUtil.put(obj, "ram", String.valueOf(ram));
		JsonUtil.put(obj, "rom", romInfo);
		JsonUtil.put(obj, "im", subscriberId);
		JsonUtil.put(obj, "bssid",bssid);
		JsonUtil.put(obj,"wifis",wifis);
	}

}
