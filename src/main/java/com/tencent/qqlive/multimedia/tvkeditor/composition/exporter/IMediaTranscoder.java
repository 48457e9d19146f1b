/*
 * Declares what an exporter needs from a transcoder: open it on a data source, initialise it with
 * a callback, output path, size and frame rate, attach a process handle, start, stop and release
 * it, poll its percentage, and push raw video or audio frames to its encoder.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

import android.content.Context;

import java.util.Map;

public interface IMediaTranscoder {
    void openTranscoder(Context context, String datasource);

    boolean initTranscoder(MediaTranscoderCallback mediaTranscoderCallback, String outputPath, int videoWidth, int videoHeight, int videoFps);

    int updateDataProperty(String property);

    boolean setProcessHandler(long processHandle);

    void setTranscoderMode(int transcoderMode);

    void start();

    void stop();

    void release();

    long getTranscodePercent();

    void setEncoderVideoFrame(byte[] datas, int size, int width, int height, long pts, int format, int rotation, int code);

    void setEncoderAudioFrame(byte[] datas, int size, long pts, int channelCount, int sampleRate);

    void setExtraConfigMap(Map<String, String> extraConfigMap);
}
