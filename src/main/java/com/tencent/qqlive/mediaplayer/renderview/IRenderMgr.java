package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * An external renderer between the decoder and the view (VR or picture post-processing): the
 * decoder draws into its render object, it draws the processed picture into the view's surface.
 */
public interface IRenderMgr {
    /** The render settings that the view keeps to replay on a new renderer. */
    enum VIDEO_RENDER_CONFIG {
        VRPATTERN
    }

    Object getRenderObject();

    boolean isSurfaceReady();

    void prepareRender();

    void stopRender();

    void onSurfaceSizeChanged(int width, int height);

    void drawFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height, int format,
            int linesize0, float aspectRatio, boolean isSameFmtContinous, int linesize1, int linesize2);

    void drawFrame(ByteBuffer data0, ByteBuffer data1, ByteBuffer data2, int format, int width, int height,
            int linesize0, int linesize1, float aspectRatio, boolean isSameFmtContinous, int linesize2, int reserv);

    void changeFilter(int type);

    void setFilterParam(float param, int filterType);

    void setColorBlindnessType(String colorBlindnessType);

    void doRotate(float x, float y, float z);

    void changeVrViewType(int layer);

    void setVRConfig(Map<String, String> configMap);

    void enableGypsensor(boolean enable);

    void enableAntiDis(boolean enable);

    void enableEyeControl(boolean enable);
}
