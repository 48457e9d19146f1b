package com.tencent.qqlive.mediaplayer.playernative;

/**
 * What the native player core calls back for one player id: events, decoded frames, audio and
 * subtitle data, and the decrypting file io of offline files.
 */
public interface IPlayerNativeCallBack {
    long decryptIOClose(String path);

    long decryptIOOpen(String path);

    long decryptIORead(String path, byte[] buffer, int size, long offset);

    void onAudioData(byte[] data, int length, int sampleRate, long timestamp);

    void onEvent(int eventId, byte[] data, long param1, long param2);

    void onSubtitleData(byte[] text, int startTime, int endTime, byte[] extra, int extraLength);

    void onVideoData_RGB(byte[] data, int width, int height, int stride, int rotation, long timestamp);

    void onVideoData_YUV(byte[] planeY, byte[] planeU, byte[] planeV, int strideY, int strideUV, int width,
            int height, int rotation, long timestamp);
}
