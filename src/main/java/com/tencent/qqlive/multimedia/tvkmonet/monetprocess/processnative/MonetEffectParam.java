/*
 * Holds one effect parameter: a key, a string value, and a key-frame array with a separate count
 * flagged by isKeyFrameValue.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public class MonetEffectParam {
    public String mParamKey = "";
    public String mStrValue = "";
    public boolean isKeyFrameValue = false;
    public int mKeyFrameSize = 0;
    public MonetKeyFrame[] mKeyFrames = null;
}
