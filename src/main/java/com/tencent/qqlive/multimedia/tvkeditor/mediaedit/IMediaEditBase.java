package com.tencent.qqlive.multimedia.tvkeditor.mediaedit;

import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Events of the media editor use the 2xx id range, kept apart from the 1xx ids of IEncoderBase, so
 * one listener can tell the two sources apart.
 */
public interface IMediaEditBase {

    /**
     * 源URL
     */
    public static final int MEDIA_EDITOR_SOURCE_TYPE_URL = 1;


    /**
     * Pcm数据
     */
    public static final int MEDIA_EDITOR_SOURCE_TYPE_RGBPCM = 2;

    /**
     * 编码模式参数的键
     */
    public static final String MEDIA_EDITOR_ENCODER_MODE = "encode_mode";

    /**
     * 编码模式fast
     */
    public static final String MEDIA_EDITOR_ENCODER_MODE_FAST = "encode_mode_fast";

    /**
     * 编码模式best
     */
    public static final String MEDIA_EDITOR_ENCODER_MODE_BEST = "encode_mode_best";

    /**
     * 视频帧输出格式：RGB
     */
    int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB = 1;

    /**
     * 视频帧输出格式：YUV
     */
    int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV = 2;

    /**
     * 媒体编辑回调
     */
    public static interface IMediaEditCallBack {
        /**
         * Each plane comes as its own array with its own line size, given separately from width
         * and height. Read rows with the matching lineSize value.
         */
        public void onVideoFrameOut_YUV(byte[] yData, byte[] uData, byte[] vData, final int width, final int height, final int lineSizeY, final int lineSizeU, final int lineSizeV, final long timeStamp, final int extend);

        /**
         * 多轨视频数据回调
         */
        public void onVideoData_multitrack(final TVKVideoFrameParams[] frames, final long videoPts, final int uniqueId);

        /**
         * Event callback of media editor
         * 媒体编辑事件回调
         *
         * @param nID     What event to callback
         *                回调事件
         * @param nParam1 Parameter of first callback event
         *                第一个参数
         * @param nParam2 Parameter of second callback event
         *                第二个参数
         * @param obj     Parameter of third callback event
         *                第三个参数
         */
        public void onEvent(int nID, int nParam1, int nParam2, Object obj);
    }


    /**
     * 更新送入数据的属性描述
     *
     * @param strProperty 属性描述字符串
     */
    public int updateDataProperty(String strProperty);


    /**
     * Same meaning as IEncoderBase.setEncoderVideoFrame: arbitrary_data_size is the count of valid
     * bytes in data, and timestamp is in ms.
     */
    public int setEncoderVideoFrame(
            byte[] data, int width, int height, int format, long timestamp,
            int encoder_frame_type, int arbitrary_data_size, int extra);

    /**
     * ByteBuffer form of the call above, with the same parameter rules.
     */
    public int setEncoderVideoFrame(
            ByteBuffer data, int width, int height, int format,
            long timestamp, int encoder_frame_type, int arbitrary_data_size,
            int extra);

    /**
     * Unlike the nine-argument encoder call, only sample rate and channel are passed here; type,
     * sample format and frame duration are not given at this level.
     */
    public int setEncoderAudioFrame(byte[] data, int data_len, long timestamp, int sampleRate, int channelID);

    /**
     * Open media editor for preparing
     * 打开媒体编辑，进入准备状态
     *
     * @param sourceType 源类型
     * @param mediaSrc   source data
     * @param outputPath dest path
     * @throws Exception Exception
     */
    void openMediaEdit(int sourceType, String mediaSrc, String outputPath) throws Exception;

    /**
     * 打开媒体编辑，进入准备状态
     *
     * @param sourceType MEDIA_EDITOR_SOURCE_TYPE_URL 或 MEDIA_EDITOR_SOURCE_TYPE_RGBPCM
     * @param mediaSrc   source data
     * @param outputPath dest path
     * @param optParam   可选参数
     * @throws Exception
     */
    public void openMediaEdit(int sourceType, String mediaSrc, String outputPath, Map<String, String> optParam)
            throws Exception;

    /**
     * Start
     * 启动
     *
     * @throws Exception Exception
     */
    public void start() throws Exception;

    /**
     * Stop
     * 停止，释放相关资源
     *
     * @throws Exception
     */
    public void stop() throws Exception;

    /**
     * 暂停
     *
     * @throws Exception
     */
    public void pause() throws Exception;

    /**
     * 异步停止。
     */
    public void stopAsync() throws Exception;

    /**
     * 获取当前转码进度百分比
     *
     * @return 转码进度百分比
     */
    int getTranscodePercent();

    /**
     * Short form of the four-argument call below.
     */
    public abstract void setExtraParameters(int id, int param1);

    /**
     * Extra parameter keyed by numeric id, with one int and two long values.
     */
    public abstract void setExtraParameters(int id, int param1, long param2, long param3);

    /**
     * 编辑完成
     */
    public static final int MEDIA_EDITOR_COMPLETE = 201;


    /**
     * Prepare完毕
     */
    public static final int MEDIA_EDITOR_PREPARED = 202;


    /**
     * 单帧处理耗时
     */
    public static final int MEDIA_EDITOR_ONE_FRAME_TIME = 210;

    /**
     * 拼接转码进度回调
     */
    public static final int MEDIA_EDITOR_COMBINE_PERCENT = 211;

    /**
     * 未知错误
     */
    public static final int MEDIA_EDITOR_ERROR_UNKNOW = 220;

    /**
     * 打开失败
     */
    public static final int MEDIA_EDITOR_ERROR_OPEN_FAILED = 221;

    /**
     * 解码失败
     */
    public static final int MEDIA_EDITOR_ERROR_DECODER_FAILED = 222;

    /**
     * 编码失败
     */
    public static final int MEDIA_EDITOR_ERROR_ENCODER_FAILED = 223;


    /**
     * 网络错误
     */
    public static final int MEDIA_EDITOR_ERROR_NETWORK_ERROR = 224;


    /**
     * 无可用编解码器
     */
    public static final int MEDIA_EDITOR_ERROR_NO_CODEC = 225;

}
