/*
 * Reads the device's network from Android's connectivity, Wi-Fi and telephony services and sorts
 * it into an APN value, with buildNetworkState doing the work on each query. Two static fields are
 * shared across callers. The availability flag is written as a side effect of every build and
 * returned by checkNetworkAvailable, so it reflects the latest build by any caller. The stored
 * state is used by onNetworkChanged to decide which NetStateRegistry event to dispatch. For mobile
 * data, the operator code and radio type pick a carrier-specific value, and a default proxy host
 * picks its WAP variant.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkStatus {
	
	/**
	 * Set false when there is no active or available network, and set true otherwise, including
	 * when the connectivity lookup throws.
	 */
	private static boolean available = true;
	
	/**
	 * Last state seen by onNetworkChanged; null until its first call and replaced on every call,
	 * under the class lock.
	 */
	private static ApnInfo state = null;
	
	private static boolean detected = false;

	/**
	 * Builds the current state on every call; the state that onNetworkChanged compares with stays
	 * its own. With no network, or an undetected one, it also runs onNetworkChanged, which may
	 * dispatch events to NetStateRegistry.
	 */
	public static boolean checkNetworkAvailable(Context context) {
		ApnInfo current = buildNetworkState(context);
		
		APN apn = current.apn;
		if (apn == APN.UN_DETECT || apn == APN.NO_NETWORK) {
		    onNetworkChanged(context);
		}
		
		return available;
	}
	
	public static boolean isProxyEnabled() {
		return !TextUtils.isEmpty(Proxy.getDefaultHost());
	}
	
	public static boolean isWifi(Context context) {
		return getApn(context) == APN.WIFI;
	}
	
	public static boolean isChinaMobileNetwork(Context context){
		
		APN apn = getApn(context);
		
		if(apn == APN.CMNET ||
		   apn == APN.CMWAP ||
		   apn == APN.UNINET ||
		   apn == APN.UNIWAP ){
			return true;
		}
		return false;
	}
	
	public static boolean isChinaTelecomNetwork(Context context) {
		
		APN apn = getApn(context);
		
		if(apn == APN.CTWAP ||
		   apn == APN.CTNET ||
		   apn == APN.WAP3G ||
		   apn == APN.NET3G){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the freshly built state, not the one onNetworkChanged keeps, and triggers
	 * onNetworkChanged only for UN_DETECT.
	 */
	public static ApnInfo getNetworkState(Context context) {
		ApnInfo current = buildNetworkState(context);
		
		APN apn = current.apn;
		if (apn == APN.UN_DETECT) {
		    onNetworkChanged(context);
		}
		
		return current;
	}

	public static APN getApn(Context context) {
		return getNetworkState(context).apn;
	}

	/**
	 * Compares the stored state with a new build and dispatches at most one event: for example
	 * WIFI to NO_NETWORK reports loss of WIFI, NO_NETWORK to CMNET reports CMNET, and CMNET to
	 * WIFI reports a switch. On the very first call both builds normally agree, so nothing is
	 * dispatched.
	 */
	public static synchronized void onNetworkChanged(Context context) {
        if (state == null) {
            state = buildNetworkState(context);
        }
        APN oldState = state.apn;
        // For Wi-Fi, proxyPort holds the SSID stored by buildNetworkState, so a change in it means
        // a different Wi-Fi network.
        String oldProxy = state.proxyPort;
		
        state = buildNetworkState(context);

        if (oldState != state.apn) {
            if (oldState == APN.NO_NETWORK) {
                //原来是断网状态；表示已经有网络了
                NetStateRegistry.getInstance().dispatchNetworkChanged(state.apn);
            } else if(state.apn == APN.NO_NETWORK){
                //现在是断网状态；表示网络已经断开
                NetStateRegistry.getInstance().dispatchNetworkLost(oldState);
            }else{
                //apn状态从a变成b，表示网络切换了
                NetStateRegistry.getInstance().dispatchNetworkSwitched(oldState, state.apn);
            }     
        }else if (oldState == APN.WIFI) //apn还是wifi，判断是否切换了wifi
        {
            if (state.apn == APN.WIFI) {
                // A change is reported only when the old SSID was non-empty.
                if (!TextUtils.isEmpty(oldProxy) && !oldProxy.equals(state.proxyPort)) {
                    NetStateRegistry.getInstance().dispatchNetworkSwitched(oldState, state.apn);
                }
            }
        }
	}
	
	/**
	 * Returns early with NO_NETWORK when there is no usable active network. Wi-Fi gets its BSSID
	 * and SSID, and any other type is classified by fillApnInfo.
	 */
	private static ApnInfo buildNetworkState(Context context){
		 ApnInfo apn = new ApnInfo();
	     NetworkInfo netInfo = null;
		 try {
	            ConnectivityManager cm = (ConnectivityManager) context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	            if (null != cm) {
	                netInfo = cm.getActiveNetworkInfo();
	                apn.networkInfo = netInfo;
	            }
	            if (null == netInfo || !netInfo.isAvailable()) {
	                available = false;
	                apn.apn = APN.NO_NETWORK;
	                return apn;
	            }
	        } catch (Exception e) {
	        }
	     
		 available = true;

		// netInfo can still be null here if the lookup threw, which sends the call down the mobile
		// path.
		if (null != netInfo && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			apn.apn = APN.WIFI;
			WifiManager wm = (WifiManager) context
					.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if(null != wm){
				try {
					WifiInfo wi = wm.getConnectionInfo();
					if(null != wi){
						// BSSID and SSID are kept in the proxy fields; onNetworkChanged compares
						// proxyPort to detect a Wi-Fi change.
						apn.proxyHost = wi.getBSSID();
						apn.proxyPort = wi.getSSID();
					}
				}
				catch(Throwable e){
					e.printStackTrace();
				}
			}
		}else{
			apn = fillApnInfo(context,apn);
		}
		 
		return apn;
	}
	
	/**
	 * LTE wins before any operator check. Otherwise, for example, "46001" with HSDPA gives NET3G,
	 * or WAP3G with a proxy, while "46003" gives CTNET or CTWAP whatever the radio type.
	 */
	private static ApnInfo fillApnInfo(Context context, ApnInfo apnState) {
		if (null == context || null == apnState) {
			return apnState;
		}
		
	
		boolean proxy = NetworkStatus.isProxyEnabled();
		apnState.connected = proxy;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mccMnc = tm.getNetworkOperator();
		apnState.apnName = mccMnc;
		int networkType = tm.getNetworkType();
		apnState.networkType = networkType;
		if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
			apnState.apn = APN.LTE;
			return apnState;
		}
		int operatorType = getOperatorType(mccMnc);
		switch (operatorType) {
		case 0:// 中国移动
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				apnState.apn = proxy ? APN.CMWAP : APN.CMNET;
				break;
			default:
				apnState.apn = proxy ? APN.UNKNOW_WAP : APN.UNKNOWN;
				break;
			}
			break;
		case 1:// 中国联通
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				apnState.apn = proxy ? APN.WAP3G : APN.NET3G;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				apnState.apn = proxy ? APN.UNIWAP : APN.UNINET;
				break;
			default:
				apnState.apn = proxy ? APN.UNKNOW_WAP : APN.UNKNOWN;
				break;
			}
			break;
		case 2:// 中国电信
			apnState.apn = proxy ? APN.CTWAP : APN.CTNET;
			break;
		default:
			apnState.apn = proxy ? APN.UNKNOW_WAP : APN.UNKNOWN;
			break;
		}

		return apnState;
	}
	
	/**
	 * Matches exact MCC+MNC strings and returns 0, 1 or 2, or -1 for an empty or unrecognised
	 * code, which the caller maps to UNKNOWN or UNKNOW_WAP.
	 */
	public static int getOperatorType(String mccMnc)
	{	
		if(TextUtils.isEmpty(mccMnc))
		{
			return -1;	
		}
		
		if(mccMnc.equals("46000") || mccMnc.equals("46002") || mccMnc.equals("46007"))
		{
			return 0; //中国移动
		}
		
		if(mccMnc.equals("46001"))
		{
			return 1; //中国联通
		}
	
		if(mccMnc.equals("46003"))
		{
			return 2;	//中国电信
		}
		
		return -1;
	}
	
    /**
     * Builds a fresh state without touching the one onNetworkChanged keeps, though it still
     * updates the availability flag.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ApnInfo apnInfo = buildNetworkState(context);
        return apnInfo.networkInfo;
    }
}
