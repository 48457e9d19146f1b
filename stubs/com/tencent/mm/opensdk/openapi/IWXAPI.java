/*
 * Stand-in for the newer WeChat SDK's API handle (outside, the maker's, not served): the ad SDK
 * only registers and asks whether WeChat is there.
 */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}
