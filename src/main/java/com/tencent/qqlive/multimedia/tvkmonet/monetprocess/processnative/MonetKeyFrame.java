/*
 * Holds one key frame: a start and end value over a microsecond time span. mEndTimeUs defaults to
 * -1.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public class MonetKeyFrame {

    public float mStartValue = 0;
    public float mEndValue = 0;
    public long mStartTimeUs = 0;
    public long mEndTimeUs = -1;
    public int mInterpolator = 0;

}
