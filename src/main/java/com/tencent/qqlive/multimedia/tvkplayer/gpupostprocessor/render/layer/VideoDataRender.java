package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.layer;

/** The layer that renders the video's frames. */
public interface VideoDataRender {

    /** Told the id of the texture the decoder's frames arrive in (negative: none was made). */
    interface TexturePrepared {
        void onPrepared(int textureId);
    }
}
