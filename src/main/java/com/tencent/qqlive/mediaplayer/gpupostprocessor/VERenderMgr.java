package com.tencent.qqlive.mediaplayer.gpupostprocessor;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Stand-in for the picture post-processor (a GPU renderer, which this build does not carry): the
 * decoder draws straight into the view's surface, which is its render object, and the filter
 * settings it is given are kept but change nothing in the picture.
 */
public class VERenderMgr implements IRenderMgr {
    private Object mSurface;
    private int mFilterType;
    private String mColorBlindnessType;

    public VERenderMgr(Context context, Object surface, int width, int height) {
        mSurface = surface;
    }

    @Override
    public Object getRenderObject() {
        return mSurface;
    }

    @Override
    public boolean isSurfaceReady() {
        return mSurface != null;
    }

    @Override
    public void prepareRender() {
    }

    @Override
    public void stopRender() {
        mSurface = null;
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void drawFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height, int format,
            int linesize0, float aspectRatio, boolean isSameFmtContinous, int linesize1, int linesize2) {
    }

    @Override
    public void drawFrame(ByteBuffer data0, ByteBuffer data1, ByteBuffer data2, int format, int width, int height,
            int linesize0, int linesize1, float aspectRatio, boolean isSameFmtContinous, int linesize2, int reserv) {
    }

    @Override
    public void changeFilter(int type) {
        mFilterType = type;
    }

    @Override
    public void setFilterParam(float param, int filterType) {
    }

    @Override
    public void setColorBlindnessType(String colorBlindnessType) {
        mColorBlindnessType = colorBlindnessType;
    }

    @Override
    public void doRotate(float x, float y, float z) {
    }

    @Override
    public void changeVrViewType(int layer) {
    }

    @Override
    public void setVRConfig(Map<String, String> configMap) {
    }

    @Override
    public void enableGypsensor(boolean enable) {
    }

    @Override
    public void enableAntiDis(boolean enable) {
    }

    @Override
    public void enableEyeControl(boolean enable) {
    }
}
