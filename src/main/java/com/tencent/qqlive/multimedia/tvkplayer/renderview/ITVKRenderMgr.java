package com.tencent.qqlive.multimedia.tvkplayer.renderview;

import java.util.Map;

/**
 * An external renderer of the video view (the post-processor or the VR renderer): it owns the GL
 * surface the player core draws into, and applies filters and VR settings to what it shows.
 */
public interface ITVKRenderMgr {

    /** The render settings a view keeps and hands on to the next renderer it makes. */
    enum VIDEO_RENDER_CONFIG {
        VRPATTERN
    }

    void onSurfaceSizeChanged(int width, int height);

    void prepareRender();

    void stopRender();

    void asynStopRender();

    Object getRenderObject();

    Object getEglContext();

    boolean isSurfaceReady();

    void changeFilter(int type);

    void setFilterParam(float value, int type);

    void setColorBlindnessType(String type);

    void enableGypsensor(boolean enable);

    void enableAntiDis(boolean enable);

    void enableEyeControl(boolean enable);

    void doRotate(float x, float y, float z);

    void changeVrViewType(int type);

    void setVRConfig(Map<String, String> config);
}
