/*
 * Holds mutable render settings: filter parameters, colour-blindness type, display and record
 * flags, a record listener, readback mode, a beta level and the GL version. Setters store their
 * values as given, except setBeta, which converts a float into an integer level.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.OnRecordListener;

public class VideoEditorConfig {

    private float mTemperature = 0;
    private float mTint = 0;
    private float mFloatParam = 0;// 纹理滤波参数
    private float mLightParam = 0;//美白参数
    private String mColorBlindnessType = "PROTANOPIA";  // 默认红色盲

    private boolean mNeedDisplay = true;
    private boolean mNeedRecord = false;
    private OnRecordListener mRecordListener = null;

    private boolean isNeedReadPixel = true; // 默认使用readpixels模式

    /**
     * Base beta level, which is also the value before setBeta is ever called.
     */
    private static int DEFAULT_BETA = 2;
    private int mBeta = DEFAULT_BETA;

    /**
     * Defaults to 3; setGLVersion stores any integer without checking it.
     */
    private int mGLVersion = 3;

    public void switchReadPixelsMode(boolean readPixelMode){
        this.isNeedReadPixel = readPixelMode;
    }

    public boolean getReadPixelMode(){
        return isNeedReadPixel;
    }

    public float getFilterTint() {
        return mTint;
    }

    public float getFilterTemperature() {
        return mTemperature;
    }

    public void setFloatParam(float param, int type) {
    	mFloatParam = param;
    }
    public float getFloatParam() {
        return mFloatParam;
    }

    public void setLightParam(float param) {
        // 不同的实现方法，范围可能不一样。
        mLightParam = param;
    }
    public float getLightParam() {
        return mLightParam;
    }

    public void setColorBlindnessType(String type){
        mColorBlindnessType = type;
    }
    public String getColorBlindnessType(){
        return mColorBlindnessType;
    }

    public void setRecordListener(OnRecordListener l) {
        mRecordListener = l;
    }

    public OnRecordListener getRecordListener() {
        return mRecordListener;
    }

    /**
     * Both flags are set together; the defaults are display on and record off.
     */
    public void setRenderMode(boolean needDisplay, boolean needRecord) {
        mNeedDisplay = needDisplay;
        mNeedRecord = needRecord;
    }

    /**
     * Adds param times ten, truncated toward zero, to 2: 0.5 gives 7, 0.25 gives 4 (2.5
     * truncated), and -0.15 gives 1. Each call starts again from 2, so repeated calls do not add
     * up.
     */
    public void setBeta(float param){
        mBeta = DEFAULT_BETA + (int) (param * 10);
    }
    public int getBeta(){
        return mBeta;
    }

    public boolean needDisplay() {
        return mNeedDisplay;
    }

    public boolean needRecord() {
        return mNeedRecord;
    }

    public void setGLVersion(int glVersion) {
        mGLVersion = glVersion;
    }

    public int getGLVersion() {
        return mGLVersion;
    }
}
