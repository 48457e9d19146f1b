/*
 * Builds the DLNA controller view by reflection: it loads the class by its fully qualified name,
 * finds its public (Context, UIControllerListener, ViewGroup) constructor and casts the new
 * instance to IDlnaController. Any failure while loading, constructing or casting is logged and
 * gives back null, so callers must check the result. It also keeps a static assets path that
 * initPlayerAssets sets.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.dlna.api;

import java.lang.reflect.Constructor;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

public class IDlnaFactoryCreate {
	
	
	/**
	 * 通过反射创建 DlnaControllerView
	 * @param context
	 * @param listener
	 * @param parent
	 * @return
	 */
	public static IDlnaController createDlnaMediaController(Context context, UIControllerListener listener,ViewGroup parent){
		IDlnaController controller = null;
		try {
			 Class<?> playerControllerClass = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.dlna.DlnaControllerView");
					 
					 Constructor<?> ControllerConstructor = playerControllerClass.getConstructor(
							 Class.forName("android.content.Context"), Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener"),Class.forName("android.view.ViewGroup")); 
					 // If the loaded class does not implement IDlnaController, the
					 // ClassCastException is caught below and null is returned.
					 controller = (IDlnaController) ControllerConstructor.newInstance(context,listener,parent);
					 
	        } catch (Throwable e) {
	        	QLogUtil.e("MediaPlayerMgr", e);
	        }
		return controller;
	}

	/**
	 * Shared static state, null until initPlayerAssets runs; each later call overwrites it.
	 */
	public static String assetsFilePath = null;
	/**
	 * 初始化路径
	 */
	public static void initPlayerAssets(String log_dir_url){
		assetsFilePath = log_dir_url;
	}
	
}
