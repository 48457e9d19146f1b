/*
 * Builds each kind of player ad by reflection, so the ad implementations can be absent. Every
 * Create method first needs a non-null Context and logs and returns null without one. Five of the
 * seven also return null, unlogged, when their view or data argument is null. Otherwise create
 * loads the matching Impl class of this package. initAdSdk and initAdAssets configure the
 * AppAdConfig singleton instead.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.ads.service.AppAdConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * 广告工厂类 负责创建广告
 */
public class VideoAdFactory
{
    
    private static String TAG = "MediaPlayerMgr";

    /**
     * Makes an ad of the given implementation class of this package. As with the player UI
     * (UIFactoryCreate), the ad implementations are loaded by name, so the player works without
     * them: a class that is missing or cannot be made gives null, which callers treat as no ad.
     */
    private static Object create(String implName, Class<?>[] types, Object... args) {
        try {
            // implName is a simple class name, e.g. "VideoPreAdImpl" loads
            // com.tencent.qqlive.mediaplayer.videoad.VideoPreAdImpl.
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.videoad." + implName);
            // getConstructor matches a public constructor by exact parameter types, so each Impl
            // must declare one with precisely the caller's types, e.g. (Context, IVideoViewBase).
            return clazz.getConstructor(types).newInstance(args);
        } catch (Throwable e) {
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG, "create " + implName + " failed: " + e);
            return null;
        }
    }

    public static IVideoPreAdBase CreateVideoPreAdBase(Context context, IVideoViewBase videoViewBase) {    

        if (context == null)
        {   
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoPreAdBase, context is null ");
            return null;
        }
        // videoViewBase is not checked, so a null view reaches the constructor. The cast sits
        // outside create's try, so a loaded class that is not an IVideoPreAdBase throws
        // ClassCastException here instead of giving null.
        return (IVideoPreAdBase) create("VideoPreAdImpl", new Class<?>[]{Context.class, IVideoViewBase.class}, context, videoViewBase);
    }

    public static IVideoMidAdBase CreateVideoMidAdBase(Context context, IVideoViewBase videoViewBase) {

        if (context == null)
        {
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoMidAdBase, context is null ");
            return null;
        }

        if (videoViewBase == null) {
            return null;
        }
        return (IVideoMidAdBase) create("VideoMidAdImpl", new Class<?>[]{Context.class, IVideoViewBase.class}, context, videoViewBase);
    }

    public static IIvbAdBase CreateVideoIvbAdBase(Context context, Object param) {

        if (context == null) {
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoIvbAdBase, context is null ");
            return null;
        }

        if (param == null) {
            return null;
        }

        // param is typed Object, so any non-null value goes to a (Context, Object) constructor.
        return (IIvbAdBase) create("VideoIvbAdImpl", new Class<?>[]{Context.class, Object.class}, context, param);
    }

    public static ISuperIvbAdBase CreateVideoSuperIvbAdBase(Context context, Object data, Object object) {

        if (context == null) {
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoSuperIvbAdBase, context is null ");
            return null;
        }

        // Only data must be non-null; object may be null and still reaches the three-argument
        // constructor.
        if (data == null) {
            return null;
        }

        return (ISuperIvbAdBase) create("VideoSuperIvbAdImpl", new Class<?>[]{Context.class, Object.class, Object.class}, context, data, object);
    }

    public static IVideoPauseAdBase CreateVideoPauseAdBase(Context c, ViewGroup vg) {

        if (c == null) {
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoPauseAdBase, context is null ");
            return null;
        }

        // The pause ad is built on a ViewGroup, not on an IVideoViewBase like the others.
        if (vg == null) {
            return null;
        }

        return (IVideoPauseAdBase) create("VideoPauseAdImpl", new Class<?>[]{Context.class, ViewGroup.class}, c, vg);
    }
    
    public static IVideoPostrollAdBase CreateVideoPostrollAdBase(Context context, IVideoViewBase videoViewBase) {    

        if (context == null)
        {
            QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoPostrollAdBase, context is null ");
            return null;
        }

        if (videoViewBase == null) {
            return null;
        }
        
        return (IVideoPostrollAdBase) create("VideoPostrollAdImpl", new Class<?>[]{Context.class, IVideoViewBase.class}, context, videoViewBase);
    }
    
    public static void initAdSdk(){
    	// The channel id is read from PlayerStrategy when this runs and stored on the AppAdConfig
    	// singleton.
    	AppAdConfig.getInstance().setChid(PlayerStrategy.getAdChId());
    }
    
    public static void initAdAssets(String path){
    	AppAdConfig.getInstance().setAssetsPath(path);
    }

	public static IVideoLoopAdBase CreateVideoLoopAdBase(Context context, IVideoViewBase videoViewBase) {
		if (context == null)
		{
		    QLogUtil.printTag("VideoAdFactory", 0, 10, TAG,"CreateVideoLoopAdBase, context is null ");
		    return null;
		}
		// As with the pre-roll ad, a null videoViewBase is passed to the constructor unchanged.
		return (IVideoLoopAdBase) create("VideoLoopAdImpl", new Class<?>[]{Context.class, IVideoViewBase.class}, context, videoViewBase);
	}

    
    
}
