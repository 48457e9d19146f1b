/*
 * Builds UI components by reflection from class names held as strings, so callers can still link
 * and run when those classes are absent. Both create methods return null when UIconfig.mScheme is
 * NONE_STYLE, and also when loading or constructing the class fails; getIsRecommand falls back to
 * false on failure. Every failure is logged and swallowed rather than thrown.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.api;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/**
 * UI工厂方法创建工具类 
 *
 */

public class UIFactoryCreate {

	/**
	 * Stays null until initPlayerAssets is called; each later call overwrites the earlier path.
	 */
	public static String assetsFilePath = null;
	/**
	 * 播放器资源文件路径设置
	 */
	public static void initPlayerAssets(String path){
		assetsFilePath = path;
	}
	
	/**
	 * 通过反射创建UI API controller，NONE_STYLE或失败时返回null
	 */
	public static IUIController createMediaController(Context context){
		IUIController uiController = null;
		try {
			// This check returns null for NONE_STYLE before any class is loaded.
			if (UIconfig.mScheme == UIconfig.SCHEME.NONE_STYLE) {
				return null;
			}
			Class<?> clazz =Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIController");
			// Needs a public constructor taking exactly one Context; a missing class or
			// constructor lands in the catch below.
			Constructor<?> constructor = clazz.getConstructor(Class.forName("android.content.Context"));
			Object contollerObject = constructor.newInstance(context);
			uiController = (IUIController) contollerObject;
		} catch (Throwable e) {
			QLogUtil.e("MediaPlayerMgr", e);
		}

		return uiController ;
	}
	
	/**
	 * 通过反射创建播放插件，NONE_STYLE或失败时返回null
	 */
	public static PluginBase createMediaControllerPlugin(Context context,ViewGroup parent){
		PluginBase plugin = null;
		try {
			if (UIconfig.mScheme == UIconfig.SCHEME.NONE_STYLE) {
				return null;
			}
			Class<?> clazz =Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerPlugin");
			// Needs a public (Context, ViewGroup) constructor; parent is passed through unchecked.
			Constructor<?> constructor = clazz.getConstructor(Class.forName("android.content.Context"),Class.forName("android.view.ViewGroup"));
			Object contollerObject = constructor.newInstance(context,parent);
			plugin = (PluginBase) contollerObject;
		} catch (Throwable e) {
			QLogUtil.e("MediaPlayerMgr", e);
		}

		return plugin ;		
	}
	
	/**
	 * 是否显示推荐剧集信息，获取失败时返回false
	 */
	public static boolean getIsRecommand(){
		boolean isRecommand = false;
		try {
			// Unlike the two create methods, this does not check UIconfig.mScheme, so it loads the
			// controller class even under NONE_STYLE.
			Class<?> clazz =Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIController");
			// invoke(null) works only if getIsRecommand is static and takes no arguments; a null
			// or non-Boolean result fails in the cast or unboxing, is caught, and leaves false.
			Object resultObjec = clazz.getMethod("getIsRecommand").invoke(null);
			isRecommand = (Boolean) resultObjec;
		} catch (Throwable e) {
			QLogUtil.e("MediaPlayerMgr", e);
		}
		return isRecommand;
	}

}
