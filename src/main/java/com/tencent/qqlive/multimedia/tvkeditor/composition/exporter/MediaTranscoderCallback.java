/*
 * Callbacks the transcoder uses to report begin, completion, cancellation and failure with error
 * codes.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

/**
 * @brief Transcoder导出消息回调接口类
 */
public interface MediaTranscoderCallback {
    void onTranscoderBegin();

    void onTranscoderComplete();

    void onTranscoderCanceled();

    void onTranscoderFailed(int category, int errorId, int actId);
}
