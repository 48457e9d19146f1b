package com.tencent.ads.v2.utils;

import com.tencent.adcore.plugin.AdCoreBaseMraidAdView;
import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.VidInfo;
import com.tencent.ads.view.AdRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up the play URLs of the vids a rich media page asks for (ad service, vinfo) and hands them
 * to the page's callback as {"vid": [urls...], ...}.
 */
public class GetUrlsForVidsRunnable implements Runnable {
    private static final String TAG = "GetUrlsForVidsRunnable";
    private final String[] vids;
    private final AdRequest adRequest;
    private final AdCoreBaseMraidAdView mraidAdView;
    private final String callbackId;

    public GetUrlsForVidsRunnable(String[] vids, AdRequest adRequest, AdCoreBaseMraidAdView mraidAdView, String callbackId) {
        this.vids = vids;
        this.adRequest = adRequest;
        this.mraidAdView = mraidAdView;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        JSONObject result = new JSONObject();
        if (vids != null && vids.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String vid : vids) {
                if (sb.length() > 0) sb.append('|');
                sb.append(vid);
            }
            try {
                for (VidInfo.UrlItem item : new VidInfo(adRequest, sb.toString()).getUrlItemList()) {
                    result.put(item.getVid(), new JSONArray(item.getUrlList()));
                }
            } catch (Exception e) {
                SLog.e(TAG, "getUrlsForVids failed", e);
            }
        }
        if (mraidAdView != null) {
            final String text = result.toString();
            mraidAdView.post(new Runnable() {
                @Override
                public void run() {
                    mraidAdView.callback(callbackId, text);
                }
            });
        }
    }
}
