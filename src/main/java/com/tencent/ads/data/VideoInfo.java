package com.tencent.ads.data;

import com.tencent.ads.offline.OfflineManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad service's answer to one lview request, as parsed: the ad orders and the break points.
 * The wire form is the stand-in service's JSON: {"type":1,"ads":[{...}],"tickers":[{...}]}. An
 * offline update's answer also gives the r90 report URL, the slots' index
 * ("index":[{"lcount":1,"sum":1,"adType":"FD","oids":"1001"}]) and whether the orders carry their
 * clips' URLs ("vmind").
 */
public class VideoInfo {
    private AdItem[] adItems = new AdItem[0];
    private List<AdTickerInfo> tickerInfoList = new ArrayList<AdTickerInfo>();
    private int type;
    private String requestId;
    private String r90;
    private boolean withVMind;
    private ArrayList<OfflineManager.Index> offlineIndex = new ArrayList<OfflineManager.Index>();

    public AdItem[] getAdItem() { return adItems; }
    public void setAdItem(AdItem[] adItems) { this.adItems = adItems; }
    public List<AdTickerInfo> getTickerInfoList() { return tickerInfoList; }
    public int getType() { return type; }
    public String getRequestId() { return requestId; }
    public String getR90() { return r90; }
    public boolean isWithVMind() { return withVMind; }
    public ArrayList<OfflineManager.Index> getOfflineIndex() { return offlineIndex; }

    public static VideoInfo parse(String text) throws JSONException {
        JSONObject root = new JSONObject(text);
        VideoInfo info = new VideoInfo();
        info.type = root.optInt("type", 0);
        info.requestId = root.optString("requestId", null);
        JSONArray ads = root.optJSONArray("ads");
        List<AdItem> items = new ArrayList<AdItem>();
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject o = ads.getJSONObject(i);
            AdItem item = new AdItem();
            item.setOid(o.optLong("oid", 1));
            item.setVid(o.optString("vid", null));
            item.setType(o.optString("type", ""));
            item.setDuration(o.optInt("duration", 0));
            item.setFileSize(o.optInt("fileSize", 0));
            item.setMd5(o.optString("md5", null));
            item.setLcount(o.optInt("lcount", i + 1));
            item.setWeight(o.optInt("weight", 0));
            item.setClickUrl(o.optString("clickUrl", null));
            item.setTrueview(o.optBoolean("trueview", false));
            ArrayList<String> urls = new ArrayList<String>();
            JSONArray u = o.optJSONArray("urls");
            for (int j = 0; u != null && j < u.length(); j++) urls.add(u.getString(j));
            item.setUrlList(urls);
            String report = o.optString("reportUrl", null);
            if (report != null) item.setReportItem(new ReportItem(report, o.optInt("reportTime", 0)));
            items.add(item);
        }
        info.adItems = items.toArray(new AdItem[0]);
        JSONArray tickers = root.optJSONArray("tickers");
        for (int i = 0; tickers != null && i < tickers.length(); i++) {
            JSONObject t = tickers.getJSONObject(i);
            info.tickerInfoList.add(new AdTickerInfo(t.optInt("index", i), t.optInt("time", 0),
                    t.optInt("adType", 2), t.optString("key", ""), t.optInt("playmode", 0)));
        }
        info.r90 = root.optString("r90", null);
        info.withVMind = root.optBoolean("vmind", false);
        JSONArray index = root.optJSONArray("index");
        for (int i = 0; index != null && i < index.length(); i++) {
            JSONObject o = index.getJSONObject(i);
            OfflineManager.Index slot = OfflineManager.Index.fromParams(o.optString("sum"), o.optString("lcount"),
                    o.optString("adType"), o.optString("oids"));
            if (slot != null) info.offlineIndex.add(slot);
        }
        return info;
    }
}
