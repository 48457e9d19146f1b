/*
 * Static helpers that decode image assets into drawables, record screen metrics, start another app
 * by deep link or by package, and set object fields by reflection. DRAWABLEFROMASSETS builds its
 * asset path from getDirectory and keeps the chosen AssetManager in a static field, so the first
 * source it picks is the one later calls read from. initParams fills the static screen fields
 * once, and they read zero until it has run. openApp contains a branch that calls openLocalAPP.
 * setFieldValue finds its field with getDeclaredField and opens it with makeAccessible.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.uicontroller.api.UIFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;

public class Utils {
	/**
	 * Screen size in pixels, set by initParams: sWidth is the shorter side and sHeight the longer,
	 * so both stay the same in either orientation. All of these metrics read zero until initParams
	 * has run.
	 */
	public static int sWidth;
	public static int sHeight;
	public static float sXDpi;
	public static float syDpi;
	public static float sDpi;
	public static float sDensity;
	private static boolean isInit = false;
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;
	/**
	 * Shared across calls. Once it holds a manager, either for the external assets file or the
	 * context's own assets, every later DRAWABLEFROMASSETS call reuses it.
	 */
	private static AssetManager assetsManager = null;
	private static final String TAG = "MediaPlayerMgr";

	private static final String COMMON = "tvk_common/";
	private static final String CONTROLLERBASE = "tkv_controllerbase/";
	private static final String RECOMMEND = "tvk_recommend/";
	private static final String DLNA = "tvk_dlna/";

	/**
	 * Maps each DIRECTORY to the folder prefix, ending in a slash, that goes in front of asset
	 * file names. A null or unmatched value yields an empty prefix, so the file is looked up at
	 * the asset root.
	 */
	public static String getDirectory(DIRECTORY directory) {
		if (directory == DIRECTORY.COMMON) {
			return COMMON;
		}else if(directory == DIRECTORY.CONTROLLERBASE){
			return CONTROLLERBASE;
		}else if(directory == DIRECTORY.RECOMMOND){
			return RECOMMEND;
		}else if(directory == DIRECTORY.DLNA){
			return DLNA;
		}
		return "";
	}
	/**
	 * Opens the asset at getDirectory(directory) + fileName, e.g. "tvk_common/" + "play.png",
	 * decodes it and returns a drawable. Returns null when the context is null, the name is empty,
	 * or opening or decoding fails. Nine-patch files come back unscaled; other bitmaps are first
	 * scaled by scale.
	 */
	public static Drawable DRAWABLEFROMASSETS(String fileName,DIRECTORY directory,Context context,float scale){
		if(context == null || TextUtils.isEmpty(fileName)){
			return null;
		}
		Bitmap bitmap = null;
		try{
			StringBuilder bufferName = new StringBuilder();
			// Tried only while no manager is cached and an external assets path is set: a new
			// AssetManager is pointed at that file through its non-public addAssetPath method.
			if (assetsManager == null && !TextUtils.isEmpty(UIFactoryCreate.assetsFilePath)) {
				try {
					if (new File(UIFactoryCreate.assetsFilePath).exists()) // 如果路径存在，则加载此资源文件
					{
						assetsManager = AssetManager.class.newInstance();
						Method addAssetPath = assetsManager.getClass()
								.getDeclaredMethod("addAssetPath", String.class);
						addAssetPath.setAccessible(true);
						int ret = (Integer) addAssetPath.invoke(assetsManager,
								UIFactoryCreate.assetsFilePath);

						QLogUtil.printTag("Utils.java",100,50,TAG,"load external assets success, ret: "+ret+", path: "+UIFactoryCreate.assetsFilePath);
					}
				} catch (Exception e) {
					// Clearing the manager makes the step below fall back to the context's own
					// assets.
					assetsManager = null;
					QLogUtil.printTag("Utils.java",100,20,TAG,"load external assets failed, using default assets");
					e.printStackTrace();
				}
			}

			// With no external path set, the context's assets are used even if a manager was
			// cached earlier.
			if (assetsManager == null || TextUtils.isEmpty(UIFactoryCreate.assetsFilePath)) {
				assetsManager = context.getAssets();
			}
			InputStream in = assetsManager.open(bufferName.append(getDirectory(directory)).append(fileName).toString());
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally so the stream is released even when decoding throws.
				in.close();
			}
			if (bitmap != null) {
                // Only names containing ".9.png" or ".9.PNG" after the first character are
                // checked, and the nine-patch chunk must be valid. Then a stretchable drawable is
                // returned at the bitmap's own size, and scale is ignored.
                if (fileName.indexOf(".9.png") > 0 || fileName.indexOf(".9.PNG") > 0) {
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        Rect paddingRect = new Rect();
                        return new NinePatchDrawable(context.getResources(), bitmap, chunk, paddingRect, null);
                    }
                }
                // Each side is scaled and truncated: scale 1.5 on a 40 x 21 bitmap gives 60 x 31.
                // The old bitmap is recycled only when a different object came back, since
                // createScaledBitmap may return the same one.
                if (scale != 1 && bitmap != null) {
                    int height = (int) (scale * bitmap.getHeight());
                    int width = (int) (scale * bitmap.getWidth());
                    Bitmap createBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    if (bitmap != createBitmap) {
                        bitmap.recycle();
                        bitmap = createBitmap;
                    }
                }
            }
		}catch(Exception e){
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		BitmapDrawable bitmapDrawable = null;
		if(bitmap != null){
			bitmapDrawable = new BitmapDrawable(context.getResources(),bitmap);
		}
		return bitmapDrawable;
	}
	  /**
	   * Returns 3 when the default display is square, 1 when it is taller than wide, and 2 when it
	   * is wider than tall. The -1 starting value is always overwritten.
	   */
	  public static int getScreenOrientation(Context context)
	  {
	    WindowManager wm = (android.view.WindowManager)context.getSystemService("window");
	    android.view.Display display = wm.getDefaultDisplay();
	    int orientation = -1;
	    if (display.getWidth() == display.getHeight())
	      orientation = 3;
	    else if (display.getWidth() < display.getHeight())
	      orientation = 1;
	    else {
	      orientation = 2;
	    }
	    return orientation;
	  }
	  
      /**
       * Builds a deep-link URL with config id, cid and vid as query parameters and fires a VIEW
       * intent for it. Returns true only when startActivity did not throw.
       */
      public static boolean openApp(String packageName, String activity, Context context,String vid,String cid,boolean isLive)
      {
          String url;

          HashMap pair = new HashMap();

          pair.put("confid",AppKeyManager.getConfigId());
          pair.put("cover_id", cid);
          pair.put("v",vid);
          pair.put("video_id", vid);
          // UIconfig.mUseNewsRecommand picks the URL base: either action=1 plus an extra sender
          // parameter, or action=7 with vip and drm set to 0.
          if(UIconfig.mUseNewsRecommand){
        	  url = "tenvideo2://?action=1";
          	  pair.put("sender","腾讯新闻");
          }else{
        	  url = "tenvideo2://?action=7&vip=0&drm=0";
          }

          Uri.Builder builder = Uri.parse(url).buildUpon();
          // The map is a HashMap, so the order of the appended parameters is not fixed. vid is
          // sent twice, under "v" and under "video_id".
          for (Iterator iter = pair.keySet().iterator(); iter.hasNext();) {
              String key=(String) iter.next();
              String value = (String) pair.get(key);
            builder.appendQueryParameter(key, value);
          }
          String value1 = builder.toString();
  		
		boolean ready = false;
			
          if (value1 != null && value1.length() > 0)
          {
            Uri value = Uri.parse(value1);
            Intent intent = new Intent("android.intent.action.VIEW", value);
            intent.setFlags(268435456);
            // A failed start, such as no app handling the scheme, is swallowed and leaves ready
            // false.
            try
            {
              context.startActivity(intent);
              ready = true;
            }
            catch (Exception e)
            {
			 
            }
          }else if("com.tencent.qqlive".length() > 0){
        	 Utils.openLocalAPP("com.tencent.qqlive",context);
        	 ready = true;
          }
			return ready;
      }
      
      /**
       * Starts the package's launch activity. When the package manager has none, it tries an
       * intent whose action is the package name itself. Returns false and shows a short toast if
       * starting fails.
       */
      public static boolean openLocalAPP(String pkgName,Context context){
    	  Intent intentNext = context.getPackageManager().getLaunchIntentForPackage(pkgName);
    	  boolean ret = false;
  		
  		if(intentNext == null){
  			intentNext = new Intent(pkgName);
  			intentNext.addCategory(Intent.CATEGORY_DEFAULT);
  		}

  		try{
          // setFlags replaces any flags the launch intent already carried with the new-task flag,
          // then no-history is added, so the started screen is not kept on the back stack.
          intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intentNext.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          context.startActivity(intentNext);
          ret = true;
  		}catch(Exception e){
  			Toast.makeText(context, "启动失败", Toast.LENGTH_SHORT).show();
  		}
  		return ret;
      }
      
      /**
       * Reads the default display's metrics into the static fields. Later calls, and calls with a
       * null context, return at once.
       */
      public static void initParams(Context context) {
  		if(context == null || isInit){
  			return;
  		}
  		isInit = true;
			android.view.WindowManager wm = (android.view.WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			sWidth = Math.min(dm.heightPixels, dm.widthPixels);
			sHeight = Math.max(dm.heightPixels, dm.widthPixels);
			// Density is rounded to two decimals: 2.625 gives round(262.5) = 263, divided by 100
			// gives 2.63.
			sDensity = (float) Math.round(dm.density * 100) / 100;
			sDpi = dm.densityDpi;
			sXDpi = dm.xdpi;
			syDpi = dm.ydpi;
  	}
      
  	/**
  	 * Sets the named field on object, searching its class and then its superclasses. Throws
  	 * IllegalArgumentException when no class below Object declares the field. An
  	 * IllegalAccessException is swallowed and leaves the field unchanged.
  	 */
  	public static void setFieldValue(final Object object, final String fieldName, final Object value) {
		final Field field = getDeclaredField(object, fieldName);

		if (field == null) {
			throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + object + "]");
		}

		makeAccessible(field);

		try {
			field.set(object, value);
		} catch (IllegalAccessException e) {
		}
	}
    protected static Field getDeclaredField(final Object object, final String fieldName) {
        return getDeclaredField(object.getClass(), fieldName);
    }
    /**
     * Walks from clazz up the superclass chain, stopping before Object, and returns the first
     * field declared with that name. A subclass field therefore hides a same-named one higher up.
     * Returns null when none matches.
     */
    @SuppressWarnings("unchecked")
    protected static Field getDeclaredField(final Class clazz, final String fieldName) {
        Class superClass = clazz;
        while (superClass != Object.class) {
            try {
                return superClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
            }
            superClass = superClass.getSuperclass();
        }
        return null;
    }
    /**
     * setAccessible is called only when the field or its declaring class is not public, which lets
     * private and protected fields be written.
     */
    protected static void makeAccessible(final Field field) {
        if (!Modifier.isPublic(field.getModifiers()) ||
                !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }
  	
  	/**
  	 * The asset subfolders DRAWABLEFROMASSETS can read from; getDirectory turns each one into its
  	 * path prefix.
  	 */
  	public static enum DIRECTORY{
  		COMMON,
  		CONTROLLERBASE,
  		RECOMMOND,
  		DLNA
  	}

}
