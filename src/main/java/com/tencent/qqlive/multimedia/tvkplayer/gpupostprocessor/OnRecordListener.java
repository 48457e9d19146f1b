/*
 * Callback interface with a cover-data hook, two record-data overloads (texture id or byte array)
 * and a wait call.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

public interface OnRecordListener {

    void onCoverData(byte[] data, int width, int height, int format, int timestamp);

    void onRecordData(int textureId, int width, int height, long timestamp);

    void onRecordData(byte[] data, int dwidth, int dheight, int rwidth, int rheight, long timestamp);

    void waitForDataConsumed();
}
