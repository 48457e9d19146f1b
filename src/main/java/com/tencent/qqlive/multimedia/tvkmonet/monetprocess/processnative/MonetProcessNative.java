/*
 * Bridges Java and a native processing engine. Native methods drive initialization, preparation,
 * frame delivery, surface setup, stopping and release, while the engine calls back through the
 * private static methods at the end. initProcess(callback, type) stores the IMonetNativeCallback
 * and hands native a WeakReference to this object. Each static callback dereferences that
 * reference and forwards to the stored callback, logging and returning early if the object was
 * collected or no callback is set. prepareProcess flattens a settings map into parallel arrays for
 * native and may run license activation first.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKFiledCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKMethodCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MonetProcessNative {

    public static final int EVENT_STICKER_AUDIO_DATA_LOAD = 0;
    public static final int EVENT_STICKER_AUDIO_DATA_PLAY = 1;
    public static final int EVENT_STICKER_AUDIO_DATA_STOP = 2;
    public static final int EVENT_FACE_DETECT_RESULT = 3;
    public static final int EVENT_EGL_CONTEXT = 4;
    public static final int EVENT_HAS_WIDGET_PLAY = 5;
    public static final int EVENT_WIDGET_PLAY_ERROR = 6;
    public static final int EVENT_CHANGE_RATIO = 7;
    public static final int EVENT_WIDGET_LAST_POSITION = 8;


    private static final String TAG = "MediaPlayerMgr[MonetProcessNative.java]";
    private static final int INIT_TYPE_ENGINE = 0;
    /**
     * prepareProcess checks only this renderType value: with a "licensepath" setting it triggers
     * license activation before native preparation.
     */
    private static final int INIT_TYPE_ST = 1;
    /**
     * mNativeContext and mNativeListenerContext are owned by native code and never used from Java.
     */
    @TVKFiledCalledByNative
    private long mNativeContext;

    @TVKFiledCalledByNative
    private long mNativeListenerContext;

    private Context mContext;
    private IMonetNativeCallback mCallBack = null;
    /**
     * When true, license activation takes the library from the application's nativeLibraryDir
     * instead of the UpdateLibHelper paths.
     */
    private boolean SENSETIMEDEBUG = false;

    public MonetProcessNative(Context ctx) {
        mContext = ctx;
    }

    public native long initProcess(Object ref, int type);


    /**
     * The callback is stored before the native call so it is already set when native starts
     * dispatching. Native gets only a WeakReference, so it does not keep this object alive. Only
     * Exception is caught here, and -1 is returned for it. Errors such as UnsatisfiedLinkError
     * reach the caller, and MonetProcessNativeWrapper catches those.
     */
    public long initProcess(IMonetNativeCallback callback, int renderType) {
        mCallBack = callback;
        try {
            return initProcess(new WeakReference<MonetProcessNative>(this), renderType);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        return -1;
    }

    public native int prepareProcess(int renderType, String[] key, String[] value, int total);

    /**
     * Returns native's result, or -1 if the native call throws.
     */
    public int prepareProcess(int renderType, Map<String, String> map) {
        int mapSize = 0;
        int count = 0;
        String[] key = null;
        String[] value = null;

        try {
            // For a null or empty map, key and value stay null and total is 0. For
            // {"licensepath":"/a","x":"y"}, both arrays have length 2 and are filled in entrySet
            // order, so key[i] and value[i] always come from the same entry.
            if(null !=map && map.size() > 0){
                mapSize = map.size();
                key = new String[mapSize];
                value = new String[mapSize];
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    key[count] = entry.getKey();
                    value[count] = entry.getValue();
                    ++count;
                    TVKLogUtil.i(TAG, "prepareVision: key:"+entry.getKey()+"value:"+entry.getValue());
                }
            }
            // Activation runs only when renderType is 1 and the map has "licensepath". A nonzero
            // result from generateActiveCode is only logged, and native preparation goes ahead
            // either way.
            if (renderType == INIT_TYPE_ST && null != map && map.containsKey("licensepath")) {
                int ret;
                // The library path is chosen in this order: the debug flag first, then a CPU
                // architecture of 6 or more for the neon packages, otherwise the "player_core_c"
                // package.
                if (SENSETIMEDEBUG)
                    ret = STMobileAuthentificationNative.generateActiveCode(mContext, map.get("licensepath"), mContext.getApplicationInfo().nativeLibraryDir + "/libst_mobile.so");
                else if (TVKVcSystemInfo.getCpuArchitecture() >= 6) {

                    // On API 21 or later with the is_enable_upload_api_21 config on, the api21
                    // neon package is used; otherwise the plain neon one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue()) {

                        ret = STMobileAuthentificationNative.generateActiveCode(mContext, map.get("licensepath"), UpdateLibHelper.GetLocalFilePath("player_core_neon_api21", "libst_mobile.so"));
                    } else {
                        ret = STMobileAuthentificationNative.generateActiveCode(mContext, map.get("licensepath"), UpdateLibHelper.GetLocalFilePath("player_core_neon", "libst_mobile.so"));
                    }
                } else {
                    ret = STMobileAuthentificationNative.generateActiveCode(mContext, map.get("licensepath"), UpdateLibHelper.GetLocalFilePath("player_core_c", "libst_mobile.so"));
                }
                if (ret != 0) {
                    TVKLogUtil.i(TAG, "licensepath init error, ");
                }
            } else {
                TVKLogUtil.i(TAG, "licensepath not set  ");
            }
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "prepareProcess " + e.toString());
        }

        try {
            // total is map.size() again, which equals the array length whenever the arrays were
            // built.
            return prepareProcess(renderType,key,value,map == null ? 0 : map.size());
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "prepareProcess:" + e.toString());
        }
        return -1;
    }

    public native int updateMonetComposition(long handle);

    public native int switchDataOutMode(int renderType,int width,int height);

    public native void setSurface(Surface surface);

    public native void release();

    public native void stop();

    public native void onFrameAvailable(int count, int width, int height, int type, int seiValue,
                                        int degree, int option, int setProfile, int setProfileValue,
                                        int position, long endTime);

    public native int setExtraParams(int widgetPlayMode, int type, String info);

    public native int doAction(int widgetPlayMode, long info);

    public native long getCurPosition();
    /**
     * Callback from native
     * @param weakThiz
     * @param textureId
     */
    @TVKMethodCalledByNative
    private static void onPreParedTextureId(Object weakThiz, int textureId) {
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onPreParedTextureId, render is null ");
            return;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onPreParedTextureId, cb is null ");
            return;
        }
        render.mCallBack.onSurfaceCreate(textureId);
    }

    @TVKMethodCalledByNative
    private static long onUpdateTexImage(Object weakThiz) {
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onUpdateTexImage, render is null ");
            return 0;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onUpdateTexImage, cb is null ");
            return 0;
        }
        return render.mCallBack.onUpdateTexImage();
    }

    @TVKMethodCalledByNative
    private static void onVideoData(Object weakThiz, int textureId, int width,
                                    int height, long timestamp) {
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onVideoData, render is null ");
            return;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onVideoData, cb is null ");
            return;
        }
        render.mCallBack.onVideoData(textureId, width, height, timestamp);
    }

    @TVKMethodCalledByNative
    private static void onVideoData(Object weakThiz, byte[] buf,
                                    int textureId, int width, int height,
                                    int format, long timestamp) {
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onVideoData, render is null ");
            return;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onVideoData, cb is null ");
            return;
        }
        render.mCallBack.onVideoData(buf, textureId, width, height,  format, timestamp);
    }

    @TVKMethodCalledByNative
    private static void onEvent(Object weakThiz, int what, long arg1, long arg2, byte[] payload) {
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onEvent, render is null ");
            return;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onEvent, cb is null ");
            return;
        }
        render.mCallBack.onEvent(what, arg1, arg2, payload);
    }

    @TVKMethodCalledByNative
    private static void onAudioData(Object weakThiz, byte[] inBuf,int inBufLen, byte[] outBuf,int outBufLen) {
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onAudioData, render is null ");
            return;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onAudioData, cb is null ");
            return;
        }

        render.mCallBack.onAudioData(inBuf,inBufLen,outBuf,outBufLen);
    }

    @TVKMethodCalledByNative
    private static void onAudioPcmData(Object weakThiz,byte[] buffer, int length, int format, long extra){
        MonetProcessNative render = ((WeakReference<MonetProcessNative>) weakThiz)
                .get();
        if (render == null) {
            TVKLogUtil.e(TAG, "onAudioPcmData, render is null ");
            return;
        }
        if (render.mCallBack == null) {
            TVKLogUtil.e(TAG, "onAudioPcmData, cb is null ");
            return;
        }

        render.mCallBack.onAudioPcmData(buffer,length,format,extra);
    }

}
