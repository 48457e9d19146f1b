/*
 * Receives encoder begin and error events, each with an int code, and a completion event.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

public interface IMediaEncoderListener {
    public void onEncoderBegin(int err);

    public void onEncoderError(int err);

    public void onEncoderComplete();

}
