package com.tencent.ads.data;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.view.AdRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The play URLs of ad clips by vid ("a|b" asks for several), from the ad service's vinfo address.
 * An unreachable service gives an empty list.
 */
public class VidInfo {
    private final AdRequest adRequest;
    private final String vids;

    public VidInfo(AdRequest adRequest, String vids) {
        this.adRequest = adRequest;
        this.vids = vids;
    }

    public ArrayList<UrlItem> getUrlItemList() {
        ArrayList<UrlItem> list = new ArrayList<UrlItem>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("vids", vids);
        params.put("fmt", adRequest == null ? "" : String.valueOf(adRequest.getFmt()));
        String text = InternetService.httpGet(InternetService.createUrl(AdConfig.getInstance().getVInfoUrl(), params, false, null));
        if (text == null) {
            return list;
        }
        try {
            JSONArray arr = new JSONObject(text).optJSONArray("vids");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                ArrayList<String> urls = new ArrayList<String>();
                JSONArray u = o.optJSONArray("urls");
                for (int j = 0; u != null && j < u.length(); j++) urls.add(u.getString(j));
                list.add(new UrlItem(urls, o.optString("vid"), o.optInt("fileSize"), o.optString("md5", null)));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    public static class UrlItem {
        private final ArrayList<String> urlList;
        private final String vid;
        private final int fileSize;
        private final String md5;

        public UrlItem(ArrayList<String> urlList, String vid, int fileSize, String md5) {
            this.urlList = urlList;
            this.vid = vid;
            this.fileSize = fileSize;
            this.md5 = md5;
        }

        public ArrayList<String> getUrlList() { return urlList; }
        public String getVid() { return vid; }
        public int getFileSize() { return fileSize; }
        public String getMd5() { return md5; }

        @Override
        public String toString() { return "UrlItem[" + vid + ", " + urlList + "]"; }
    }
}
