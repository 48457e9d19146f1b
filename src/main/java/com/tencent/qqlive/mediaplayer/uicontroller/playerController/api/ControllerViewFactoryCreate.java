/*
 * Creates the player's loading view, media controller view and play-error view by reflection from
 * their fully qualified class names, and returns each as an Object the caller must cast. Each
 * method follows the same steps: load the class, look up a public constructor by exact parameter
 * types, then call newInstance with the arguments. Any failure at any step, including an exception
 * thrown inside the constructor, is caught as Throwable, logged as text, and the method returns
 * null.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController.api;

import java.lang.reflect.Constructor;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

public class ControllerViewFactoryCreate {

	
	/**
	 * 通过反射创建 Loading
	 * @param context
	 * @return
	 */
	public static Object createLoading(Context context){
		Object object = null;
		try {
			 Class<?> loadingClass = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.playerController.Loading");
					 // The Loading class must expose a public constructor taking just a Context.
					 Constructor<?> controllerViewConstructor = loadingClass.getConstructor(
							 Class.forName("android.content.Context")); 
					 object = controllerViewConstructor.newInstance(context);
	        } catch (Throwable e) {
	        	QLogUtil.printTag("",0,20, "MediaPlayerMgr", e.toString());
	        }
		return object;
	}
	
	/**
	 * 通过反射创建 MediaControllerView
	 * @param context
	 * @param listener
	 * @param showControls
	 * @param isPadAndMiniPlayer
	 * @return
	 */
	public static Object createMediaControllerView(Context context,  UIControllerListener listener,Boolean showControls,boolean isPadAndMiniPlayer){
		Object object = null;
		try {
			 Class<?> controllerViewClass = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.playerController.MediaControllerView");
			 
					 // Both flags are looked up as java.lang.Boolean, so the target constructor
					 // must declare boxed Boolean parameters.
					 Constructor<?> controllerViewConstructor = controllerViewClass.getConstructor(
							 Class.forName("android.content.Context"), Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener"), Class.forName("java.lang.Boolean"),Class.forName("java.lang.Boolean")); 
					 // The primitive isPadAndMiniPlayer is autoboxed to Boolean for the varargs
					 // call; a null showControls is passed through as null.
					 object = controllerViewConstructor.newInstance(context,listener,showControls,isPadAndMiniPlayer);
	        } catch (Throwable e) {
	        	QLogUtil.printTag("",0,20, "MediaPlayerMgr", e.toString());
	        }
		return object;
	}
	

	/**
	 * 通过反射创建 Playerror
	 * @param context
	 * @param errorType
	 * @param iErrCode
	 * @param iHttpCode
	 * @param sErrMsg
	 * @param errorReport
	 * @param uicontrollerlistener
	 * @return
	 */
	public static Object createPlayError(Context context,int errorType,int iErrCode,int iHttpCode,String sErrMsg,Object errorReport,UIControllerListener uicontrollerlistener) {
		Object object = null;
		try {
			 Class<?> playerrorClass = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.playerController.Playerror");
					 // The three codes are looked up as Integer.class, so the target constructor
					 // must declare boxed Integer parameters; errorReport must be declared exactly
					 // as Object.
					 Constructor<?> PlayerrorConstructor = playerrorClass.getConstructor(
							 Class.forName("android.content.Context"),Integer.class, Integer.class, Integer.class, Class.forName("java.lang.String"),Object.class,Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener")); 
					 // The int arguments errorType, iErrCode and iHttpCode are autoboxed to
					 // Integer to fit the varargs call.
					 object = PlayerrorConstructor.newInstance(context,errorType,iErrCode,iHttpCode,sErrMsg,errorReport,uicontrollerlistener);
	        } catch (Throwable e) {
	        	QLogUtil.printTag("",0,20, "MediaPlayerMgr", e.toString());
	        }
		return object;
	}
}
