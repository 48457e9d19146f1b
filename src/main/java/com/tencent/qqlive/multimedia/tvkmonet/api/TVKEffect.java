package com.tencent.qqlive.multimedia.tvkmonet.api;

/**
 * An effect of the post-processing engine: its type (1 colour-blindness filter, 2 super
 * resolution, 3 sticker) and the parameters that go with that type.
 */
public class TVKEffect {
    public static final int EFFECT_TYPE_COLOR_BLINDNESS = 1;
    public static final int EFFECT_TYPE_SUPER_RESOLUTION = 2;
    public static final int EFFECT_TYPE_STICKER = 3;

    /** The colour-blindness mode ("PROTANOPIA", "TRITANOPIA", ...) and its resource path. */
    public static class TVKColorBlindnessParam {
        private final String mBlindnessMode;
        private String mBlindnessResPath = "";

        public TVKColorBlindnessParam(String blindnessMode) {
            mBlindnessMode = blindnessMode;
        }

        public String getBlindnessMode() {
            return mBlindnessMode;
        }

        public String getBlindnessResPath() {
            return mBlindnessResPath;
        }

        public void setBlindnessResPath(String path) {
            mBlindnessResPath = path;
        }
    }

    /** The model file of super resolution. */
    public static class TVKSuperResolutionParam {
        private final String mModelPath;

        public TVKSuperResolutionParam(String modelPath) {
            mModelPath = modelPath;
        }

        public String getModelPath() {
            return mModelPath;
        }
    }

    /** The resource folder of a sticker. */
    public static class TVKStickerParam {
        private final String mResPath;

        public TVKStickerParam(String resPath) {
            mResPath = resPath;
        }

        public String getResPath() {
            return mResPath;
        }
    }

    private final int mEffectType;
    private Object mEffectParam = null;

    public TVKEffect(int effectType) {
        mEffectType = effectType;
    }

    public int getEffectType() {
        return mEffectType;
    }

    public Object getEffectParam() {
        return mEffectParam;
    }

    public void setEffectParam(Object param) {
        mEffectParam = param;
    }
}
