package com.tencent.ads.utility;

import android.text.TextUtils;
import android.view.View;

import com.tencent.ads.service.AdPing;

import java.net.URLEncoder;

/** Reports of the ad landing pages. */
public class AdUtil {

    /**
     * Pings a page's tracking URL with how long the ad had played and the URL the user followed.
     * The clicked view is not reported.
     */
    public static void report(String trackingUrl, String videoPlayedTime, String clickUrl, View clickView) {
        if (TextUtils.isEmpty(trackingUrl)) {
            return;
        }
        StringBuilder params = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(videoPlayedTime)) {
                params.append("playtime=").append(URLEncoder.encode(videoPlayedTime, "UTF-8"));
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                if (params.length() > 0) params.append('&');
                params.append("clickurl=").append(URLEncoder.encode(clickUrl, "UTF-8"));
            }
        } catch (Exception ignored) {
        }
        AdPing.pingUrl(Utils.addParamsAfterUrl(trackingUrl, params.toString()));
    }
}
