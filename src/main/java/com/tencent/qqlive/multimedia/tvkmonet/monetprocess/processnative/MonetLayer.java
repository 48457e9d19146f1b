/*
 * Holds one composition layer as returned by MonetComposition.getLayerList(): ids, type, start and
 * duration in microseconds, and effects. Its TYPE_ numbering differs from
 * MonetComposition.LayerType.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public class MonetLayer {

    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 9;
    public static final int TYPE_CAMERA = 100;
    public static final int TYPE_MASK = 101;

    public int mLayerId = 0;
    public int mResId = 0;
    public int mLayerType = 0;
    public long mStartTimeUs = 0;
    public long mDurationUs = 0;
    public MonetEffect[] mEffectList = null;

}
