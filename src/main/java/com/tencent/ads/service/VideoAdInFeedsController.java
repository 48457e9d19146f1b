package com.tencent.ads.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The limits on video ads in feeds: per channel page, no ad until enough requests were made
 * (MIN_REQUESTS_FOR_AD), and at least MIN_INTERVAL_MS between two played ads.
 */
public enum VideoAdInFeedsController {
    INSTANCE;

    static final int MIN_REQUESTS_FOR_AD = 2;
    static final long MIN_INTERVAL_MS = 60 * 1000L;

    private final Map<String, Integer> requests = new HashMap<String, Integer>();
    private long lastPlayTime;

    private static String key(String channelId, String page) {
        return channelId + "#" + page;
    }

    /** Counts a request of a page (or clears the page's count). */
    public synchronized void recordRequestQuantity(String channelId, String page, boolean add) {
        String k = key(channelId, page);
        if (add) {
            Integer n = requests.get(k);
            requests.put(k, n == null ? 1 : n + 1);
        } else {
            requests.remove(k);
        }
    }

    /** Whether the page has not had enough requests for an ad yet. */
    public synchronized boolean reachNoAdLimit(String channelId, String page) {
        Integer n = requests.get(key(channelId, page));
        return n == null || n < MIN_REQUESTS_FOR_AD;
    }

    /** Whether the last feeds ad played too recently. */
    public synchronized boolean reachTimeLimit() {
        return lastPlayTime > 0 && System.currentTimeMillis() - lastPlayTime < MIN_INTERVAL_MS;
    }

    public synchronized void recordPlay() {
        lastPlayTime = System.currentTimeMillis();
    }
}
