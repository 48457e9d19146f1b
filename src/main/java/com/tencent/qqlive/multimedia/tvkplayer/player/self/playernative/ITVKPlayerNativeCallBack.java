package com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative;

import android.graphics.Bitmap;

/**
 * What the native player calls back: events, decoded frames, decrypting I/O, captures and the
 * decoder capability questions.
 */
public interface ITVKPlayerNativeCallBack {
    void onEvent(int aWhat, byte[] data, long aExtra, long aExtra2);

    void onVideoData_YUV(byte[] datay, byte[] datau, byte[] datav, int strY, int strU, int height, int length,
                         int stride, long pts, int timeout);

    void onVideoData_RGB(byte[] data, int height, int length, int format, int stride, long pts);

    void onVideoData_multitrack(TVKVideoFrameParams[] frameArr, long pts, int trackNb);

    void onAudioData_PCM(byte[] data, int len, int channelNb, long pts);

    void onSubtitleData(byte[] value1, int value2, int value3, byte[] value4, int value5);

    void onMediaCodecFormatChange(int format, int extraWidth, int extraHeight, int cropLeft, int cropRight,
                                  int cropTop, int cropBottom);

    long decryptIOOpen(String url);

    long decryptIORead(String url, byte[] data, int length, long timeout);

    long decryptIOClose(String url);

    void onCaptureSucceed(int id, long time, int width, int height, Bitmap byteBuffer, int timeType);

    void onCaptureFailed(int id, int errCode);

    boolean getDecodeCap(int msgType, int data1, int data2, int data3);
}
