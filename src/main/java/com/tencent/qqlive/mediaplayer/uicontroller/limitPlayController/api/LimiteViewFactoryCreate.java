/*
 * Builds the limited-play view by reflection, looking up the public constructor that takes
 * (Context, UIControllerListener, Boolean) and returning the instance as a plain Object. Any
 * class-loading, lookup or constructor failure is logged as text and gives back null.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api;

import java.lang.reflect.Constructor;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

public class LimiteViewFactoryCreate {

	
	/**
	 * 通过反射创建 LimitPlayView
	 * @param context
	 * @param listener
	 * @param showControls
	 * @return
	 */
	public static Object createLimitPlayView(Context context,  UIControllerListener listener,Boolean showControls){
		Object object = null;
		try {
			 Class<?> limitPlayViewClass = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.LimitPlayView");
			 
					 // getConstructor matches parameter types exactly, so a constructor declared
					 // with primitive boolean would not be found and the lookup would throw.
					 Constructor<?> limitPlayViewClassConstructor = limitPlayViewClass.getConstructor(
							 Class.forName("android.content.Context"), Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener"), Class.forName("java.lang.Boolean")); 
					 object = limitPlayViewClassConstructor.newInstance(context,listener,showControls);
	        } catch (Throwable e) {
	        	// Only the exception's toString text is logged, not its stack trace.
	        	QLogUtil.printTag("",0,20, "MediaPlayerMgr", e.toString());
	        }
		return object;
	}

}
