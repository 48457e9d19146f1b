package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 使用MediaCodeC硬编，输入为编码器的Surface，输出H264裸流并通过回调返回。
 */
@TargetApi(value = 18)
public class VideoMediaCodecEncoder {
    private static final String TAG = "MediaPlayerMgr[VideoMediaCodecEncoder.java]";
    private static final String FILE_NAME = "[VideoMediaCodecEncoder]";

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;

    private static final int IFRAME_INTERVAL = 1;          // 1 seconds between I-frames

    private static final boolean VERBOSE = false;
    private static final boolean DUMP_TO_MP4 = false;
    // Maximum encoder timeout occurrence count.
    private static final int MAX_OUTPUT_TIMEOUT_COUNT = 20;

    protected static final int TIMEOUT_USEC = 10000;


    protected MediaCodec mEncoder;
    private Surface mInputSurface;

    protected IMediaEncoder.IHwEncoderCallback mHwEncoderCallback;

    // Encoder buffer info
    protected MediaCodec.BufferInfo mBufferInfo;

    // Encoder output buffer, used by MediaCodec.dequeueOutputBuffer()
    protected ByteBuffer[] mEncoderOutputBuffers;
    protected MediaMuxer mMediaMuxer = null;
    protected int mMuxerTrackIndex;
    private boolean mGotOutputFormat = false;

    // output image width and height.
    private int mWidth = 0;
    private int mHeight = 0;
    // Whether is first video key frame.
    private boolean mIsFirstFrame = true;
    // first frame pts in microseconds.
    private long mFirstPtsUs = 0;


    // Encoder output buffer timeout occurrence count since last successful dequeue.
    // The counter is reset to zero when a buffer is dequeued successfully.
    private long mOutputTimeoutCount = 0;

    /**
     * Resets the first-frame rebasing and drops any muxer reference, so each prepare starts a
     * fresh timeline.
     */
    public void prepare(HwVideoEncoder.HwEncoderConfig config) throws IOException {
        mHwEncoderCallback = config.mHwEncoderCallback;

        // MediaFormat and BufferInfo used to init MediaCodec.
        mBufferInfo = new MediaCodec.BufferInfo();

        // While mMediaMuxer stays null, output goes only to the callback and the muxer steps below
        // are skipped.
        mMediaMuxer = null;
        mIsFirstFrame = true;
        mFirstPtsUs = 0;
        mGotOutputFormat = false;

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, config.mCommonConfig.videoWidth, config.mCommonConfig.videoHeight);

        /*
            COLOR_FormatSurface:
                Set this flag if the buffers live in memory specified by the EGLSurface previously set on this encoder as a producer in the video stream.
                For an input stream, MediaCodec will ignore the timestamps set on the buffers.
                Instead, the input surface timestamp will be used (after passing through a surface, the original buffer timestamps are lost).
                All input surface and SurfaceTexture timestamps will be expressed in epoch "nanoseconds".
                MediaCodec will pass on the timestamps of the encoded frames as presentation timestamps in authentic microseconds.
                MediaCodec silently drops frames on the input surface that have a timestamp earlier than a previously seen frame.
        */
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.mCommonConfig.videoBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.mCommonConfig.videoFps);
        // The I-frame interval comes from config.videoGop, in seconds as the format key defines,
        // not from IFRAME_INTERVAL.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.mCommonConfig.videoGop);
        TVKLogUtil.i(TAG, FILE_NAME + "Video format: " + format);
        TVKLogUtil.i(TAG, FILE_NAME + "I Frame INTERVAL: " + config.mCommonConfig.videoGop);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // Must be called before start().
        // Requesting a Surface to use as the input to an encoder, in place of input buffers.
        // The application is responsible for calling release() on the Surface when done.
        mInputSurface = mEncoder.createInputSurface();
    }

    /**
     * Call on enabled codec in order to get MediaCodec output buffer.
     */
    public void start() {
        if (mEncoder != null) {
            mEncoder.start();

            // Output buffers are cached here and refreshed only on INFO_OUTPUT_BUFFERS_CHANGED.
            mEncoderOutputBuffers = mEncoder.getOutputBuffers();
            // get input buffers
            getInputBuffers();
            // Clears misses left over from a previous session so they don't count toward the
            // limit.
            mOutputTimeoutCount = 0;
        }
    }

    public void stop() {
        if (null != mEncoder) {
            mEncoder.stop();
        }

        if (null != mMediaMuxer) {
            mMediaMuxer.stop();
        }
    }

    /**
     * Fields are nulled, so start() and stop() do nothing after release.
     */
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        if (mMediaMuxer != null) {
            mMediaMuxer.release();
            mMediaMuxer = null;
        }
    }


    /**
     * Extracts all pending data from the encoder and forwards it to the muxer.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, we iterate until we see EOS on the output.
     */
    public void drainEncoder(boolean endOfStream) {
        // Non-EOS calls poll without waiting and return at the first "try again later". EOS calls
        // wait up to 10 ms per poll and loop until the EOS buffer arrives. mOutputTimeoutCount
        // carries across calls and is reset only by start() or a real buffer.
        int encoderStatus;

        while (true) {
            // Dequeue available output buffer indexes
            final int TIMEOUT_USEC = 10000;
            if (endOfStream) {
                encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            } else {
                encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
            }

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // No output available yet
                mOutputTimeoutCount++;
                // Twenty misses in a row throw. With EOS that is about 20 x 10 ms = 200 ms with no
                // output. Without EOS it is twenty consecutive calls that each found nothing.
                if (mOutputTimeoutCount >= MAX_OUTPUT_TIMEOUT_COUNT) {
                    throw new RuntimeException("MediaCodec encoder: too many timeout(" + mOutputTimeoutCount + ")");
                }
                if (!endOfStream) {
                    break;
                } else {
                    TVKLogUtil.i(TAG, FILE_NAME + "[drainEncoder] no output available, spinning to await EOS");
                }

            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Later indexes point into the new array, so the cached one must be replaced
                // before the next buffer is read.
                mEncoderOutputBuffers = mEncoder.getOutputBuffers();

            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                handleOutputFormatChange();

            } else if (encoderStatus < 0) {
                // Any other negative status is treated as fatal.
                TVKLogUtil.w(TAG, FILE_NAME + "[drainEncoder] dequeueOutputBuffer expected result: " + encoderStatus);
                throw new RuntimeException("dequeueOutputBuffer unexpected result:" + encoderStatus);

            } else {
                mOutputTimeoutCount = 0;
                handleOutputBufferAvailable(encoderStatus);

                // check for end of stream
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        TVKLogUtil.w(TAG, FILE_NAME + "[drainEncoder] reached end of stream unexpectedly");
                    } else {
                        TVKLogUtil.i(TAG, FILE_NAME + "[drainEncoder] END_OF_STREAM");
                    }
                    // The loop stops at the EOS buffer whether or not the caller asked for end of
                    // stream.
                    break;      // out of while
                }
            }
        }
    }

    /**
     * Handle MediaCodec output buffer.
     * @param bufferIndex
     */
    private void handleOutputBufferAvailable(int bufferIndex) {
        // bufferIndex comes from dequeueOutputBuffer and indexes the cached output array.
        ByteBuffer encodedData = mEncoderOutputBuffers[bufferIndex];
        if (null == encodedData) {
            TVKLogUtil.w(TAG, FILE_NAME + "[handleOutputBufferAvailable] encodedData is null");

        } else {
            // Zero-size buffers, such as a bare EOS, skip the callback and muxer but are still
            // released.
            if (mBufferInfo.size != 0) {
                // Only frame buffers are rebased; codec-config buffers keep their own timestamp.
                // Example: first frame 5000000 us becomes 0, and the next at 5033333 us becomes
                // 33333.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    if (mIsFirstFrame) {
                        mIsFirstFrame = false;
                        mFirstPtsUs = mBufferInfo.presentationTimeUs;
                        mBufferInfo.presentationTimeUs = 0;
                    } else {
                        mBufferInfo.presentationTimeUs -= mFirstPtsUs;
                    }
                }

                // Limits reads to the valid bytes: from offset to offset plus size.
                encodedData.position(mBufferInfo.offset);
                encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                if (null != mHwEncoderCallback) {
                    // map MediaCodec flags to callback flags: sync frame -> 512, codec config -> 0x4000
                    int flags = 0;
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0) {
                        flags |= 512;
                    }
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        flags |= 0x4000;
                    }

                    // The buffer is released back to the codec right after this method's handling,
                    // so the callback must use or copy encodedData before returning. Width and
                    // height stay 0 until the output format arrives.
                    mHwEncoderCallback.onMediaCodecEncodedData(encodedData, mWidth, mHeight, mBufferInfo.presentationTimeUs, flags);
                }

                // Config buffers are never written as muxer samples.
                if (mMediaMuxer != null && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    mMediaMuxer.writeSampleData(mMuxerTrackIndex, encodedData, mBufferInfo);
                }
            }

            // Sent in addition to any data callback above, with pts 0 and flag 256, even when this
            // buffer also carried data.
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (null != mHwEncoderCallback) {   // 发送一帧空的包，用于标识流结束
                    mHwEncoderCallback.onMediaCodecEncodedData(encodedData, mWidth, mHeight, 0, 256);
                }
            }

            // Release buffer after process
            mEncoder.releaseOutputBuffer(bufferIndex, false);
        }
    }

    /**
     * Empty here; with surface input this class queues no input buffers itself.
     */
    protected void getInputBuffers() {
    }

    /**
     * Signals end of input stream and drains the remaining output.
     */
    public void signalEndOfStream() {
        // Needs prepare() and start() first. Blocks in drainEncoder until EOS, or throws after too
        // many timeouts.
        TVKLogUtil.i(TAG, FILE_NAME + "signal END_OF_STREAM");

        mEncoder.signalEndOfInputStream();
        drainEncoder(true);
    }

    /**
     * Null before prepare(). Frames rendered to this surface are the encoder's input.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Handle MediaCodec output buffer format changed.
     * Override in sub class.
     */
    protected void handleOutputFormatChange() {
        // should happen before receiving buffers, and should only happen once
        if (mGotOutputFormat) {
            // A second change is ignored; width, height and the muxer track keep their first
            // values.
            TVKLogUtil.w(TAG, "VideoEncoder: format change twice");
        } else {
            MediaFormat newFormat = mEncoder.getOutputFormat();
            TVKLogUtil.i(TAG, FILE_NAME + "Video encoder output format changed: " + newFormat);

            // These sizes are passed with every encoded buffer to the callback.
            mWidth = newFormat.getInteger(MediaFormat.KEY_WIDTH);
            mHeight = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
            mGotOutputFormat = true;

            if (null != mMediaMuxer) {
                // muxer needs to be started before writing samples
                mMuxerTrackIndex = mMediaMuxer.addTrack(newFormat);
                mMediaMuxer.start();
            }
        }
    }
}
