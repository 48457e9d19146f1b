/*
 * Plain holder for the active network's state: type, connection flag, detected APN, proxy host and
 * port, and APN name.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.net.NetworkInfo;

public class ApnInfo
{
    public int networkType = -1;
    public NetworkInfo networkInfo;
    public boolean connected = false;
    public APN apn = APN.UN_DETECT;
    public String proxyHost = "";
    public String proxyPort = "";
    public String apnName = "";
}
