/*
 * Guards MonetProcessNative so that native failures never reach the caller. The constructor
 * refuses to build the wrapper unless TVKPlayerNativeWrapper reports the player library available,
 * so the native methods can link. Every forwarding method catches Throwable and logs it. Methods
 * that return a value then return -1, except getCurPosition, which returns 0. initProcess must
 * come before the other calls for the callback to receive anything.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

import java.util.Map;

public class MonetProcessNativeWrapper {
    private MonetProcessNative mProcess = null;
    private static final String TAG = "MediaPlayerMgr[MonetProcessNativeWrapper.java]";

    /**
     * Throws before any native object is created, so callers must handle construction failure.
     */
    public MonetProcessNativeWrapper(Context ctx) throws Exception{
        if (!TVKPlayerNativeWrapper.isPlayerAvailable()) {
            throw new Exception("so is not load");
        }
        mProcess = new MonetProcessNative(ctx);
    }

    public long initProcess(IMonetNativeCallback cb, int renderMode) {
        try {
            return mProcess.initProcess(cb, renderMode);
        } catch (Throwable e){
            TVKLogUtil.e(TAG, "initProcess: " + e.toString());
            return -1;
        }
    }

    /**
     * Arguments go positionally into MonetProcessNative.onFrameAvailable, whose parameters carry
     * different names, so their order is what matters.
     */
    public void onFrameAvailable(int frameIndex, int width, int height,
                                 int format, int drawerType, int filterMask, int degree,
                                 int mirror, int mirrorMask, int scene, long timeValue){
        try {
            mProcess.onFrameAvailable(frameIndex, width, height, format, drawerType, filterMask, degree,
                    mirror, mirrorMask, scene, timeValue);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "onFrameAvailable" + e.toString());
        }
    }

    public void setSurface(Surface surface) {
        try {
            mProcess.setSurface(surface);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "setWidgetSurface" + e.toString());
        }
    }

    public int prepareProcess(int renderType, Map<String, String> settings) {
        try {
            return mProcess.prepareProcess(renderType, settings);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "prepareWidgetVision:" + e.toString());
        }
        return -1;
    }

    public int updateMonetComposition(long handle) {
        try {
            return mProcess.updateMonetComposition(handle);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "updateMonetComposition:" + e.toString());
        }
        return -1;

    }

    public int switchDataOutMode(int renderType, int width, int height) {
        try {
            return mProcess.switchDataOutMode(renderType,width,height);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "switchWidgetDataOutMode" + e.toString());
        }
        return -1;
    }

    public void stop() {
        try {
            mProcess.stop();
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "widgetStop" + e.toString());
        }
    }

    public void release() {
        try {
            mProcess.release();
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "release" + e.toString());
        }
    }

    public int setExtraParams(int widget_show_mode, int type, String info) {
        // ret is returned only when the native call throws; on success the native result is
        // returned directly.
        int ret = -1;
        try {
            return mProcess.setExtraParams(widget_show_mode,type,info);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "release" + e.toString());
        }
        return ret;
    }

    public int doAction(int widget_show_mode, long info) {
        // As with setExtraParams, -1 comes back only when the native call throws.
        int ret = -1;
        try {
            return mProcess.doAction(widget_show_mode,info);
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "release" + e.toString());
        }
        return ret;
    }

    public long getCurPosition(){
        // On failure the result is 0, the same as a real position of 0.
        long ret = 0;
        try {
            return mProcess.getCurPosition();
        } catch (Throwable e) {
            TVKLogUtil.i(TAG, "release" + e.toString());
        }
        return ret;
    }
 }
