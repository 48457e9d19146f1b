/*
 * Converts a player-side TVKEffect into the MonetEffect structure the native processing layer
 * consumes. Effect types 1, 2 and 3 map to native types 1101, 1100 and 1002. Each case fills a
 * parameter array of string key/value entries with keyframe use switched off. Null input or an
 * unrecognized type gives null.
 */
package com.tencent.qqlive.multimedia.tvkmonet;

import com.tencent.qqlive.multimedia.tvkmonet.api.TVKEffect;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetEffect;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetEffectParam;

public class TVKEffectHelper {

    /**
     * Returns a new MonetEffect whose mEffectParamSize always equals the length of mEffectParam.
     * Each case casts getEffectParam to the param class of its type, so a param object of another
     * class throws ClassCastException.
     */
    public static MonetEffect createMonetEffect(TVKEffect effect) {
        if (effect != null) {
            MonetEffect monetEffect = new MonetEffect();
            switch (effect.getEffectType()) {
                // Type 1 carries a color blindness mode, which is passed to the native side
                // unchanged under the mode key.
                case 1: {
                    monetEffect.mEffectType = 1101;
                    TVKEffect.TVKColorBlindnessParam colorBlindnessParam =
                            (TVKEffect.TVKColorBlindnessParam) effect.getEffectParam();
                    // Tritanopia mode also passes a resource path
                    if (colorBlindnessParam.getBlindnessMode().equals("TRITANOPIA")) {
                        // Two entries: index 0 holds the mode and index 1 holds the path from
                        // getBlindnessResPath.
                        monetEffect.mEffectParamSize = 2;
                        monetEffect.mEffectParam = new MonetEffectParam[2];
                        monetEffect.mEffectParam[0] = new MonetEffectParam();
                        monetEffect.mEffectParam[0].mParamKey = "Monet_Key_Color_Blindness_Mode";
                        monetEffect.mEffectParam[0].mStrValue = colorBlindnessParam.getBlindnessMode();
                        monetEffect.mEffectParam[0].isKeyFrameValue = false;
                        monetEffect.mEffectParam[0].mKeyFrameSize = 0;

                        monetEffect.mEffectParam[1] = new MonetEffectParam();
                        monetEffect.mEffectParam[1].mParamKey = "Monet_Key_Color_Blindness_RESOURCE_PATH";
                        monetEffect.mEffectParam[1].mStrValue = colorBlindnessParam.getBlindnessResPath();
                        monetEffect.mEffectParam[1].isKeyFrameValue = false;
                        monetEffect.mEffectParam[1].mKeyFrameSize = 0;
                    } else {
                        // Every other mode sends only the mode entry, so no resource path reaches
                        // the native side.
                        monetEffect.mEffectParamSize = 1;
                        monetEffect.mEffectParam = new MonetEffectParam[1];
                        monetEffect.mEffectParam[0] = new MonetEffectParam();
                        monetEffect.mEffectParam[0].mParamKey = "Monet_Key_Color_Blindness_Mode";
                        monetEffect.mEffectParam[0].mStrValue = colorBlindnessParam.getBlindnessMode();
                        monetEffect.mEffectParam[0].isKeyFrameValue = false;
                        monetEffect.mEffectParam[0].mKeyFrameSize = 0;
                    }
                    break;
                }

                // Type 2 sends a single entry holding the super resolution model path.
                case 2: {
                    monetEffect.mEffectType = 1100;
                    monetEffect.mEffectParamSize = 1;
                    monetEffect.mEffectParam = new MonetEffectParam[1];
                    monetEffect.mEffectParam[0] = new MonetEffectParam();
                    monetEffect.mEffectParam[0].mParamKey =
                            "Monet_Key_Super_Resolution_Model_Path";
                    TVKEffect.TVKSuperResolutionParam superResolutionParam =
                            (TVKEffect.TVKSuperResolutionParam) effect
                                    .getEffectParam();
                    monetEffect.mEffectParam[0].mStrValue = superResolutionParam.getModelPath();
                    monetEffect.mEffectParam[0].isKeyFrameValue = false;
                    monetEffect.mEffectParam[0].mKeyFrameSize = 0;
                    break;
                }
                // Type 3 sends a single entry holding the sticker resource path from getResPath.
                case 3: {
                    monetEffect.mEffectType = 1002;
                    monetEffect.mEffectParamSize = 1;
                    monetEffect.mEffectParam = new MonetEffectParam[1];
                    monetEffect.mEffectParam[0] = new MonetEffectParam();
                    monetEffect.mEffectParam[0].mParamKey =
                            "SenseTime_Sticker_Path";

                    TVKEffect.TVKStickerParam stickerParam = (TVKEffect.TVKStickerParam) effect
                            .getEffectParam();
                    monetEffect.mEffectParam[0].mStrValue = stickerParam.getResPath();
                    monetEffect.mEffectParam[0].isKeyFrameValue = false;
                    monetEffect.mEffectParam[0].mKeyFrameSize = 0;
                    break;
                }
                // An unknown type returns null instead of an effect with no parameters, and the
                // MonetEffect allocated above is dropped.
                default: {
                    return null;
                }
            }
            return monetEffect;
        }
        return null;
    }

}
