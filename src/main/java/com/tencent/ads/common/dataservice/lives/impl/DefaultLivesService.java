package com.tencent.ads.common.dataservice.lives.impl;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.ads.common.dataservice.lives.AsyncInjector;
import com.tencent.ads.common.dataservice.lives.LivesRequest;
import com.tencent.ads.common.dataservice.lives.LivesRequestHandler;
import com.tencent.ads.common.dataservice.lives.LivesResponse;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.view.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends lview requests to the ad service (AdConfig's address) on the SDK's background pool, parses
 * the answer and runs the request's injector on it. Remembers when each request was last answered.
 */
public class DefaultLivesService implements com.tencent.ads.common.dataservice.lives.LivesService {
    private static final String TAG = "DefaultLivesService";
    private final Cache cache = new Cache();

    public Cache cache() { return cache; }

    @Override
    public void exec(final LivesRequest request, final LivesRequestHandler handler) {
        WorkThreadManager.getInstance().getBackgroundThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                execSync(request, handler);
            }
        });
    }

    void execSync(LivesRequest request, LivesRequestHandler handler) {
        if (handler != null) handler.onRequestStart(request);
        String url = InternetService.createUrl(request.url(), request.params(), false, request.requestId());
        String text = InternetService.httpGet(url);
        if (request.isCanceled()) {
            return;
        }
        if (text == null) {
            if (handler != null) handler.onRequestFailed(request, new LivesResponse(null, new ErrorCode(500, "ad service unreachable.")));
            return;
        }
        VideoInfo info;
        try {
            info = VideoInfo.parse(text);
        } catch (Exception e) {
            SLog.e(TAG, "parse failed: " + text, e);
            if (handler != null) handler.onRequestFailed(request, new LivesResponse(null, new ErrorCode(501, "ad response is not valid.")));
            return;
        }
        cache.put(request);
        AsyncInjector injector = request.asyncInjector();
        Object converted = info;
        if (injector != null) {
            ErrorCode fodderError = injector.fetchFodder(info);
            converted = fodderError != null ? fodderError : injector.convertResponse(request, info);
        }
        if (handler != null) handler.onRequestFinish(request, new LivesResponse(converted, null));
    }

    /** When each request (by url and ad type) was last answered. */
    public static class Cache {
        private final Map<String, Long> times = new HashMap<String, Long>();

        private static String key(LivesRequest r) { return r.url() + "#" + r.adTypeString(); }

        synchronized void put(LivesRequest r) { times.put(key(r), System.currentTimeMillis()); }

        public synchronized long getTime(LivesRequest r) {
            Long t = times.get(key(r));
            return t == null ? 0 : t;
        }
    }
}
