/*
 * Shared constants and plain data holders for the encoder: fixed codec settings sent to the
 * editor, a bitrate picker keyed on frame area, error codes, the encoder configuration, and the
 * per-frame records passed to the encode calls.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

public class MediaEncoderCommon {

    // video
    public static final int ENCODE_VIDEO_CODEC_H264 = 1;
    public static final int ENCODE_VIDEO_CODEC_PROFILE = 7;
    public static final int ENCODE_VIDEO_LEVEL = 30;         //Level = 3.0, also 30

    /**
     * Picks a video bitrate from the pixel count, testing the largest threshold first. For
     * 1280x720 the area 921600 is below 1080*1080 (1166400) but at least 960*540 (518400), so it
     * gives 2000000. For 320x240 the area 76800 is below 480*270 (129600), so it falls through to
     * 150000.
     */
    public static final int obtainVideoBitRate(int width, int height) {
        int bitrate = 150000;
        if(width * height >= 1080*1080) {
            bitrate = 3000000;
        } else if(width * height >= 960*540) {
            bitrate = 2000000;
        } else if(width * height >= 640*360) {
            bitrate = 1100000;
        } else if(width*height >= 480*270) {
            bitrate = 600000;
        }
        return bitrate;
    }


    // audio
    public static final int ENCODE_AUDIO_CODEC_AAC = 101;
    public static final int ENCODE_AUDIO_CODEC_PROFILE = 41;
    /**
     * MediaEncoder.prepare sends these two defaults as the sample rate and channel count.
     */
    public static final int ENCODE_AUDIO_DEFAULT_SAMPLERATE = 44100;
    public static final int ENCODE_AUDIO_DEFAULT_CHANNLE_NUM = 2;
    public static final int ENCODE_AUDIO_DEFAULT_BITRATE = 32116;   //bps
    public static final int ENCODE_AUDIO_DEFAULT_CHANNLE_LAYOUT = 3;

    /**
     * 编码错误码
     */
    public static final int ENCODER_ERROR_SUCCESS = 0;
    /**
     * Negative codes for hardware encoder failures. MediaEncoder itself reports
     * TVK_IMediaRecordError codes, not these.
     */
    public static final int ENCODER_ERROR_MEDIACODEC_PREPARE_FAILED = -10;
    public static final int ENCODER_ERROR_MEDIACODEC_START_FAILED = -11;
    public static final int ENCODER_ERROR_MEDIACODEC_INPUT_FAILED = -12;
    public static final int ENCODER_ERROR_MEDIACODEC_OUTPUT_FAILED = -13;
    public static final int ENCODER_ERROR_MEDIACODEC_ENCODER_FAILED = -14;
    public static final int ENCODER_ERROR_MEDIACODEC_STOP_FAILED = -15;
    public static final int ENCODER_ERROR_UNKNOWN = -99;     //未捕获的异常

    /**
     * toString prints storeFilePath as "null" while the path is not set.
     */
    public static class EncoderConfig {

        /**
         * Includes every field except audioChannelLayout and audioFrameSizeInByte.
         */
        @Override
        public String toString() {
            return "EncoderConfig: [Video:" + videoWidth + "x" + videoHeight
                    + " @" + videoFps + "fps " + videoBitrate + "bps "
                    + "Gop " + videoGop + "] "
                    + "[Audio:" + audioChannelNum + "ch " + audioSampleRate + "Hz " + audioBitrate + "bps] "
                    + "to '" + storeFilePath + " eglContext=" + eglContext + " encoder type =" + encoderType
                    + ", enableVideo = " + enableVideo + ", enableAudio = " + enableAudio;
        }

        /**
         * Path passed to the editor's openEncoder in MediaEncoder.prepare.
         */
        public String storeFilePath;
        public int videoWidth;
        public int videoHeight;
        public int videoFps;             //帧率
        public int videoBitrate;         //视频比特率
        public int videoGop;

        public int audioChannelNum;      //音频通道数
        public int audioChannelLayout;   //音频通道的布局方式
        public int audioSampleRate;      //音频采样率
        public int audioBitrate;         //音频比特率
        public int audioFrameSizeInByte;

        public Object eglContext;

        /**
         * Compared against EncoderType values: HARDWARE and AUTO both try the hardware encoder in
         * MediaEncoder.prepare, and any other value selects SOFT.
         */
        public int encoderType;
        public boolean enableVideo = true;      //是否输出视频流
        public boolean enableAudio = true;      //是否输出音频流
    }


    /**
     * Plain ints rather than an enum; MediaEncoder compares them with == against
     * EncoderConfig.encoderType and returns them from getEncoderType.
     */
    public static class EncoderType {
        public static int AUTO = 0;
        public static int SOFT = 1; //软编码
        public static int HARDWARE = 2;  //硬编码
    }

    /**
     * 视频纹理对象的编码信息
     */
    public static class TextureFrameData {
        /**
         * Used only on the hardware encoder path; a frame sent when there is no hardware encoder
         * is dropped.
         */
        public int textureId;
        public int width;
        public int height;
        /**
         * Two timestamps: rawPtsNs in nanoseconds and formalizedPtsUs in microseconds. The second
         * is what MediaEncoder forwards for pixel and audio frames.
         */
        public long rawPtsNs;
        public long formalizedPtsUs;
    }

    /**
     * 视频像素对象的编码信息
     */
    public static class PixelFrameData {
        /**
         * Fields map one to one onto the editor's setEncoderVideoFrame arguments, with rowStride
         * and pixelStride describing how data is laid out.
         */
        public byte[] data;
        public int format;
        public int width;
        public int height;
        public int rowStride;
        public int pixelStride;
        public long rawPtsNs;
        public long formalizedPtsUs; // us
        public int flag;
    }

    /**
     * 音频采样数据对象的编码信息
     */
    public static class AudioFrameData {
        public byte[] data;
        public int dataFormat;  //data格式
        public long rawPtsNs;
        public long formalizedPtsUs;
        public int streamId;
        public int flag;

        /**
         * Sent to the editor on every audio call, so each frame carries its own rate and layout.
         */
        public int sampleRate;
        public long channelLayout;
    }

    /**
     * 封面对象的编码信息
     */
    public static class CoverData {
        public byte[] data;
        public int width;
        public int height;
        public int rowStride;
        public int pixelStride;
        public String coverPath;
    }


}
