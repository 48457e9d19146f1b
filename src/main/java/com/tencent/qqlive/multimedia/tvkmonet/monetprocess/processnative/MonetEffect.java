/*
 * Holds one named effect and its parameters, with the count kept in mEffectParamSize.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public class MonetEffect {
    public int mEffectType = 0;
    public String mEffectName = "";
    public int mEffectParamSize = 0;
    public MonetEffectParam[] mEffectParam = null;
}
