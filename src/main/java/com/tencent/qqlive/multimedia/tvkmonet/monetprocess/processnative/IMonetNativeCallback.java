/*
 * Receives what MonetProcessNative's native engine sends back: rendered video as a texture or a
 * byte buffer, the surface texture id, texture-update requests, events, and audio buffers.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public interface IMonetNativeCallback {
    void onVideoData(int textureID, int width, int height, long extraInfo);

    void onVideoData(byte[] buffer, int width, int height, int length, int format, long extraInfo);

    void onSurfaceCreate(int textureID);

    long onUpdateTexImage();

    /**
     * extraInfo carries the byte[] payload that MonetProcessNative.onEvent receives from native.
     */
    void onEvent(int what, long arg1, long arg2, Object extraInfo);

    void onAudioData(byte[] inBuf, int inBufLen, byte[] outBuf, int outBufLen);

    void onAudioPcmData(byte[] buffer, int length, int format, long extra);
}
