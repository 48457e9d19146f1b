package com.tencent.qqlive.multimedia.tvkeditor.mediaedit;

import java.nio.ByteBuffer;

/**
 * 编码器基础抽象类，定义公共接口。目前各实现类为MediaEncoderAdapter。
 */
public interface IEncoderBase {

    /**
     * Open encoder for preparing
     * 打开编码器，编码器进入准备状态
     *
     * @throws Exception Exception
     */
    public void openEncoder(String outPath) throws Exception;

    /**
     * Start encoder
     * 启动编码器，编码器进入启动状态
     *
     * @throws Exception Exception
     */
    public int start() throws Exception;

    /**
     * Stop encoder
     * 停止编码器，释放相关资源，编码器进入停止状态
     *
     * @throws Exception
     */
    public void stop() throws Exception;

    /**
     * 异步停止编码。
     */
    public void stopAsync() throws Exception;


    /**
     * 创建音频Stream
     *
     * @return 返回Stream ID
     */
    public int createAudioStreamId(boolean is_gensong);


    /**
     * 添加ByteBuffer格式的待编码视频帧到编码器
     *
     * @param data                视频帧数据
     * @param width               宽
     * @param height              高
     * @param format              yuv格式
     * @param timestamp           当前帧的显示时间戳(ms)
     * @param encoder_frame_type  帧类型
     * @param arbitrary_data_size data中有效数据的长度
     * @param extra               其它填充信息
     * @return 返回编码状态
     */
    public abstract int setEncoderVideoFrame(
            ByteBuffer data, int width, int height, int format,
            long timestamp, int encoder_frame_type, int arbitrary_data_size,
            int extra);

    /**
     * 添加byte[]格式的待编码视频帧到编码器
     *
     * @param data                视频帧数据
     * @param width               宽
     * @param height              高
     * @param format              yuv格式
     * @param timestamp           当前帧的显示时间戳(ms)
     * @param encoder_frame_type  帧类型
     * @param arbitrary_data_size data数组中有效数据的长度
     * @param extra               其它填充信息
     * @return 返回编码状态
     */
    public abstract int setEncoderVideoFrame(
            byte[] data, int width, int height, int format, long timestamp,
            int encoder_frame_type, int arbitrary_data_size, int extra);

    /**
     * 添加待编码音频帧到编码器
     *
     * @param data                音频帧数据
     * @param data_len            data长度
     * @param timestamp           当前帧的显示时间戳
     * @param type                数据类型
     * @param sampleRate          采样率
     * @param channelID           声道数
     * @param sampleFmt           采样格式
     * @param arbitrary_data_size 音频帧长
     * @param frm_audio_duration  当前帧的音频时长
     * @return 返回编码状态
     */
    public abstract int setEncoderAudioFrame(byte[] data, int data_len,
                                             long timestamp, int type, int sampleRate, int channelID,
                                             int sampleFmt, int arbitrary_data_size, long frm_audio_duration);


    /**
     * Sets an extra parameter by numeric id. MediaEncoderAdapter forwards this as the
     * four-argument form with both long values set to zero.
     */
    public abstract void setExtraParameters(int id, int param1);

    /**
     * In MediaEncoderAdapter, the last values set for an id replace earlier ones. They are sent at
     * once if a native encoder exists, and are sent again to every native encoder created by a
     * later openEncoder.
     */
    public abstract void setExtraParameters(int id, int param1, long param2, long param3);

    /**
     * Callback of encoder SDK
     * 编码器SDK回调
     */
    public interface IEncoderBaseCallBack {

        /**
         * Event callback of encoder
         * 编码器事件回调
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
     * 编码完毕
     */
    public static final int ENCODER_BASE_COMPLETE = 101;

    /**
     * Prepare完毕
     */
    public static final int ENCODER_BASE_PREPARED = 102;

    /**
     * 单帧编码耗时
     */
    public static final int ENCODER_BASE_ONE_FRAME_TIME = 110;

    /**
     * 不能识别的错误
     */
    public static final int ENCODER_BASE_ERR_UNKNOW = 120;

    /**
     * 初始化失败
     */
    public static final int ENCODER_BASE_ERR_FAILED_INIT = 121;

    /**
     * 编码输入参数错误
     */
    public static final int ENCODER_BASE_ERR_INPUT = 122;

    /**
     * 编码失败
     */
    public static final int ENCODER_BASE_ERR_ENCODE = 123;
}
