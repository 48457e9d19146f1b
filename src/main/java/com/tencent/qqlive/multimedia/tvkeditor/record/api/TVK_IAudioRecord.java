/*
 * Declares an audio recorder contract: register a TVK_AudioRecordListener, start writing PCM to a
 * given path, stop, and release; the listener reports start, completion, and errors as a module id
 * plus an error code.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.api;

import android.support.annotation.NonNull;

public interface TVK_IAudioRecord {

    interface TVK_AudioRecordListener
    {
        /**
         * 录音开始
         */
        void	onMediaRecordStart();

        /**
         * 录音停止
         */
        void	onMediaRecordComplete();

        /**
         * 错误
         * @param modelId
         * @param errorCode
         */
        void	onMediaRecordError(int modelId, int errorCode);
    }

    void setAudioRecordListener(TVK_AudioRecordListener recordListener);

    /**
     * 开始录制
     * @param recordPcmPath 录制的pcm文件地址
     */
    void startRecord(@NonNull  String recordPcmPath);

    /**
     * 停止录制
     */
    void stopRecord();

    /**
     * 释放
     */
    void release();
}
