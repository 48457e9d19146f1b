/*
 * Keeps a locally stored set of ad orders and slot indexes so that ads can still be served while
 * offline, and refreshes that set from the network. update() saves a copy of the live request,
 * then either sends a fresh offline ad request through LivesService or, when the refresh interval
 * has not passed, only resumes video downloads. A valid response flows through onGetResponse into
 * addOfflineOrdes and addIndex, which persist orders, delete stale cached videos and start
 * downloads over Wi-Fi. getAdResponse() later builds an OfflineResponse from the stored index,
 * orders and cached files, and addPlayRound() advances a slot's rotation counter. All state sits
 * in static fields restored when the class loads and written back after each change.
 */
package com.tencent.ads.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.ads.common.ServiceManager;
import com.tencent.ads.common.dataservice.lives.AsyncInjector;
import com.tencent.ads.common.dataservice.lives.LivesRequest;
import com.tencent.ads.common.dataservice.lives.LivesRequestHandler;
import com.tencent.ads.common.dataservice.lives.LivesResponse;
import com.tencent.ads.common.dataservice.lives.LivesService;
import com.tencent.ads.common.dataservice.lives.impl.BasicLivesRequest;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.CacheHit;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.data.VidInfo;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdException;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdResponseCreator;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.PingService;
import com.tencent.ads.utility.AdIO;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.LivesUtils;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class OfflineManager {

    private static final String TAG = "OfflineManager";
    private OfflineManager() {}

    /**
     * Name of the SharedPreferences file that holds the last update time, refresh interval, saved
     * request and r90 URL; the package name keeps it distinct per app.
     */
    public static final String SER_NAME = SystemUtil.getPackageName() + "_Offline_AD";
    /**
     * The index and orders files are written by save() into getDataDir() and read back by
     * getAdIndex() and getAdOrders() at class load.
     */
    private static final String FILE_AD_INDEX = "AD_INDEX";
    private static final String FILE_AD_ORDERS = "AD_ORDERS";
    private static final String SP_KEY_LAST_UPDATE = "last_update";
    private static final String SP_KEY_UPDATE_INTERVAL = "update_interval";
    private static final String SP_KEY_REQUEST = "request";
    private static final String SP_KEY_R90 = "r90Url";

    /**
     * These initializers run before the static block below, so recovery() sees them set; getSP()
     * and getDataDir() are also lazy, so either order gives the same value.
     */
    private static SharedPreferences sp = getSP();
    private static String dataDir = getDataDir();
    /**
     * Shared state restored by recovery() and replaced by onGetResponse(). These fields have no
     * initializers, so the values set in the static block are not overwritten; an explicit "=
     * null" placed after that block would wipe them.
     */
    private static OfflineAdOrder adOrder;
    private static OfflineAdIndex adIndex;
    private static AdRequest adRequest;
    private static String r90Url;
    /**
     * Default refresh interval in milliseconds (two hours). shoudleUpdate() doubles the stored
     * interval after each refresh, and getAdResponse() resets it to this value.
     */
    final static long DEF_UPDATE_INTERVAL = 7200000L;

    /**
     * Upper bound for the doubled interval, seven days in milliseconds.
     */
    private static final long MAX_UPDATE_INTERVAL = 604800000L;
    /**
     * Modulus for Index.playRound (65536), so the rotation counter wraps instead of growing
     * without limit.
     */
    final static int ROUND_SUM = 256 * 256;

    static {
        // Loads persisted state once, on first use of the class, so offline answers work right
        // after an app restart.
        recovery();
    }

    private static String getDataDir()
    {
        if (dataDir == null) {
            dataDir = Utils.getInnerStoragePath();
        }
        return dataDir;
    }

    private static SharedPreferences getSP()
    {
        if (sp == null) {
            sp = Utils.getSp(SER_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    private static void setAdRequest(AdRequest request)
    {
        if (request == null) {
            return;
        }
        SLog.d(TAG,"setAdRequest: " + request);
        // Builds a separate request from the incoming one so later changes made by loadOfflineAd()
        // and getVMind() (offline flag, ad type, cache flag) do not touch the caller's object.
        adRequest = new AdRequest(request.getVid(),
                request.getCid(), 1);
        adRequest.setUin(request.getUin());
        adRequest.setLoginCookie(request.getLoginCookie());
        adRequest.setFmt(request.getFmt());
        adRequest.setMid(AdStore.getInstance().getMid());
        adRequest.setSdtfrom(request.getSdtfrom());
        adRequest.setPlatform(request.getPlatform());
        adRequest.setCache(true);
        adRequest.setPu(request.getPu());
        // The original request is persisted as JSON, not the copy; recovery() rebuilds adRequest
        // from this string through AdRequest.fromString.
        String sRequest = request.toJsonString();
        if (getSP() != null && !TextUtils.isEmpty(sRequest)) {
            getSP().edit().putString(SP_KEY_REQUEST, sRequest).apply();
        }
    }

    /**
     * Reports whether a vid belongs to any stored order, compared case-insensitively;
     * deleteOldVideo() relies on it to keep the video files still in use.
     */
    public static boolean isCPDVideo(String vid)
    {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        if (adOrder == null || Utils.isEmpty(adOrder.getAdItems())) {
            return false;
        }

        // Any exception while walking the orders counts as "not found", so the caller falls back
        // to treating the vid as unused.
        try {
            for (AdItem adItem : adOrder.getAdItems()) {
                if (adItem != null && vid.equalsIgnoreCase(adItem.getVid())) {
                    return true;
                }
            }
        } catch (Throwable t) {
            // treated as not found
        }

        return false;
    }

    /**
     * Called from getAdResponse() so that serving offline ads restores the two-hour refresh
     * interval and undoes the doubling applied by shoudleUpdate().
     */
    public static void resetUpdateInternal()
    {
        if (getSP() != null) {
            getSP().edit().putLong(SP_KEY_UPDATE_INTERVAL,
                    DEF_UPDATE_INTERVAL).apply();
        }
    }

    /**
     * Stored both in memory and in SharedPreferences so getAdResponse() can build report-only
     * items after a restart; recovery() reads it back.
     */
    public static void setR90Url(String url)
    {
        r90Url = url;
        if (getSP() != null) {
            getSP().edit().putString(SP_KEY_R90, url).apply();
        }
    }

    public static String getR90Url()
    {
        return r90Url;
    }

    /**
     * A response counts only when it is an OfflineResponse whose r90 field is an HTTP URL; a null
     * response from a failed conversion is rejected here.
     */
    private static boolean isValidOfflineResponse(AdResponse response)
    {
        boolean valid = false;
        if (response != null && response instanceof OfflineResponse) {
            OfflineResponse offlineResponse = (OfflineResponse)response;
            if (Utils.isHttpUrl(offlineResponse.r90)) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Order matters: the update time is recorded first, then r90, then orders (which also prune
     * files and start downloads), and the index last. An invalid response changes nothing, so the
     * old offline data stays in use.
     */
    public static void onGetResponse(final AdResponse response)
    {
        SLog.d(TAG, "onGetResponse: " + response);
        if (!isValidOfflineResponse(response)) { //result invalid
            return;
        }
        OfflineResponse offlineResponse = (OfflineResponse)response;
        setUpdateTime();
        setR90Url(offlineResponse.r90);
        addOfflineOrdes(offlineResponse.getAdItemArray(),
                offlineResponse.isWithVMind);
        addIndex(offlineResponse.offlineAdIndex);
    }

    /**
     * Replaces the whole slot index rather than merging, so slots missing from the new response
     * disappear; a null or empty list leaves an empty index, which is still saved.
     */
    private static void addIndex(ArrayList<Index> indexes)
    {
        SLog.d(TAG, "addIndex: " + indexes);
        if (adIndex == null) {
            SLog.d(TAG, "addIndex EMPTY!");
            adIndex = new OfflineAdIndex();
        } else {
            SLog.d(TAG, "addIndex old: " + adIndex.indexes);
            adIndex.indexes.clear();
        }

        if (!Utils.isEmpty(indexes)) {
            adIndex.indexes.addAll(indexes);
        }
        SLog.d(TAG, "addIndex new: " + adIndex.indexes);
        save(adIndex, FILE_AD_INDEX);
    }

    /**
     * Runs only when AdSetting.getApp() is AdCoreSetting.APP.VIDEO, the network is up and the live
     * response carries at least one ad item.
     */
    public static void update(AdRequest request)
    {
        SLog.d(TAG, "update--> " + request);
        //关闭其他app离线下广告
        if (AdSetting.getApp() != AdCoreSetting.APP.VIDEO) {
            SLog.d(TAG, "offline update request only in qqlive app");
            return;
        }
        if (request == null || !SystemUtil.isNetworkAvailable()) {
            SLog.d(TAG, "Network unAvailable");
            return;
        }
        if (request.getAdResponse() == null || Utils.isEmpty(request.getAdResponse().getAdItemArray())) {
            SLog.d(TAG, "update NO ADITEM");
            return;
        }
        setAdRequest(request);
        // When the interval has passed, a fresh offline request is made; otherwise only missing
        // videos are downloaded from the orders already stored.
        if (shoudleUpdate()) {
            loadOfflineAd(adRequest);
        } else {
            execDownload();
        }
    }

    /**
     * Sends an offline ad request through LivesService and hands the converted result to
     * onGetResponse(); both completion paths report to AdMonitor with offline marker 4.
     */
    private static void loadOfflineAd(final AdRequest request)
    {
        SLog.d(TAG, "loadOfflineAd:" + request);
        if (request == null) {
            return;
        }

        PingService.getInstance().start();
        request.setOffline(3);
        request.setCache(true);
        LivesService service = ServiceManager.getLivesLviewService();
        BasicLivesRequest livesRequest =
                new BasicLivesRequest(request.getAdType());
        livesRequest.setParams(AdPing.getLViewMap(request, true));
        livesRequest.setMonitor(request.getAdMonitor());
        livesRequest.setRequestId(request.getRequestId());
        livesRequest.setAsyncInjector(new AsyncInjector() {

            // No fodder step is needed here; the response is converted directly in
            // convertResponse.
            @Override
            public ErrorCode fetchFodder(VideoInfo videoInfo) {
                return null;
            }

            // Returns either an AdResponse or, when AdResponseCreator throws, the AdException's
            // ErrorCode, so onRequestFinish can tell the two apart by type.
            @Override
            public Object convertResponse(LivesRequest livesRequest, VideoInfo videoInfo) {
                AdResponseCreator adResponseCreator = new AdResponseCreator(request);
                Object obj = null;
                try {
                    obj = adResponseCreator.create(livesRequest, videoInfo);
                } catch (AdException ex) {
                    obj = ex.getErrorCode();
                }
                return obj;
            }
        });
        livesRequest.setLoadByJce(LivesUtils.checkAdLoadByJce(request.getAdType()));

        service.exec(livesRequest, new LivesRequestHandler() {

            @Override
            public void onRequestStart(LivesRequest livesRequest) {
                request.setLviewRequested(true);
            }

            @Override
            public void onRequestFinish(
                    LivesRequest livesRequest,
                    LivesResponse livesResponse) {
                SLog.i(TAG, "onRequestFinish");

                AdResponse response = null;
                ErrorCode error = null;
                // If conversion produced neither type, both response and error stay null;
                // onGetResponse(null) then returns without changing stored data.
                Object obj = livesResponse.convertResponse();
                if (obj instanceof AdResponse) {
                    response = (AdResponse)obj;
                } else if (obj instanceof ErrorCode) {
                    error = (ErrorCode)obj;
                    SLog.w(TAG, "onRequestFinish, convert response failed:" + error);
                }

                AdMonitor adMonitor = request.getAdMonitor();
                adMonitor.setAdType(1, true);
                adMonitor.setOffline(String.valueOf(4));
                adMonitor.setErrorCode(error);
                AdPing.doMonitorPing(adMonitor);
                onGetResponse(response);
            }

            // Failure only reports to the monitor; stored orders, index and update time are left
            // as they were, so the next shoudleUpdate() may try again.
            @Override
            public void onRequestFailed(
                    LivesRequest livesRequest,
                    LivesResponse livesResponse) {
                SLog.w(TAG, "onRequestFailed:" + livesResponse.error());
                AdMonitor adMonitor = request.getAdMonitor();
                adMonitor.setAdType(1, true);
                adMonitor.setErrorCode(livesResponse.error());
                adMonitor.setOffline(String.valueOf(4));
                AdPing.doMonitorPing(adMonitor);
            }

        });
    }

    private static void setUpdateTime()
    {
        if (getSP() != null) {
            SLog.d(TAG, "setUpdateTime: " + System.currentTimeMillis());
            getSP().edit().putLong(SP_KEY_LAST_UPDATE, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Also has a side effect: each time it returns true it doubles the stored interval, capped at
     * seven days. Starting from two hours, successive refreshes wait 4, 8, 16, 32, 64, 128 hours,
     * then 168 hours, since min(168, 256) is 168.
     */
    public static boolean shoudleUpdate()
    {
        SLog.d(TAG, "shoudleUpdate");
        boolean shoudleUpdate = false;
        if (!SystemUtil.isNetworkAvailable()) {
            SLog.d(TAG, "NetworkUNAvailable");
        } else if (getSP() != null) {
            long UPDATE_INTERVAL = getSP().getLong(SP_KEY_UPDATE_INTERVAL, DEF_UPDATE_INTERVAL);
            long now = System.currentTimeMillis();
            long last = getSP().getLong(SP_KEY_LAST_UPDATE, 0);
            SLog.d(TAG, "Update->" + UPDATE_INTERVAL + "--" + (now - last));
            // now <= last also triggers a refresh, covering a clock set backwards or a last time
            // stamped in the future; a missing last time of 0 always triggers one.
            if (now <= last || now - last >= UPDATE_INTERVAL) {
                shoudleUpdate = true;
                UPDATE_INTERVAL = Math.min(MAX_UPDATE_INTERVAL, UPDATE_INTERVAL * 2);
                getSP().edit().putLong(SP_KEY_UPDATE_INTERVAL, UPDATE_INTERVAL).apply();
            }
        }
        return shoudleUpdate;
    }

    /**
     * Builds the offline answer. No r90 URL gives null; a rule with no ad slots gives error 605;
     * no index gives one report-only item; an index with no orders gives one report-only item per
     * slot; otherwise orders are picked per slot.
     */
    public static OfflineResponse getAdResponse(AdRequest request)
    {
        if (request == null) {
            return null;
        }
        int videoDura = request.getVideoDura();
        SLog.d(TAG, "getAdResponse: " + videoDura + adOrder);
        SLog.d(TAG, "getAdResponse: " + adIndex);

        // Serving from offline data restores the default refresh interval before anything else,
        // even when this method then returns null.
        resetUpdateInternal();
        if (TextUtils.isEmpty(r90Url)) {
            return null;
        }
        OfflineResponse response = new OfflineResponse(request, "", "", 1);
        OfflineRule rule = AdConfig.getInstance().getOfflineRule(videoDura);
        SLog.d(TAG, "getAdResponse: " + rule);
        if (rule == null || rule.getAdSum() <= 0) {
            response.code = new ErrorCode(605,
                    "The duration of current video is shorter than the MinVideoDurationForAd.");
            return response;
        } else if (adIndex == null || Utils.isEmpty(adIndex.indexes)) {
            // Fallback with no slot data: a single item with oid 1 and lcount 1 that carries only
            // the r90 report item and no video.
            AdItem[] items = new AdItem[1];
            AdItem adItem = new AdItem();
            adItem.setOid(1l);
            adItem.setLcount(1);
            adItem.setReportItem(new ReportItem(r90Url, 0));
            items[0] = adItem;
            response.setAdItemArray(items);
            return response;
        } else if (adOrder == null || Utils.isEmpty(adOrder.getAdItems())) {
            // One report-only item per stored slot, each keeping that slot's lcount, so reports
            // still line up with positions.
            final AdItem[] items = new AdItem[adIndex.indexes.size()];
            int i = 0;
            for (Index index: adIndex.indexes) {
                AdItem adItem = new AdItem();
                adItem.setOid(1l);
                adItem.setLcount(index.lcount);
                adItem.setReportItem(new ReportItem(r90Url, 0));
                items[i++] = adItem;
            }
            response.setAdItemArray(items);
            return response;
        }
        ArrayList<AdItem> adItemList = new ArrayList<AdItem>();
        AdItem item;
        // Slots visited are capped by the rule: with 5 stored slots and getAdSum() of 3, only
        // slots 1 to 3 are filled.
        int sum = Math.min(adIndex.indexes.size(), rule.getAdSum());
        // Stays -1 while no video order has been reached; becomes 0 at the first video order and
        // counts cached ones, so the end can tell "no video at all" from "videos but none cached".
        int videoCount = -1;
        int totalDura = 0;
        String r96 = null;
        for (int i = 1; i <= sum; ++i) {
            Index index = adIndex.getIndex(i);
            // Once cached video seconds reach rule.getAdDura(), each remaining slot gets a
            // report-only item. Example: getAdDura() of 30 and two cached 15000-duration items
            // give totalDura 15 then 30, so the third slot gets the rewritten URL.
            if (totalDura >= rule.getAdDura()) { //播放r^96替换
                if (r96 == null) {
                    // Built once, on first need, by changing the o parameter from 90 to 96 in
                    // either the first or a later query position.
                    r96 = r90Url.replace("?o=90", "?o=96").replace("&o=90", "&o=96");
                }
                item = new AdItem();
                item.setOid(1l);
                item.setReportItem(new ReportItem(r96, 0));
                adItemList.add(item);
                continue;
            }
            // A missing slot or no order found ends the method right away, returning the response
            // without the items gathered so far.
            if (index == null) {
                return response;
            }
            // Narrows the day's orders to the slot's oid list, then lets adOrder pick one using
            // the slot's playRound and sum, so addPlayRound() changes which order a slot gets next
            // time.
            ArrayList<AdItem> filterList = adOrder.getTodayOrders(index.oidList);
            item = adOrder.getOrder(index.playRound, index.sum, filterList);
            if (item == null) {
                return response;
            }
            SLog.d(TAG,"item: " + item);
            // The item's lcount is set to its 1-based slot number so addPlayRound(lcount) can find
            // the same slot after playback.
            item.setLcount(i);
            // Items with oid 1 have no video, so they skip the cache lookup and duration count.
            if (item.getOid() == 1l) {
                adItemList.add(item);
                continue;
            }
            if (videoCount < 0) {
                videoCount = 0;
            }
            String cacheFileName = getFileName(item.getVid());
            SLog.d(TAG, "cacheFile: " + cacheFileName);
            boolean isCache = !TextUtils.isEmpty(cacheFileName);
            CacheHit cacheHit = new CacheHit(item.getVid(), adRequest.getFmt(), isCache);
            AdMonitor adMonitor = request.getAdMonitor();
            // A cache hit or miss is recorded for every video order reached, before uncached ones
            // are skipped.
            adMonitor.getVideoCacheStat().addCacheHit(cacheHit);
            if (!isCache) {
                continue;
            }
            ++videoCount;
            // Duration is divided by 1000 before being added, so totalDura is compared with
            // rule.getAdDura() in those units.
            totalDura += item.getDuration() / 1000;
            // The cached file path stands in as the only URL, so playback reads the local file.
            AdVideoItem adVideoItem = new AdVideoItem(item.getVid(), adRequest.getFmt());
            adVideoItem.setSavePath(cacheFileName);
            adVideoItem.setDuration(item.getDuration());
            ArrayList<String> urlList = new ArrayList<String>(1);
            urlList.add(cacheFileName);
            adVideoItem.setUrlList(urlList);
            adVideoItem.setIsCache(true);
            item.setAdVideoItem(adVideoItem);
            adItemList.add(item);
        }
        SLog.d(TAG, "response:" + adItemList.toString());
        if (adItemList.size() > 0) {
            AdItem[] adItemArray = new AdItem[adItemList.size()];
            adItemList.toArray(adItemArray);
            response.setAdItemArray(adItemArray);
        } else if (videoCount == 0) {
            response.code = new ErrorCode(132,
                    "network status is unavailable, no ad due to no cache");
        }
        return response;
    }

    /**
     * Final path of a finished download, e.g. cache dir "/c/", vid "abc", fmt "hd" gives
     * "/c/abc_hd.ol.mp4"; null without a cache dir or vid.
     */
    private static String generateFileName(String vid, String fmt)
    {
        String dir = AdVideoCache.getCacheDir();
        if (dir != null && !TextUtils.isEmpty(vid)) {
            return dir + vid + "_" + fmt + ".ol.mp4";
        }
        return null;
    }

    /**
     * Temporary path used while a download is in progress, e.g. "/c/abc_hd.mp4.ol.tmp";
     * deleteOldVideo() matches both suffixes.
     */
    private static String generateTempFileName(String vid, String fmt)
    {
        String dir = AdVideoCache.getCacheDir();
        if (dir != null && !TextUtils.isEmpty(vid)) {
            return dir + vid + "_" + fmt + ".mp4.ol.tmp";
        }
        return null;
    }

    /**
     * Looks up a cached file for the vid in the shared request's format, first with flag false and
     * then with flag true, returning the first non-empty name or null.
     */
    private static String getFileName(String vid)
    {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }

        String cacheFileName = AdVideoCache.getCacheFileName(
                vid, adRequest.getFmt(), false);
        if (!TextUtils.isEmpty(cacheFileName)) {
            return cacheFileName;
        }

        cacheFileName = AdVideoCache.getCacheFileName(
                vid, adRequest.getFmt(), true);
        if (!TextUtils.isEmpty(cacheFileName)) {
            return cacheFileName;
        }
        return null;
    }

    /**
     * Merges new orders into the stored ones: expired orders are dropped first, items with weight
     * below 1 are ignored, and an item whose oid already exists replaces the old one, so each oid
     * appears once.
     */
    private static void addOfflineOrdes(final AdItem[] items, boolean isWithVMind)
    {
        SLog.d(TAG, "addOfflineOrdes" + items);
        if (items != null) {
            if (adOrder == null) {
                adOrder = new OfflineAdOrder();
            } else {
                adOrder.removeExpired();
            }
            for (AdItem item : items) {
                if (item == null || item.getWeight() < 1) {
                    continue;
                }
                SLog.d(TAG,"add:" + item);
                AdItem oldItem = adOrder.getOrderByOid(item.getOid());
                if (oldItem != null) {
                    adOrder.getAdItems().remove(oldItem);
                }
                if (adOrder.getAdItems() != null) {
                    adOrder.getAdItems().add(item);
                }
            }
            // The saved orders define which cached files count as in use, so saving comes before
            // deleting stale videos and before starting new downloads.
            save(adOrder, FILE_AD_ORDERS);
            deleteOldVideo();
            // When the response carries VMind data, the items' own URL lists are used (isCache
            // false); otherwise getVMind() looks the URLs up.
            download(!isWithVMind);
        }
    }

    /**
     * Deletes offline video files and their temporary files whose vid is no longer in the stored
     * orders; other files in the cache dir are left alone.
     */
    private static void deleteOldVideo()
    {
        String dir = AdVideoCache.getCacheDir();
        if (dir == null) {
            return;
        }

        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        File[] files = file.listFiles();
        if (Utils.isEmpty(files)) {
            return;
        }
        for (File f: files) {
            if (f == null) {
                continue;
            }
            String fileName = f.getName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            if (!fileName.endsWith(".ol.mp4") && !fileName.endsWith(".mp4.ol.tmp")) {
                continue;
            }
            // The vid is the text before the first underscore, e.g. "abc_hd.ol.mp4" gives "abc". A
            // name starting with "_" has index 0 and is always deleted.
            int index = fileName.indexOf("_");
            SLog.d(TAG, "file->" + fileName);
            if (index > 0 && isCPDVideo(fileName.substring(0, index))) {
                continue;
            }
            SLog.d(TAG, "DELETE: " + fileName);
            f.delete();
        }
    }

    /**
     * Runs download(true) on a background pool only when no download batch is running and there
     * are orders and a saved request, so repeated update() calls do not start overlapping batches.
     */
    private static void execDownload()
    {
        if (!OfflineDownload.get().isRunning() && adRequest != null
                && adOrder != null && !Utils.isEmpty(adOrder.getAdItems())) {
            SLog.d(TAG, "execDownload");
            WorkThreadManager.getInstance().getBackgroundThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    download(true);
                }
            });
        }
    }

    /**
     * Downloads only over Wi-Fi. isCache true resolves URLs through getVMind(); false uses each
     * item's own URL list, file size and MD5.
     */
    static void download(boolean isCache)
    {
        SLog.d(TAG, "download: " + isCache);
        if (!SystemUtil.isWifiConnected() || adRequest == null
                || adOrder == null || Utils.isEmpty(adOrder.getAdItems())) {
            return;
        }
        // Works on a copy so filtering with the iterator does not remove anything from the stored
        // orders.
        ArrayList<AdItem> items = new ArrayList<AdItem>(adOrder.getAdItems());
        Iterator<AdItem> iterator = items.iterator();
        AdItem item;
        String cacheFileName;
        SLog.d(TAG, "before filter: " + items);
        while (iterator.hasNext()) {
            item = iterator.next();
            // Report-only items (oid 1) and vids that already have a cached file are dropped,
            // leaving only videos that still need fetching.
            if (item == null || item.getOid() == 1l) {
                iterator.remove();
                continue;
            }
            cacheFileName = getFileName(item.getVid());
            SLog.d(TAG, "checkCache:" + cacheFileName);
            if (!TextUtils.isEmpty(cacheFileName)) {
                iterator.remove();
            }
        }
        SLog.d(TAG, "after filter: " + items);
        if (Utils.isEmpty(items)) {
            SLog.d(TAG, "items is EMPTY!");
            return;
        }

        ArrayList<VidInfo.UrlItem> urlList = null;
        if (isCache) {
            urlList = getVMind(items);
        } else {
            urlList = new ArrayList<VidInfo.UrlItem>(items.size());
            for (AdItem adItem: items) {
                if (adItem == null) {
                    continue;
                }
                VidInfo.UrlItem urlItem = new VidInfo.UrlItem(
                        adItem.getUrlList(), adItem.getVid(),
                        adItem.getFileSize(), adItem.getMd5());
                urlList.add(urlItem);
            }
        }
        SLog.d(TAG, "download urlList" + urlList);
        if (Utils.isEmpty(urlList)) {
            return;
        }
        // OfflineDownload is started before tasks are queued; each task gets the first URL of its
        // item, the final and temporary paths and the expected MD5. Entries without a vid or with
        // a non-HTTP first URL are skipped.
        OfflineDownload.get().start();
        final String fmt = adRequest.getFmt();
        for (VidInfo.UrlItem urlItem : urlList) {
            if (urlItem == null || Utils.isEmpty(urlItem.getUrlList())) {
                continue;
            }
            String vid = urlItem.getVid();
            String url = urlItem.getUrlList().get(0);
            if (TextUtils.isEmpty(vid) || !Utils.isHttpUrl(url)) {
                continue;
            }
            SLog.d(TAG, "download ready: " + vid);
            OfflineFetchRunnable runnable = new OfflineFetchRunnable(
                    vid, generateFileName(vid, fmt),
                    generateTempFileName(vid, fmt), url, urlItem.getMd5());
            OfflineDownload.get().execute(runnable);
        }
    }

    /**
     * Collects distinct vids and joins them with "|" (e.g. "a|b") for a single VidInfo lookup;
     * returns null when there is no saved request or no vid.
     */
    private static ArrayList<VidInfo.UrlItem> getVMind(ArrayList<AdItem> items)
    {
        if (adRequest == null) {
            return null;
        }
        HashSet<String> set = new HashSet<String>();
        for (AdItem adItem : items) {
            if (adItem == null || TextUtils.isEmpty(adItem.getVid())) {
                continue;
            }
            set.add(adItem.getVid());
        }
        if (Utils.isEmpty(set)) {
            return null;
        }
        String vid = TextUtils.join("|", set);
        // These setters change the shared adRequest itself, so later uses of it keep offline 3, ad
        // type 1 and the cache flag.
        adRequest.setOffline(3);
        adRequest.setAdType(1);
        adRequest.setCache(true);
        ArrayList<VidInfo.UrlItem> urlList = new VidInfo(adRequest, vid).getUrlItemList();
        SLog.d(TAG, "Offline: " + urlList);
        return urlList;
    }

    /**
     * Advances the rotation counter of the slot at lcount after its ad plays and saves the index,
     * so the next getAdResponse() may pick a different order for that slot. lcount of 0 or less,
     * or an empty index, does nothing.
     */
    public static void addPlayRound(int lcount)
    {
        SLog.d(TAG, "addPlayRound: " + lcount + adIndex);
        if (adIndex == null || Utils.isEmpty(adIndex.indexes) || lcount <= 0) {
            return;
        }
        Index index = adIndex.getIndex(lcount);
        SLog.d(TAG, "addPlayRound: " + index);
        if (index != null) {
            // Wraps at ROUND_SUM: 65535 becomes 0.
            index.playRound = (index.playRound + 1) % ROUND_SUM;
            save(adIndex, FILE_AD_INDEX);
        }
    }

    /**
     * Serializes into memory first and opens the file only after that succeeds, so a serialization
     * failure leaves the previous file untouched. Nothing is written when the data directory is
     * missing.
     */
    private static void save(Object object, String fileName)
    {
        SLog.d(TAG, "save: " + object);
        if (object == null || getDataDir() == null) {
            return;
        }

        File dir = new File(getDataDir());
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        File file = new File(dir, fileName);

        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream(4096);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.flush();

            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            baos.flush();
            SLog.d(TAG, "save SUC-->" + file.getAbsolutePath());
        } catch (IOException e) {
            SLog.e(TAG, "save offline:" + e);
        }
        finally {
            AdIO.close(oos);
            AdIO.close(baos);
            AdIO.close(fos);
        }
    }

    /**
     * Restores the saved request, orders, index and r90 URL; for any app other than
     * AdCoreSetting.APP.VIDEO all stay null, so getAdResponse() returns null there.
     */
    private static void recovery()
    {
        SLog.d(TAG, "recovery");
        if (AdSetting.getApp() != AdCoreSetting.APP.VIDEO) {
            SLog.w(TAG, "recovery stop, not qqlive");
            return;
        }
        getRequest();
        SLog.d(TAG, "recovery: " + adRequest);

        getAdOrders();
        SLog.d(TAG, "recovery: " + adOrder);

        getAdIndex();
        SLog.d(TAG, "recovery: " + adIndex);
        if (getSP() != null) {
            r90Url = getSP().getString(SP_KEY_R90, null);
        }
        SLog.d(TAG, "recovery: " + r90Url);
    }

    /**
     * Any read or class mismatch error is logged and leaves adIndex as it was, null at class load.
     */
    private static void getAdIndex()
    {
        SLog.d("getAdIndex1");
        if (getDataDir() == null) {
            SLog.d(TAG, "getDataDir() == null");
            return;
        }
        File dir = new File(getDataDir());
        if (!dir.exists() || !dir.isDirectory()) {
            SLog.d(TAG, "!file.exists() || !file.isDirectory()");
            return;
        }

        File file = new File(dir, FILE_AD_INDEX);

        if (!file.exists() || !file.isFile()) {
            SLog.d(TAG, "FILE_AD_INDEX NULL");
            return;
        }

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            SLog.d("getAdIndex2");
            ois = new ObjectInputStream(bis);
            SLog.d("getAdIndex3");
            Object object = ois.readObject();
            SLog.d("getAdIndex4:" + object);
            if (object instanceof OfflineAdIndex) {
                SLog.d("getAdIndex5");
                adIndex = (OfflineAdIndex)object;
            }
        } catch (Throwable t) {
            SLog.e(TAG, "recovery: " + t);
        } finally {
            AdIO.close(ois);
            AdIO.close(bis);
            AdIO.close(fis);
        }
    }

    /**
     * Like getAdIndex(), but also drops expired orders right after loading so stale orders are
     * never served after a restart.
     */
    private static void getAdOrders()
    {
        if (getDataDir() == null) {
            SLog.d(TAG, "getDataDir() == null");
            return;
        }
        File file = new File(getDataDir());
        if (!file.exists() || !file.isDirectory()) {
            SLog.d(TAG, "!file.exists() || !file.isDirectory()");
            return;
        }

        file = new File(file, FILE_AD_ORDERS);

        if (!file.exists() || !file.isFile()) {
            SLog.d(TAG, "FILE_AD_ORDERS NULL");
            return;
        }

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            ois = new ObjectInputStream(bis);
            Object object = ois.readObject();
            if (object instanceof OfflineAdOrder) {
                adOrder = (OfflineAdOrder)object;
            }
        } catch (Throwable t) {
            SLog.e(TAG, "recovery: " + t);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }

        if (adOrder != null) {
            adOrder.removeExpired();
        }
    }

    /**
     * A missing key passes null to AdRequest.fromString.
     */
    private static void getRequest()
    {
        if (getSP() != null) {
            adRequest = AdRequest.fromString(getSP().getString(SP_KEY_REQUEST, null));
        }
    }

    /**
     * One ad slot of the offline index: its position (lcount), the oids allowed there, a sum used
     * with playRound when picking an order, and its ad type. The fixed serialVersionUID keeps
     * saved AD_INDEX files readable while the fields stay compatible.
     */
    public static class Index implements Serializable {
        private static final long serialVersionUID = -7087398694194028585L;
        String adType;
        int lcount;
        /**
         * Starts at a random value in [0, 65536) when built. Java deserialization does not run
         * this initializer, so a restored Index keeps its saved round.
         */
        int playRound = (int)(Math.random() *  ROUND_SUM);
        int sum;
        ArrayList<String> oidList = new ArrayList<String>(4);

        /**
         * Returns null unless Utils.isNumeric accepts both sum and lcount; oidList is split on
         * commas, so "11,22" gives ["11", "22"], and an empty string leaves the list empty.
         */
        public static Index fromParams(String sum, String lcount, String adType,
                String oidList)
        {
            if (!Utils.isNumeric(sum) || !Utils.isNumeric(lcount)) {
                return null;
            }

            Index index = new Index();
            if (!TextUtils.isEmpty(oidList)) {
                String[] strArray = oidList.split(",");
                if (strArray != null && strArray.length > 0) {
                    for (String s: strArray) {
                        index.oidList.add(s);
                    }
                }
            }
            index.lcount = Integer.parseInt(lcount);
            index.adType = adType;
            index.sum = Integer.parseInt(sum);
            return index;
        }

        /**
         * Same as the string form but takes numbers directly, so it never returns null.
         */
        public static Index fromParams(int sum, int lcount, String adType,
                String oidList)
        {
            Index index = new Index();
            if (!TextUtils.isEmpty(oidList)) {
                String[] strArray = oidList.split(",");
                if (strArray != null && strArray.length > 0) {
                    for (String s: strArray) {
                        index.oidList.add(s);
                    }
                }
            }
            index.adType = adType;
            index.lcount = lcount;
            index.sum = sum;
            return index;
        }

        public void setLcount(int lcount)
        {
            this.lcount = lcount;
        }

        public void setSum(int sum)
        {
            this.sum = sum;
        }

        /**
         * Dash-joined fields, e.g. ad type "1", lcount 2, round 300, sum 4 and oids [a, b] give
         * "1-2-300-4-[a, b]".
         */
        @Override
        public String toString() {
            return adType + "-" + lcount + "-" + playRound + "-" + sum
                    + "-" + oidList;
        }

    }

}
