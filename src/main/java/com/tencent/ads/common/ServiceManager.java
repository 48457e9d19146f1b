package com.tencent.ads.common;

import com.tencent.ads.common.dataservice.lives.LivesService;
import com.tencent.ads.common.dataservice.lives.impl.DefaultLivesService;
import com.tencent.ads.common.offlineservice.OfflineService;
import com.tencent.ads.common.offlineservice.impl.LivesOfflineService;

/** Holds the SDK's services: the lview service and the offline service on top of it. */
public class ServiceManager {
    private static ServiceManager sInstance;
    private static DefaultLivesService sLivesService;
    private static OfflineService sOfflineService;

    public static synchronized ServiceManager getInstance() {
        if (sInstance == null) sInstance = new ServiceManager();
        return sInstance;
    }

    public static synchronized LivesService getLivesLviewService() {
        if (sLivesService == null) sLivesService = new DefaultLivesService();
        return sLivesService;
    }

    public static synchronized OfflineService getOfflineService() {
        if (sOfflineService == null) {
            getLivesLviewService();
            sOfflineService = new LivesOfflineService(sLivesService);
        }
        return sOfflineService;
    }

    /** Drops the services; the next call makes new ones. */
    public synchronized void stop() {
        sLivesService = null;
        sOfflineService = null;
    }
}
