/*
 * Holds mutable VR playback settings: the vision type, the gyroscope, Anti and eye-control flags,
 * and a string map. Setting the vision type also overwrites the Anti flag. So if setAntiDis is
 * called before setVrVisonType, its value is lost, and it must be called afterwards to take
 * effect. Defaults are monocular, gyroscope on and Anti off.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.config;

import java.util.Map;

/**
 * This class encapsulates the TVK specific data for Vr Config.
 */
public class TVKVrConfig {
    /**
     * setVrVisonType stores any int. The renderer treats every value other than these two as
     * monocular.
     */
    public static final int VISION_MONOCULAR = 0x1;  // 单视
    public static final int VISION_BINOCULAR = 0x2;  // 双视

    /**
     * Null until setVRConfigMap is called. After that it holds the passed map by reference, and
     * getVRConfigMap returns that same object.
     */
    private Map<String, String> mVRConfigMap;

    private int mVRVisonType = VISION_MONOCULAR;
    private boolean mEnalbeGypsenor = true;
    private boolean mEnablbeAnti = false;
    @Deprecated
    private boolean mEnableEyeControl = false;

    /**
     * 设置视野类型
     *
     * @param vrVisionType 视野类型（单目or双目）
     */
    public void setVrVisonType(int vrVisionType) {
        // Any int is accepted. Only VISION_BINOCULAR turns the Anti flag on, and every other value
        // turns it off.
        mVRVisonType = vrVisionType;
        if (mVRVisonType == VISION_BINOCULAR) {
            mEnablbeAnti = true;
        } else {
            mEnablbeAnti = false;
        }
    }

    /**
     * 获取当前视野类型
     *
     * @return 当前请求的视野类型
     */
    public int getVrVisonType() {
        return mVRVisonType;
    }

    /**
     * 设置是否打开陀螺仪
     *
     * @param enable 是否打开陀螺仪
     */
    public void setGypsenor(boolean enable) {
        mEnalbeGypsenor = enable;
    }

    /**
     * 判断当前是否已打开了陀螺仪
     *
     * @return 是否已打开陀螺仪
     */
    public boolean isEnalbeGypsenor() {
        return mEnalbeGypsenor;
    }


    /**
     * 设置屏幕拉伸
     */
    public void setAntiDis(boolean antiDis) {
        mEnablbeAnti = antiDis;
    }


    /**
     * 判断是否已打开屏幕拉伸
     */
    public boolean isAntiDis() {
        return mEnablbeAnti;
    }


    /**
     * 设置眼球控制
     */
    public void setEyeControl(boolean enableScreen) {
        mEnableEyeControl = enableScreen;
    }


    /**
     * 判断是否已打开眼球控制
     */
    public boolean isEnableEyeCrtl() {
        return mEnableEyeControl;
    }

    /**
     * 获取视野配置
     */
    public Map<String, String> getVRConfigMap() {
        return mVRConfigMap;
    }

    /**
     * 设置视野配置
     */
    public void setVRConfigMap(Map<String, String> mapConfig) {
        mVRConfigMap = mapConfig;
    }
}
