package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.TVKPostProcessorParameters;

import java.util.Map;

/**
 * The view the player draws into, as the app holds it: its surface callbacks, its scale and axis
 * modes, the middle layout that ads use, and its reset after a video ends.
 */
public interface ITVKVideoViewBase {

    /** Told when the view's surface is created, changed or destroyed. */
    interface IVideoViewCallBack {
        void onSurfaceCreated(Object surfaceOrHolder);

        void onSurfaceChanged(Object surfaceOrHolder);

        void onSurfaceDestroy(Object surfaceOrHolder);
    }

    /** The filter settings of a view that renders through the post processor. */
    interface IFilterRenderProperties {
        void changeFilter(TVKPostProcessorParameters.FilterType filterType);

        void setFilterParams(float progress, int index);

        void setColorBlindnessType(String type);
    }

    IFilterRenderProperties getFilterRenderProperties();

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    void setXYaxis(int type);

    void setScaleParam(float scale);

    void setRadio(int width, int height);

    void resetView(boolean isViewFinished);

    void setMidLayout(View subView);

    ViewGroup getMidLayout();

    View getCurrentDisplayView();

    void doRotate(float x, float y, float z);

    String getSerialNO();

    boolean setDegree(int degree);

    void setPostProcessingModel(int type) throws Exception;

    int getCurrentRenderType();

    void setVrViewPattern(int vrViewType);

    void setVRConfig(Map<String, String> config);
}
