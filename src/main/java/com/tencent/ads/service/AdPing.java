package com.tencent.ads.service;

import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.ReportClickItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SDK's requests and reports: the lview parameters of an ad request, the click
 * parameters, and the pings (exposure by play position, clicks, empty orders, steps, monitor,
 * exceptions). Every report goes through PingService.
 */
public class AdPing {
    private static final String TAG = "AdPing";

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** The parameters of the lview request of an ad request. */
    public static Map<String, String> getLViewMap(AdRequest adRequest, boolean isOffline) {
        Map<String, String> map = new HashMap<String, String>();
        if (adRequest == null) {
            return map;
        }
        if (adRequest.getRequestInfoMap() != null) {
            map.putAll(adRequest.getRequestInfoMap());
        }
        put(map, "vid", adRequest.getVid());
        put(map, "coverid", adRequest.getCid());
        map.put("adtype", String.valueOf(adRequest.getAdType()));
        put(map, "guid", adRequest.getGuid());
        put(map, "uin", adRequest.getUin());
        put(map, "fmt", adRequest.getFmt());
        put(map, "platform", adRequest.getPlatform());
        put(map, "sdtfrom", adRequest.getSdtfrom());
        put(map, "dtype", adRequest.getDtype());
        put(map, "chid", AdConfig.getInstance().getChid());
        map.put("pu", String.valueOf(adRequest.getPu()));
        map.put("live", String.valueOf(adRequest.getLive()));
        map.put("dura", String.valueOf(adRequest.getVideoDura()));
        map.put("offline", isOffline ? "1" : String.valueOf(adRequest.getOffline()));
        map.put("playmode", String.valueOf(adRequest.getPlayMode()));
        return map;
    }

    /** The parameters added to a click URL of the order at lcount. */
    public static Map<String, String> getClickMap(AdResponse adResponse, int lcount) {
        Map<String, String> map = new HashMap<String, String>();
        if (adResponse == null) {
            return map;
        }
        put(map, "vid", adResponse.getVid());
        put(map, "coverid", adResponse.getCid());
        map.put("adtype", String.valueOf(adResponse.getType()));
        map.put("lcount", String.valueOf(lcount));
        AdItem[] items = adResponse.getAdItemArray();
        if (items != null) {
            for (AdItem item : items) {
                if (item != null && item.getLcount() == lcount) {
                    map.put("oid", String.valueOf(item.getOid()));
                    break;
                }
            }
        }
        return map;
    }

    public static void pingUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            PingService.getInstance().add(new ReportEvent(url));
        }
    }

    public static void doClickPing(ReportClickItem[] items) {
        if (items == null) {
            return;
        }
        for (ReportClickItem item : items) {
            if (item != null) {
                pingUrl(item.getUrl());
            }
        }
    }

    /**
     * Exposure of the order at index, at position (ms) in it: each report URL whose time (s) is
     * reached is pinged once. With allRemaining (the order played to its end) every report not yet
     * sent goes out.
     */
    public static void handlePing(AdRequest adRequest, int index, int position, boolean isHasAdRequestId,
                                  boolean allRemaining) {
        AdResponse response = adRequest == null ? null : adRequest.getAdResponse();
        if (response == null || response.getAdItemArray() == null
                || index < 0 || index >= response.getAdItemArray().length) {
            return;
        }
        AdItem item = response.getAdItemArray()[index];
        String reqId = isHasAdRequestId ? adRequest.getRequestId() : null;
        pingReport(item.getReportItem(), position, allRemaining, reqId);
        if (item.getReportItems() != null) {
            for (ReportItem r : item.getReportItems()) {
                pingReport(r, position, allRemaining, reqId);
            }
        }
    }

    private static void pingReport(ReportItem r, int position, boolean allRemaining, String reqId) {
        if (r == null || r.isPinged() || TextUtils.isEmpty(r.getUrl())) {
            return;
        }
        if (allRemaining || position >= r.getReportTime() * 1000) {
            r.setPinged(true);
            PingService.getInstance().add(new ReportEvent(r.getUrl(), null, reqId));
        }
    }

    /** Reports an order slot the service left empty (oid 1). */
    public static void doEmptyPing(AdResponse adResponse, AdItem adItem) {
        if (adItem == null) {
            return;
        }
        if (adItem.getReportItem() != null && !TextUtils.isEmpty(adItem.getReportItem().getUrl())) {
            pingUrl(adItem.getReportItem().getUrl());
            return;
        }
        Map<String, String> map = getClickMap(adResponse, adItem.getLcount());
        map.put("oid", "1");
        map.put("event", "empty");
        PingService.getInstance().add(new ReportEvent(AdConfig.getInstance().getMonitorUrl(), map,
                adResponse == null ? null : adResponse.getRequestId()));
    }

    /** Reports how far a failed load got: the error and the first order of the answer. */
    public static void doStepPing(AdRequest adRequest, ErrorCode errorCode, int index, AdItem firstItem) {
        Map<String, String> map = getLViewMap(adRequest, false);
        map.put("event", "step");
        map.put("index", String.valueOf(index));
        if (errorCode != null) {
            map.put("errorcode", String.valueOf(errorCode.getCode()));
        }
        if (firstItem != null) {
            map.put("oid", String.valueOf(firstItem.getOid()));
        }
        PingService.getInstance().add(new ReportEvent(AdConfig.getInstance().getMonitorUrl(), map,
                adRequest == null ? null : adRequest.getRequestId()));
    }

    public static void doMonitorPing(AdMonitor adMonitor) {
        if (adMonitor == null) {
            return;
        }
        Map<String, String> map = adMonitor.toReportMap();
        map.put("event", "monitor");
        PingService.getInstance().add(new ReportEvent(AdConfig.getInstance().getMonitorUrl(), map, null));
    }

    public static void doMindPing(String oid, String actid) {
        doMindPing(oid, actid, null);
    }

    /** An action report (actid) of an order, with extra data. */
    public static void doMindPing(String oid, String actid, Map<String, String> extra) {
        Map<String, String> map = new HashMap<String, String>();
        if (extra != null) {
            map.putAll(extra);
        }
        map.put("event", "mind");
        put(map, "oid", oid);
        put(map, "actid", actid);
        PingService.getInstance().add(new ReportEvent(AdConfig.getInstance().getMonitorUrl(), map, null));
    }

    /** Reports the data of an instant monitor flag, with the action code, for an order. */
    public static void doInstantDp3Ping(InstantAdMonitor monitor, InstantAdMonitor.PingFlag flag, int code,
                                        String oid, String requestId) {
        if (monitor == null || !monitor.isPingFlag(flag)) {
            return;
        }
        Map<String, String> map = monitor.getData(flag);
        map.put("event", "dp3");
        map.put("code", String.valueOf(code));
        put(map, "oid", oid);
        monitor.setPingFlag(flag, false);
        PingService.getInstance().add(new ReportEvent(AdConfig.getInstance().getMonitorUrl(), map, requestId));
    }

    public static void doExcptionPing(Throwable e, String where) {
        SLog.e(TAG, "exception in " + where, e);
        Map<String, String> map = new HashMap<String, String>();
        map.put("where", String.valueOf(where));
        map.put("exception", String.valueOf(e));
        PingService.getInstance().add(new ReportEvent(AdConfig.getInstance().getExceptionUrl(), map, null));
    }
}
