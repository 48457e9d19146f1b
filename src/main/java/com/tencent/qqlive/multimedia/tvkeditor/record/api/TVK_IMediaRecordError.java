/*
 * Holds the recording error codes and turns a code into its constant's name for logs. The codes
 * come in two tiers: four module codes from 100 to 400, and detailed codes whose thousands digit
 * matches a module's hundreds digit. These are 1xxx for Java logic, 2xxx for devices, 3xxx for
 * encoders and 4xxx for the processing stage. error compares its argument against each field in
 * turn and returns the matching field's name, or RECORD_ERROR_UNKNOWN. No two fields share a
 * value, so at most one branch can match.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.api;

public class TVK_IMediaRecordError {

    public static int MEDIA_RECORD_MODEL_JAVA_LOGIC_ERROR = 100;

    public static int MEDIA_RECORD_MODEL_DEVICE_ERROR = 200;

    public static int MEDIA_RECORD_MODEL_ENCODER_ERROR = 300;

    public static int MEDIA_RECORD_MODEL_PROCESS_ERROR = 400;

    /**
     * Logic-tier codes 1001 and 1002 cover bad parameters and calls made in the wrong state.
     */
    public static int MEDIA_RECORD_LOGIC_PARAMS_ERROR = 1001;

    public static int MEDIA_RECORD_LOGIC_STATE_ERROR = 1002;

    public static int MEDIA_RECORD_CAMERA_OPEN_ERROR = 2001;

    public static int MEDIA_RECORD_CAMERA_SET_INIT_PARAM_ERROR = 2002;

    public static int MEDIA_RECORD_CAMERA_GET_INIT_PARAM_ERROR = 2003;

    public static int MEDIA_RECORD_CAMERA_START_PREVIEW_ERROR = 2004;

    public static int MEDIA_RECORD_AUDIO_RECORD_OPEN_ERROR = 2005;

    /**
     * 2999 and 3999 sit at the top of the device and encoder ranges, apart from the numbered runs
     * 2001 to 2005 and 3001 to 3012.
     */
    public static int MEDIA_RECORD_DEVICE_UNKNOWN_ERROR = 2999;

    public static int MEDIA_RECORD_ENCODER_PARAMS_ERROR = 3001;

    public static int MEDIA_RECORD_ENCODER_STATE_ERROR = 3002;

    /**
     * 3003 to 3006 belong to the MediaCodec hardware path and 3007 to 3012 to the x264 software
     * path, each with prepare, start, stop and encode failures; x264 adds input and init failures.
     */
    public static int MEDIA_RECORD_MEDIACODEC_PREPARE_FAILED_ERROR = 3003;

    public static int MEDIA_RECORD_MEDIACODEC_START_FAILED_ERROR = 3004;

    public static int MEDIA_RECORD_MEDIACODEC_STOP_FAILED_ERROR = 3005;

    public static int MEDIA_RECORD_MEDIACODEC_ENCODER_FAILED_ERROR = 3006;

    public static int MEDIA_RECORD_X264_PREPARE_FAILED_ERROR = 3007;

    public static int MEDIA_RECORD_X264_START_FAILED_ERROR = 3008;

    public static int MEDIA_RECORD_X264_STOP_FAILED_ERROR = 3009;

    public static int MEDIA_RECORD_X264_ENCODER_FAILED_ERROR = 3010;

    public static int MEDIA_RECORD_X264_INPUT_FAILED_ERROR = 3011;

    public static int MEDIA_RECORD_X264_INIT_FAILED_ERROR = 3012;

    public static int MEDIA_RECORD_ENCODER_UNKNOWN_ERROR = 3999;

    /**
     * 4001 and 4002 form the processing tier; apart from these, no code exceeds 3999.
     */
    public static int MEDIA_RECORD_PROCESS_NOT_AVAILABLE = 4001;

    public static int MEDIA_RECORD_PROCESS_PREPARE_ERROR = 4002;


    /**
     * Runs through up to 27 comparisons in declaration order. Example: 3004 fails every earlier
     * test and returns MEDIA_RECORD_MEDIACODEC_START_FAILED_ERROR, while 0, negative codes and
     * 5000 fall through to the default.
     */
    public static String error(int errorCode){
        // java 逻辑的部分的错误码
        if (errorCode == MEDIA_RECORD_MODEL_JAVA_LOGIC_ERROR){
            // Each returned string equals its field's identifier exactly, so a logged name can be
            // looked up directly in this class.
            return "MEDIA_RECORD_MODEL_JAVA_LOGIC_ERROR";
        }
        // java 设备启动的部分错误码
        else if(errorCode == MEDIA_RECORD_MODEL_DEVICE_ERROR){
            return "MEDIA_RECORD_MODEL_DEVICE_ERROR";
        }
        // java 编码启动的部分错误码
        else if(errorCode == MEDIA_RECORD_MODEL_ENCODER_ERROR){
            return "MEDIA_RECORD_MODEL_ENCODER_ERROR";
        }
        // java process 部分错误码
        else if(errorCode == MEDIA_RECORD_MODEL_PROCESS_ERROR){
            return "MEDIA_RECORD_MODEL_PROCESS_ERROR";
        }
        // java record 参数错误
        else if(errorCode == MEDIA_RECORD_LOGIC_PARAMS_ERROR){
            return "MEDIA_RECORD_LOGIC_PARAMS_ERROR";
        }
        // java record 状态错误
        else if(errorCode == MEDIA_RECORD_LOGIC_STATE_ERROR){
            return "MEDIA_RECORD_LOGIC_STATE_ERROR";
        }
        // camera open 错误
        else if(errorCode == MEDIA_RECORD_CAMERA_OPEN_ERROR){
            return "MEDIA_RECORD_CAMERA_OPEN_ERROR";
        }
        // camera set init param 错误
        else if(errorCode == MEDIA_RECORD_CAMERA_SET_INIT_PARAM_ERROR){
            return "MEDIA_RECORD_CAMERA_SET_INIT_PARAM_ERROR";
        }
        // camera get init param 错误
        else if(errorCode == MEDIA_RECORD_CAMERA_GET_INIT_PARAM_ERROR){
            return "MEDIA_RECORD_CAMERA_GET_INIT_PARAM_ERROR";
        }
        // camera start preview 错误
        else if(errorCode == MEDIA_RECORD_CAMERA_START_PREVIEW_ERROR){
            return "MEDIA_RECORD_CAMERA_START_PREVIEW_ERROR";
        }
        // audio record open 错误
        else if(errorCode == MEDIA_RECORD_AUDIO_RECORD_OPEN_ERROR){
            return "MEDIA_RECORD_AUDIO_RECORD_OPEN_ERROR";
        }
        // 未知错误
        else if(errorCode == MEDIA_RECORD_DEVICE_UNKNOWN_ERROR){
            return "MEDIA_RECORD_DEVICE_UNKNOWN_ERROR";
        }
        // java record 编码参数装备错误
        else if(errorCode == MEDIA_RECORD_ENCODER_PARAMS_ERROR){
            return "MEDIA_RECORD_ENCODER_PARAMS_ERROR";
        }
        // java record 编码状态错误
        else if(errorCode == MEDIA_RECORD_ENCODER_STATE_ERROR){
            return "MEDIA_RECORD_ENCODER_STATE_ERROR";
        }
        // java record 硬编编译错误
        else if(errorCode == MEDIA_RECORD_MEDIACODEC_PREPARE_FAILED_ERROR){
            return "MEDIA_RECORD_MEDIACODEC_PREPARE_FAILED_ERROR";
        }
        // java record 硬编启动错误
        else if(errorCode == MEDIA_RECORD_MEDIACODEC_START_FAILED_ERROR){
            return "MEDIA_RECORD_MEDIACODEC_START_FAILED_ERROR";
        }
        // java record 硬编停止错误
        else if(errorCode == MEDIA_RECORD_MEDIACODEC_STOP_FAILED_ERROR){
            return "MEDIA_RECORD_MEDIACODEC_STOP_FAILED_ERROR";
        }
        // java record 硬编编码错误
        else if(errorCode == MEDIA_RECORD_MEDIACODEC_ENCODER_FAILED_ERROR){
            return "MEDIA_RECORD_MEDIACODEC_ENCODER_FAILED_ERROR";
        }
        // java record 软编编译错误
        else if(errorCode == MEDIA_RECORD_X264_PREPARE_FAILED_ERROR){
            return "MEDIA_RECORD_X264_PREPARE_FAILED_ERROR";
        }
        // java record 软编器启动错误
        else if(errorCode == MEDIA_RECORD_X264_START_FAILED_ERROR){
            return "MEDIA_RECORD_X264_START_FAILED_ERROR";
        }
        // java record 软编器停止错误
        else if(errorCode == MEDIA_RECORD_X264_STOP_FAILED_ERROR){
            return "MEDIA_RECORD_X264_STOP_FAILED_ERROR";
        }
        // java record 软编编码过程失败
        else if(errorCode == MEDIA_RECORD_X264_ENCODER_FAILED_ERROR){
            return "MEDIA_RECORD_X264_ENCODER_FAILED_ERROR";
        }
        // java record 软编输入初始化错误
        else if(errorCode == MEDIA_RECORD_X264_INPUT_FAILED_ERROR){
            return "MEDIA_RECORD_X264_INPUT_FAILED_ERROR";
        }
        // java record 软编 init over error
        else if(errorCode == MEDIA_RECORD_X264_INIT_FAILED_ERROR){
            return "MEDIA_RECORD_X264_INIT_FAILED_ERROR";
        }
        // java record 编码未知错误
        else if(errorCode == MEDIA_RECORD_ENCODER_UNKNOWN_ERROR){
            return "MEDIA_RECORD_ENCODER_UNKNOWN_ERROR";
        }
        // java record process not available
        else if(errorCode == MEDIA_RECORD_PROCESS_NOT_AVAILABLE){
            return "MEDIA_RECORD_PROCESS_NOT_AVAILABLE";
        }
        // java record process prepare error
        else if(errorCode == MEDIA_RECORD_PROCESS_PREPARE_ERROR){
            // Last specific branch; the default string after it matches no field name, so an
            // unknown code stays distinct in logs.
            return "MEDIA_RECORD_PROCESS_PREPARE_ERROR";
        }

        // Any code without a branch lands here.
        return "RECORD_ERROR_UNKNOWN";
    }
}
