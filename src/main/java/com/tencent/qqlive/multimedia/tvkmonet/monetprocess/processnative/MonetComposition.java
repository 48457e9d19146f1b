/*
 * Java handle to a native composition whose state native code keeps through mNativeContext; every
 * operation on it is a native method. The composition is set up from a size and frame rate or from
 * a protocol and file. Its layers, assets and effects are read or replaced through arrays of the
 * plain holder classes.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKFiledCalledByNative;

public class MonetComposition {

    public static class LayerType {
        public static final int Unknown = 0;
        public static final int Null = 1;
        public static final int Image = 10;
        public static final int Video = 11;
        public static final int Audio = 12;
        public static final int Camera = 13;
    }

    /**
     * Read and written only by native code; Java never touches it.
     */
    @TVKFiledCalledByNative
    private long mNativeContext;

    public MonetComposition() {

    }

    public native long initDefault(int width, int height, int frameRate);

    public native long initWithProtocol(String protocol, String filePath);

    public native int getWidth();

    public native int getHeight();

    public native int getFrameRate();

    public native void updateEffects(int layerId, int layerType, MonetEffect[] monetEffects);

    public native void replaceAssetById(int assetId, int type, String path, int start, int end);

    public native long getDurationUs();

    public native void release();

    public native MonetLayer[] getLayerList();

    public native MonetAsset[] getAssetList();

    public native int getLayerSize();


    public static final native void nativeInit();
    static {
        nativeInit();
    }
}
