/*
 * Global static entry point of the ad SDK. init stores the application context, turns on debug
 * logging for debuggable apps, and starts an optional native module found by reflection. The class
 * also holds the ad-load and landing-page provider callbacks, which stay null until set. It
 * forwards offline video download updates to the ad store and then to the offline service.
 * getContext returns null until init has run.
 */
package com.tencent.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.common.ServiceManager;
import com.tencent.ads.common.offlineservice.OfflineVideoInfo;
import com.tencent.ads.provider.AdLoadProvider;
import com.tencent.ads.provider.SpaLandingPageProvider;
import com.tencent.ads.service.AdStore;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 广告SDK的公开接口类，主要提供SDK相关的全局配置接口
 */
public class AdManager {
	private static final String TAG = "AdManager";

	private static Context mContext;
    private static AdLoadProvider adLoadProvider;
    private static SpaLandingPageProvider spaLandingPageProvider;

    /**
	 * 初始化AdManager
	 *
	 * @param context
	 *            上下文
	 */
	public static void init(Context context){
		// A null context throws here. The application context is kept rather than the caller's,
		// while initLegoNative below still receives the caller's context.
		mContext = context.getApplicationContext();

        // 可调试的应用开启调试日志
        if ((AdManager.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            SLog.setDebug(true);
        }

        initLegoNative(context);
	}

    /**
     * Calls a static init(Context) on the module class. Any failure is logged as the same warning
     * and swallowed, so init still completes: the class may be absent, the method may be missing,
     * or the call may throw.
     */
    private static void initLegoNative(Context context) {
        // 通过反射加载LNManager
        Class lnManagerClass;
        try {
            lnManagerClass = Class.forName("com.tencent.ads.legonative.LNManager");
            if (lnManagerClass == null) {
                SLog.w(TAG, "initLegoNative failed: not support");
            } else {
                // 直接调用init
                Method method = lnManagerClass.getMethod("init", Context.class);
                method.invoke(null, context);
            }
        } catch (Throwable e) {
            SLog.w(TAG, "initLegoNative failed: not support");
        }
    }

	public static void stop(){
		ServiceManager.getInstance().stop();
	}

    /**
     * 获取广告SDK上下文
     *
     * @return
     * 	广告SDK上下文
     */
    public static Context getContext() {
        return mContext;
    }

	/**
	 * 调用这个方法，通知广告SDK某些离线视频的下载状态变了。
	 * @param offlineVideoInfoList 视频下载状态对象的列表
	 */
	public static void notifyOfflineVideoDownload(List<OfflineVideoInfo> offlineVideoInfoList) {
        // 缓存 offlineVideoInfo 信息
        AdStore.getInstance().addOfflineVideoList(offlineVideoInfoList);
        // 处理视频下载的结果
        ServiceManager.getOfflineService().update(offlineVideoInfoList);
	}

    /**
     * 设置广告请求提供者
     * @param provider 广告请求回调
     */
    public static synchronized void setAdLoadProvider(AdLoadProvider provider) {
        // Reads and writes of this provider are synchronized on the AdManager class; the
        // landing-page provider's accessors are not.
        adLoadProvider = provider;
    }

    public static void setSpaLandingPageProvider(SpaLandingPageProvider provider) {
        spaLandingPageProvider = provider;
    }

    public static synchronized AdLoadProvider getAdLoadProvider() {
        return adLoadProvider;
    }

    public static SpaLandingPageProvider getSpaLandingPageProvider() {
        return spaLandingPageProvider;
    }
}
