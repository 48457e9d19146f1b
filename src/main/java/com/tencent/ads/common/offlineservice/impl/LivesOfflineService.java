/*
 * Prefetches ads for videos ahead of offline viewing: each update builds an ad request for a
 * video, records it by request id, and posts it to a handler on the ad daemon looper. There the
 * cached copy's age is checked against the configured refresh interval, and only stale entries are
 * executed through the lives service with this object as callback. While a request runs, the
 * injector preloads super-corner creative files and converts the raw answer using the recorded
 * request. The record is dropped when the request is skipped, throws, finishes or fails.
 */
package com.tencent.ads.common.offlineservice.impl;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.adcore.common.utils.AdDaemon;
import com.tencent.adcore.utility.SLog;
import com.tencent.ads.common.dataservice.lives.AsyncInjector;
import com.tencent.ads.common.dataservice.lives.CacheType;
import com.tencent.ads.common.dataservice.lives.LivesRequest;
import com.tencent.ads.common.dataservice.lives.LivesRequestHandler;
import com.tencent.ads.common.dataservice.lives.LivesResponse;
import com.tencent.ads.common.dataservice.lives.impl.BasicLivesRequest;
import com.tencent.ads.common.dataservice.lives.impl.DefaultLivesService;
import com.tencent.ads.common.offlineservice.OfflineService;
import com.tencent.ads.common.offlineservice.OfflineVideoInfo;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.CreativeItem;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdException;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdResponseCreator;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.FileCache;
import com.tencent.ads.utility.LivesUtils;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivesOfflineService implements LivesRequestHandler, OfflineService {
    final static String TAG = LivesOfflineService.class.getSimpleName();
    /**
     * Lives service that supplies both the response cache checked for freshness and the executor
     * of stale requests.
     */
    DefaultLivesService lview;
    /**
     * Entries are added in createRequest and removed when a request is skipped as fresh, throws,
     * finishes or fails; convertResponse answers with error 505 if the id is missing.
     */
    Map<String, AdRequest> adRequestMap = new HashMap<String, AdRequest>();

    public LivesOfflineService(DefaultLivesService viewService) {
        lview = viewService;
    }

    @Override
    public void update(OfflineVideoInfo info) {
        // Without network the video is skipped entirely, with nothing queued or recorded, so a
        // later update call must retry it.
        if (!SystemUtil.isNetworkAvailable()) {
            SLog.w(TAG, "update cancel: network unavailable");
            return;
        }

        boolean cornerAdEnable = AdConfig.getInstance().isJoinAnchorAd();
        // Type 15 also asks for anchor ads, and createRequest adds anchor=1 for it; otherwise type
        // 9 is used.
        int adType = cornerAdEnable ? 15 : 9;
        BasicLivesRequest request = createRequest(adType, info);
        request.setCacheType(CacheType.CACHE_FIRST);

        Session session = new Session(request, this);
        // The freshness check and execution run on the daemon looper, not on the caller's thread;
        // the handler ignores the message code and looks only at the payload's type.
        dhandler.sendMessage(dhandler.obtainMessage(1, session));
    }

    /**
     * Carries a request together with the callback that should receive its lifecycle events,
     * passed through the handler message.
     */
    static class Session {
        public LivesRequest request;
        public LivesRequestHandler handler;

        public Session(LivesRequest request, LivesRequestHandler handler) {
            this.request = request;
            this.handler = handler;
        }
    }

    @Override
    public void update(List<OfflineVideoInfo> infos) {
        // Each video is checked and queued independently, so network availability is tested again
        // for every item.
        for (OfflineVideoInfo info: infos) {
            update(info);
        }
    }

    /**
     * Builds the ad request from the stored user identity and records it under its id, then wraps
     * its ping parameters in a lives request that shares the same id and monitor, so the response
     * can be matched back.
     */
    private BasicLivesRequest createRequest(int adType, OfflineVideoInfo info) {
        // 构造AdRequest
        AdRequest adRequest = new AdRequest(info.getVid(), info.getCid(), adType);
        adRequest.setUin(AdStore.getInstance().getUin());
        adRequest.setPu(AdStore.getInstance().getPu());
        adRequest.setLoginCookie(AdStore.getInstance().getLoginCookie());
        adRequest.setGuid(AdStore.getInstance().getGuid());

        // 设置offline标记
        adRequest.setOffline(3);

        // Recorded before the lives request exists, so even a request later skipped as fresh holds
        // an entry until the handler removes it.
        adRequestMap.put(adRequest.getRequestId(), adRequest);

        // 构造LivesRequest
        BasicLivesRequest request = new BasicLivesRequest(adType);
        request.setOffline(true);
        Map<String, String> newParams = AdPing.getLViewMap(adRequest, true);
        newParams.put("off_cache", "1");
        if (15 == adType) {
            newParams.put("anchor", "1");
        }
        request.setParams(newParams);

        request.setMonitor(adRequest.getAdMonitor());
        request.setRequestId(adRequest.getRequestId());
        // The injector below preloads creative files and turns the raw answer into the final
        // result for this request.
        request.setAsyncInjector(scFetcher);
        request.setLoadByJce(LivesUtils.checkAdLoadByJce(adType));
        return request;
    }

    /**
     * Hooks the lives service calls while a request runs: fetchFodder preloads material files, and
     * convertResponse builds the result object.
     */
    private final AsyncInjector scFetcher = new AsyncInjector() {

        @Override
        public ErrorCode fetchFodder(VideoInfo adInfo) {
            AdItem[] adItems = adInfo.getAdItem();
            // An empty item list means there is nothing to preload; the method returns null on
            // every path.
            if (adItems.length <= 0) {
                return null;
            }

            for (AdItem adItem : adItems) {
                // Only super-corner items are preloaded, and items whose oid is 1 are skipped.
                if (!AdParam.AD_TYPE_SUPER_CORNER.equals(adItem.getType())) {
                    continue;
                }

                if (adItem.getOid() == 1) {
                    continue;
                }

                CreativeItem[] creativeItems = adItem.getCreativeItems();
                if (creativeItems == null || creativeItems.length == 0) {
                    continue;
                }

                for (CreativeItem creativeItem : creativeItems) {
                    CreativeItem.MaterialItem mItem = creativeItem.getValidMaterialItem();
                    if (mItem == null) {
                        continue;
                    }

                    // A cost of -1 marks a material whose file was not found in the cache; on a
                    // hit it becomes the load time in ms, e.g. a start of 1000 and an end of 1040
                    // gives 40.
                    mItem.setCost(-1L);

                    String fileUrl = mItem.getUrl();
                    String fileMd5 = mItem.getMd5();
                    long start = SystemClock.elapsedRealtime();
                    File cachedFile = FileCache.loadVideo(fileUrl, fileMd5);
                    if (cachedFile != null) {
                        mItem.setFile(cachedFile);
                        mItem.setCost(SystemClock.elapsedRealtime() - start);
                    }
                }
            }
            return null;
        }

        @Override
        public Object convertResponse(LivesRequest lRequest, VideoInfo vInfo) {
            // The id leads back to the AdRequest recorded in createRequest; if that entry was
            // already removed, an error code is returned instead of a response.
            AdRequest request = adRequestMap.get(lRequest.requestId());
            if (request == null) {
                return new ErrorCode(505, "Something happened wrong internally.");
            }

            AdResponseCreator creator = new AdResponseCreator(request);
            Object result = null;
            try {
                result = creator.create(lRequest, vInfo);
            } catch (AdException e) {
                result = e.getErrorCode();
            }

            return result;
        }

    };

    /**
     * Runs on the ad daemon looper, so every freshness check and exec call is handled one at a
     * time on that thread.
     */
    private final Handler dhandler = new Handler(AdDaemon.looper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages are matched by payload type only; anything else is ignored.
            if (msg.obj instanceof LivesOfflineService.Session) {
                Session session = (Session) msg.obj;
                if (session.request == null) {
                    return;
                }

                try {
                    // Age of the cached response in ms, measured from the time stored in the
                    // cache.
                    long t = lview.cache().getTime(session.request);
                    long expired = System.currentTimeMillis() - t;
                    float configHour = AdConfig.getInstance().getOfflineUpdateTime();
                    // A zero or negative configured value falls back to INTERVAL, i.e. 2 hours.
                    if (configHour <= 0) {
                        configHour = INTERVAL;
                    }
                    // Threshold in ms: 2 hours gives 2 * 3,600,000 = 7,200,000, so an entry
                    // 7,300,000 ms old is refetched and one 3,600,000 ms old is skipped; the float
                    // product also allows fractional hours, such as 0.5 giving 1,800,000.
                    if (expired > configHour * 60 * 60 * 1000) {
                        lview.exec(session.request, session.handler);
                    } else {
                        // A skipped request never reaches the callbacks, so its record is dropped
                        // here.
                        adRequestMap.remove(session.request.requestId());
                        if (SLog.isDebug()) {
                            StringBuilder buf = new StringBuilder();
                            buf.append("offline update cancel (");
                            buf.append(session.request.adTypeString()).append(',');
                            buf.append(expired / 60000).append("min");
                            buf.append(") ").append(session.request.url());
                            SLog.d(TAG, buf.toString());
                        }
                    }
                } catch (Throwable e) {
                    SLog.e(TAG, "update failed", e);
                    // Any error in the check or exec also drops the record, so the entry does not
                    // stay behind.
                    adRequestMap.remove(session.request.requestId());
                }
                // Logged for every session, whether it was executed, skipped or failed.
                SLog.i(TAG, "dhandler update:" + session.request.url() + " extra:" + session.request.requestId());
            }
        }
    };

    /**
     * Fallback refresh interval in hours, used when the configured offline update time is zero or
     * negative.
     */
    private static final int INTERVAL = 2; // default: 2 hours

    @Override
    public void onRequestStart(LivesRequest request) {
        if (SLog.isDebug()) {
            StringBuilder buf = new StringBuilder();
            buf.append("offline update start (");
            buf.append(request.adTypeString());
            buf.append(") ").append(request.url());
            SLog.d(TAG, buf.toString());
        }
    }

    @Override
    public void onRequestFinish(LivesRequest request, LivesResponse response) {
        if (SLog.isDebug()) {
            StringBuilder buf = new StringBuilder();
            buf.append("offline update success (");
            buf.append(request.adTypeString());
            buf.append(") ").append(request.url());
            SLog.d(TAG, buf.toString());
        }

        // The request is complete, so convertResponse no longer needs its record.
        adRequestMap.remove(request.requestId());
    }

    @Override
    public void onRequestFailed(LivesRequest request, LivesResponse response) {
        if (SLog.isDebug()) {
            StringBuilder buf = new StringBuilder();
            buf.append("offline update fail (");
            buf.append(request.adTypeString());
            buf.append(") ").append(request.url());
            buf.append("      ").append(response.error());
            SLog.d(TAG, buf.toString());
        }

        // A failed request is removed as well, so failures leave no entry behind in the map.
        adRequestMap.remove(request.requestId());
    }
}
