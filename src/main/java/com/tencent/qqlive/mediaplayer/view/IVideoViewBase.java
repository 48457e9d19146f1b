package com.tencent.qqlive.mediaplayer.view;

import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The view a player draws into: it picks its display view (surface or texture), hands out the
 * render object (a SurfaceHolder or a Surface) and tells its callbacks when that object comes and
 * goes.
 */
public interface IVideoViewBase {
    int getWidth();

    int getHeight();

    void setPostProcessingModel(int nPostProcessorType);

    int getCurrentRenderType();

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    boolean isSurfaceReady();

    void chooseDisplayView();

    void setFixedSize(int vW, int vH);

    Object getRenderObject();

    /**
     * The surface the render object draws to, used to tell two views' surfaces apart.
     */

    SurfaceHolder getSurfaceHolder();

    void setXYaxis(int type);

    void setVrViewPattern(int vrViewPattern);

    void setVRConfig(Map<String, String> vrConfig);

    void setScaleParam(int newWidth, int newHeight, float zoomRate);

    void resetView(boolean viewIsNull);

    void setMidLayout(View mess);

    ViewGroup getMidLayout();

    View getCurrentDisplayView();

    void doRotate(float x, float y, float z);

    String getSeriableNO();

    IFilterRenderProperties getFilterRenderProperties();

    void setDegree(int type);

    void setRadio(int videoW, int videoH);

    void onNativePrepareLoopAd();

    /** Tells the view that a mid ad at the given point (s) is being fetched. */
    void onNativePrepareMidAd(int adPoint);

    enum SurfaceType {
        SURFACE_VIEW, TEXTTURE_VIEW
    }

    enum RenderType {
        SURFACE_VIEW, TEXTTURE_VIEW
    }

    interface IVideoViewCallBack {
        void onSurfaceCreated(Object display);

        void onSurfaceChanged(Object display);

        void onSurfaceDestory(Object display);

        void onVideoViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight);
    }

    interface IFilterRenderProperties {
        void setFilterParams(float param, int id);

        void changeFilter(PostProcessorParameters.FilterType filter);

        void setColorBlindnessType(String colorBlindnessType);
    }
}
