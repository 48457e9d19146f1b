/*
 * Shared integer codes and plain parameter holders for the recording API. They cover camera open
 * results, resolution, fps, encoder, speed and camera-facing codes, plus fixed audio capture
 * settings. MediaRecordStrategy turns the AUTO (0) codes into concrete values. The annotation
 * types have source retention and no members, so they document intended values but do not restrict
 * them.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.common;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 录制设置参数对外的公共定义
 */
public class RecordCommon{
        
        public static final int CAMERA_OPEN_SUCCESS = 1;
        public static final int CAMERA_OPEN_COUNT_ERROR = 2;
        public static final int CAMERA_OPEN_FAILED = 3;
        public static final int CAMERA_GET_PARAMS_ERROR = 4;
        public static final int CAMERA_OPEN_OPENED = 5;
        
        
        /**
         * Codes 1 to 5 rise with frame size; MediaRecordStrategy maps each one to a width and
         * height, and AUTO to a size based on the device.
         */
        public static final int CAMERA_RESOLUTION_AUTO = 0;
        public static final int CAMERA_RESOLUTION_360_640 = 1;
        public static final int CAMERA_RESOLUTION_480_848 = 2;
        public static final int CAMERA_RESOLUTION_540_960 = 3;
        public static final int CAMERA_RESOLUTION_720_1280 = 4;
        public static final int CAMERA_RESOLUTION_1080_1920 = 5;
        
        
        public static final int FPS_AUTO = 0;
        public static final int FPS_10 = 10;
        public static final int FPS_15 = 15;
        public static final int FPS_20 = 20;
        public static final int FPS_25 = 25;
        
        /**
         * AUTO is resolved by MediaRecordStrategy.obtainMediaEncoder into SOFT or HW, using config
         * and the device lists.
         */
        public static final int MEDIA_ENCODER_AUTO = 0;
        public static final int MEDIA_ENCODER_SOFT = 1;
        public static final int MEDIA_ENCODER_HW = 2;
        
        public static final int MEDIA_SPEED_NORMAL= 0;
        public static final int MEDIA_SPEED_FAST_1X= 1;
        public static final int MEDIA_SPEED_FAST_2X= 2;
        public static final int MEDIA_SPEED_SLOW_1X= 3;
        public static final int MEDIA_SPPED_SLOW_2X= 4;
        
        
        /**
         * NONE and AUTO both resolve to FRONT in MediaRecordStrategy.cameraFace.
         */
        public static final int CAMERA_FACE_AUTO = 0;
        public static final int CAMERA_FACE_FRONT = 1;
        public static final int CAMERA_FACE_BACK = 2;
        public static final int CAMERA_FACE_NONE = -1;
        
        // 校正角度
        public static final int CAMERA_DEFAULT_ORIENTATION = 90;
        
        // 编码码率
        public final static int CAMERA_VIDEO_BITRATE_360_640 = 1200;
        public final static int CAMERA_VIDEO_BITRATE_540_960 = 2400;
        public final static int CAMERA_VIDEO_BITRATE_720_1080 = 3600;
        public final static int CAMERA_VIDEO_BITRATE_1080_1920 = 7200;
        
        // 音视频设置参数
        public static final int AUDIO_RECORD_SOURCE = MediaRecorder.AudioSource.MIC;
        
        /**
         * 16 is the value of AudioFormat.CHANNEL_IN_MONO, which matches AUDIO_RECORD_CHANNEL_NUM
         * of 1. The format value 2 below is ENCODING_PCM_16BIT, as its comment says.
         */
        public static final int AUDIO_RECORD_CHANNEL_CONFIG = 16;
        public static final int AUDIO_RECORD_SAMPLE_RATE = 44100;

        public static final int AUDIO_RECORD_FORMAT = 2;// AudioFormat.ENCODING_PCM_16BIT;
        public static final int AUDIO_RECORD_BITRATE  = 32116;

        public static final int AUDIO_RECORD_CHANNEL_NUM = 1;
        
        /**
         * Converts an Android input channel mask to the code used on the native side. Mono gives
         * 4; stereo and any other mask give 3.
         */
        public static long channelLayoutToNative(int channelLayout)
        {
            switch (channelLayout)
            {
                case AudioFormat.CHANNEL_IN_MONO:
                    return 4;

                case AudioFormat.CHANNEL_IN_STEREO:
                    return 3;

                default:
                    return 3;
            }
        }
        
        /**
         * Source retention removes these markers when compiling, and they list no values, so they
         * document intent only.
         */
        @Retention(RetentionPolicy.SOURCE)
        public  @interface Encoder {
        }
        
        @Retention(RetentionPolicy.SOURCE)
        public   @interface Resolution {
        }
        
        @Retention(RetentionPolicy.SOURCE)
        public  @interface Fps {
        }
        
        @Retention(RetentionPolicy.SOURCE)
        public   @interface Speed {
        }
        
        @Retention(RetentionPolicy.SOURCE)
        public @interface CameraFace {
        }
        
        @Retention(RetentionPolicy.SOURCE)
        public  @interface vidoeBitrate{
        }
        
        /**
         * 预览相关参数
         */
        public static class PreviewParams
        {
                /**
                 * The fields are public with Java defaults, so a fresh holder has 0 in cameraFace,
                 * resolution and cameraFps, which is the AUTO value of each code set. toString
                 * leaves out widgetParams.
                 */
                public int cameraFace;
                public int resolution;
                public int cameraFps;
                public String assetsPath;
                public Map<String, String> widgetParams;
                
                @Override
                public String toString()
                {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Preview Params[");
                        sb.append("camera face :").append(cameraFace).append(",");
                        sb.append("Resolution :").append(resolution).append(" , ");
                        sb.append("camera fps :").append(cameraFps);
                        sb.append(" ,  assets path :").append(assetsPath).append("]");
                        return sb.toString();
                }
        }
        
        public static class Size
        {
                public int width;
                public int height;
        }
        
        /**
         * 录制相关参数
         */
        public static class RecordParams
        {
                /**
                 * encoder defaults to 0, which is MEDIA_ENCODER_AUTO. toString leaves out the
                 * encoder field.
                 */
                public String videoPath;
                public String coverPath;
                public boolean audioEnable;
                public int speed;
                public int encoderFps;
                public int encoder;
                
                @Override
                public String toString()
                {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Record Params [  ");
                        sb.append("encoder fps : ").append(encoderFps).append(",");
                        sb.append("speed :").append(speed).append(" , ");
                        sb.append("audio :").append(audioEnable).append(", ");
                        sb.append("filePath :").append(videoPath).append(" , ");
                        sb.append("cover path").append(coverPath).append(" ]");
                        return sb.toString();
                }
        }
        
        /**
         * Names only the resolved codes SOFT and HW. AUTO and any other value give
         * "MEDIA_ENCODER_NULL".
         */
        public static String encoder(@Encoder int encoder) {
            if(encoder == MEDIA_ENCODER_SOFT) return "MEDIA_ENCODER_SOFT";
            else if(encoder == MEDIA_ENCODER_HW) return "MEDIA_ENCODER_HW";
            else return "MEDIA_ENCODER_NULL";
        }
    
}
