package com.tencent.ads.common.dataservice.lives.impl;

import com.tencent.ads.common.dataservice.lives.AsyncInjector;
import com.tencent.ads.common.dataservice.lives.CacheType;
import com.tencent.ads.common.dataservice.lives.LivesRequest;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdMonitor;

import java.util.HashMap;
import java.util.Map;

/** A lview request for one ad type, with its parameters. */
public class BasicLivesRequest implements LivesRequest {
    private final int adType;
    private Map<String, String> params = new HashMap<String, String>();
    private String requestId;
    private AdMonitor monitor;
    private AsyncInjector asyncInjector;
    private CacheType cacheType = CacheType.NORMAL;
    private boolean offline;
    private boolean loadByJce;
    private volatile boolean canceled;

    public BasicLivesRequest(int adType) {
        this.adType = adType;
    }

    @Override
    public String url() { return AdConfig.getInstance().getLviewUrl(); }
    @Override
    public String requestId() { return requestId; }
    @Override
    public String adTypeString() { return String.valueOf(adType); }
    @Override
    public Map<String, String> params() { return params; }
    @Override
    public CacheType cacheType() { return cacheType; }
    @Override
    public AsyncInjector asyncInjector() { return asyncInjector; }
    @Override
    public boolean isCanceled() { return canceled; }

    public int getAdType() { return adType; }
    public void setParams(Map<String, String> params) { this.params = params == null ? new HashMap<String, String>() : params; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setMonitor(AdMonitor monitor) { this.monitor = monitor; }
    public AdMonitor getMonitor() { return monitor; }
    public void setAsyncInjector(AsyncInjector injector) { this.asyncInjector = injector; }
    public void setCacheType(CacheType cacheType) { this.cacheType = cacheType; }
    public void setOffline(boolean offline) { this.offline = offline; }
    public boolean isOffline() { return offline; }
    /** Whether the service answers in JCE; the stand-in service answers JSON either way. */
    public void setLoadByJce(boolean loadByJce) { this.loadByJce = loadByJce; }
    public void cancel() { canceled = true; }
}
