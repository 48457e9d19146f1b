/*
 * Declares the encoder contract: lifecycle calls, input of texture, pixel and audio frames, and an
 * audio stream id. Two nested callbacks are included, one for encoded codec output and one for
 * error, completion and readiness.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import java.nio.ByteBuffer;

public interface IMediaEncoder
{
    public interface IHwEncoderCallback
    {
        /**
         * Receives one encoded buffer with its index, length, presentation time in microseconds
         * and flag value.
         */
        void onMediaCodecEncodedData(ByteBuffer byteBuffer, int index, int bufferLength, long presentationTimeUs, int flag);
    }
    
    public interface IEncoderCallBack
    {
        void onError(int err);
        
        void onComplete();

        void onPrepared();
    }
    
    int createAudioStreamId(boolean needHardwareEncode);

    void setEncoderCallBack(IEncoderCallBack iEncoderCallBack);

    void prepare(MediaEncoderCommon.EncoderConfig config);

    void start();

    void stop();

    void release();

    void encodeVideoFrame(MediaEncoderCommon.TextureFrameData textureFrameData);

    void encodeVideoFrame(MediaEncoderCommon.PixelFrameData pixelFrameData);

    void encodeAudioFrame(MediaEncoderCommon.AudioFrameData audioFrameData);
}
