package com.tencent.qqlive.multimedia.tvkeditor.record.api;

/**
 * 正常：视频回调 : 开始，进度，结束
 */
public interface TVK_IMediaRecordListener {

    /**
     * Interface fields are implicitly public static final, so this is a constant. It is the only
     * event value this listener declares.
     */
    final static int RECORD_EVENT_PROCESS_PREPARED = 0;

    /**
     * 录制开始
     */
    void    onMediaRecordStart();

    /**
     * 录制完毕
     */
    void    onMediaRecordComplete();

    /**
     * 录制进度
     */
    void    onMediaRecordProcess(long recordTimeMs);

    /**
     *  错误回调
     * @param modelId
     * @param errorCode
     */
    void    onMediaRecordError(int modelId, int errorCode);

    /**
     * 特殊 info
     * @param infoCode
     */
    void    onMediaRecordInfo(int infoCode);

    /**
     * 底层音频开启
     */
    void    onAudioRecordStarted();

    /**
     * 底层相机开启
     */
    void    onCameraStarted();
}
