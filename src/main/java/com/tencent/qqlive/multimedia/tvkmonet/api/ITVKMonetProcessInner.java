package com.tencent.qqlive.multimedia.tvkmonet.api;

import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;

/** The post-processing engine as the player drives it: its surface, data size and life. */
public interface ITVKMonetProcessInner extends ITVKMonetProcess {

    /** Told when the engine's output surface is ready for the player core. */
    interface ITVKMonetPreparedListener {
        void onSurfaceReady();
    }

    boolean isInit();

    void setListener(ITVKMonetPreparedListener listener);

    void setRenderSurface(ITVKRenderSurface surface);

    void updateDataSize(int dataWidth, int dataHeight);

    void updateRenderExtraParam(int videoWidth, int videoHeight, int cropLeft, int cropRight, int cropTop,
            int cropBottom);

    Object getRenderObject();

    long getHandler();

    int getEffectsSize();

    void stop();

    void release();
}
