package com.tencent.qqlive.multimedia.tvkplayer.player;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;

import java.util.Map;

/**
 * This class define player basic interfaces
 */
public interface ITVKPlayerBase {

    /**
     * Single callback for all basic player events. The three generic slots (two ints and an
     * Object) let every event share one signature, so the meaning of extra, extra2 and extra3
     * depends on what.
     */
    interface IPlayerBaseCallBack {
        /** The player is prepared (the manager's event 2). */
        int PLAYER_EVENT_PREPARED = 2;

        /**
         * player basic event call back, which include complete/size change/error/info .etc
         * @param what,The type of event
         * @param extra, int: extra information for the msg
         * @param extra2, int: extra information 2 for the msg
         * @param extra3, Object: extra information 3 for the msg
         */
        void onEvent(int what, int extra, int extra2, Object extra3);
    }

    /**
     * Callback Interface, from C++ to JAVA
     */
    interface IAVFrameOut {

        /**
         * The RGB frame has no width or format argument. Callers passing native RGB data drop the
         * native format value before calling this.
         */
        void onVideoFrameOut_RGB(byte[] data, int height, int length, int stride, long pts);

        /**
         * Each Y, U and V plane comes in its own array with its own stride argument.
         */
        void onVideoFrameOut_YUV(byte[] datay, byte[] datau, byte[] datav,
                                 int strY, int strU, int strV, long pts);

        void onAudioFrameOut_PCM(byte[] data, int numOfsamples, int numChannel,
                                 long pts);
    }

    /**
     * Decryption hooks used for native I/O. Return codes follow the per-method docs, where -1 from
     * decryptIORead means end of stream.
     */
    interface IIOReader {

        /**
         *  The interface is used to notify the client to open access to a medium
         * @param  path
         * @return 0 - return success,return 0 if open successfuly
         *          -1 error
         *
         */
        long decryptIOOpen(String path);

        /**
         * Used to get the data of the source
         *
         * @param path, input, Which url to read data
         * @param buf, output, The data will be put in
         * @param size, input, the size of the data to get
         * @param offset, input, the offset of the data
         * @return 0 - failed to decrypt
         *        -1 - the stream is AVERROR_EOF
         *        others - the number bytes of the decrypted data
         */
        long decryptIORead(String path, byte[] buf, int size, long offset);

        /**
         * The interface is used to notify the caller that ReadData can not be called again now.
         *
         * @param path
         * @return 0 - return success, return 0 if close successfuly;
         * others - error
         */

        long decryptIOClose(String path);
    }

    /**
     * Screenshot results are delivered through this interface. captureId on success may carry a
     * value widened from an int by the caller.
     */
    interface IVideoCaptureCB {
        /**
         * Called when capturing image successly
         *
         * @param id,        int, ID of the screenshot task
         * @param time,      long, time of the screenshot
         * @param width,     int, width of the captured image
         * @param height,    int, height of the captured image
         * @param byteBuffer, the captured image
         * @param captureId, long, capture id
         */
        void onCaptureSucceed(int id, long time, int width,
                              int height, Bitmap byteBuffer, long captureId);


        /**
         * Called when capture image failed
         *
         * @param id, Capture callback ID set by user
         */
        void onCaptureFailed(int id, int errorCode);

    }

    /**
     * Player state type
     */
    enum PlayerState {
        /**
         * The declaration order fixes ordinal(). Reordering these constants changes any comparison
         * or persisted value based on ordinals.
         */
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        PAUSED_SEEKING,
        STARTED_SEEKING,
        STOPPED,
    }

    /**
     * Basic event codes start at 1, with PLAYER_BASE_COMPLETE at 0 declared separately below. Only
     * the numeric values matter, not the declaration order.
     */
    int PLAYER_BASE_SEEK_COMPLETED = 1;
    int PLAYER_BASE_PREPARED = 2;
    int PLAYER_BASE_SIZE_CHANGE = 3;

    /**
     * 需要播放权限
     */
    int PLAYER_BASE_PERMISSION_TIMEOUT = 4;

    /**
     * 视频子流播放完成
     */
    int PLAYER_BASE_SUB_FINISH = 5;
    /**
     * 视频子流播放错误
     */
    int PLAYER_BASE_SUB_ERROR = 6;
    /**
     * 跳过大量帧
     */
    int PLAYER_BASE_SKIP_LOTS_OF_FRAMES = 7;
    /**
     * 准备切换清晰度
     */
    int PLAYER_BASE_READY_TO_SWITCH_DEF = 8;
    /**
     * 切换清晰度完成
     */
    int PLAYER_BASE_SWITCH_DEF_DONE = 9;
    /**
     * The loopback events use codes 10 to 12, between the definition-switch and audio-track codes.
     */
    int PLAYER_BASE_LOOPBACK_CHANGED = 10;
    int PLAYER_BASE_ONE_LOOP_COMPLETE = 11;
    int PLAYER_BASE_LOOPBACK_START_ONE_LOOP = 12;
    /**
     * 切换音轨完成
     */
    int PLAYER_BASE_SWITCH_AUDIOTRACK_DONE = 13;

    /**
     * Completion uses 0, so a zero what value is a real event, not "no event".
     */
    int PLAYER_BASE_COMPLETE = 0;

    /**
     * Player basic info
     */
    int PLAYER_BASE_INFO_UNKNOW = 20;
    /**
     * Info codes occupy 20 to 40. The value 25 is not assigned here.
     */
    int PLAYER_BASE_INFO_START_BUFFERING = 21;
    int PLAYER_BASE_INFO_ENDOF_BUFFERING = 22;
    int PLAYER_BASE_INFO_START_RENDERING = 23;
    int PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE = 24;
    // 设置首帧时间
    int PLAYER_BASE_INFO_FIRST_AUDIO_FRAME_RENDERED = 40;
    /**
     * Declared after code 40 but valued 39. Keep the numbers, not the order, when adding codes.
     */
    int PLAYER_BASE_INFO_FIRST_VIDEO_FRAME_RENDERED = 39;


    /**
     * Codes 26 to 38 continue the info range. Any new info code must avoid 39 and 40, which are
     * already taken.
     */
    int PLAYER_BASE_INFO_NOMORE_DATA = 26;
    int PLAYER_BASE_INFO_REDIRECT_IPADDR = 27; // 返回redirect回来的IP地址xxx.xxx.xxx.xxx
    int PLAYER_BASE_INFO_RETRY_CONNECT = 28;
    int PLAYER_BASE_INFO_TCP_CONNECT_TIME = 29;
    int PLAYER_BASE_INFO_GET_STREAM_DATA_TIME = 30;
    int PLAYER_BASE_INFO_GET_SYNC_FRAME_TIME = 31;
    int PLAYER_BASE_INFO_USE_DOLBY_DECODE = 32;
    int PLAYER_BASE_INFO_SKIP_CURRENT_TS = 33;
    int PLAYER_BASE_INFO_SW_DECODE_SLOW_FPS = 34; // 软解导致帧率低
    int PLAYER_BASE_INFO_HW_DECODE_SLOW_FPS = 35; // 硬解导致帧率低
    int PLAYER_BASE_INFO_NATIVE_SET_DECODER_MODE = 36;
    int PLAYER_BASE_INFO_SKIP_MANY_FRAMES = 37; // 跳帧过多
    int PLAYER_BASE_INFO_PRIVATE_HLS_M3U8_TAG = 38; // HLS M3U8 TAG

    /**
     * Player Unknown error code define
     *
     */
    int PLAYER_BASE_ERR_SYSPLAYER_UNKNOW = 113000;
    /**
     * The self-developed player's errors use the 112xxx range with 112100 as its unknown code. The
     * system player's errors use 113xxx with 113000 as its unknown code.
     */
    int PLAYER_BASE_ERR_SELFPLAYER_UNKNOW = 112100;

    /**
     * 播放失败，文件格式错误
     */
    int PLAYER_BASE_ERR_SYSPLAYER_UNSUPPORTED = 113007;
    /**
     * 播放失败，文件格式错误
     */
    int PLAYER_BASE_ERR_SYSPLAYER_MALFORMED = 113006;

    /**
     * 播放失败，文件格式不正确，无法拖放播放
     */
    int PLAYER_BASE_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 113008;

    /**
     * The system-player codes 113009 to 113011 fill the gap after 113008.
     */
    int PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG = 113009;

    int PLAYER_BASE_ERR_SYSPLAYER_TIMEOUT = 113010;

    int PLAYER_BASE_ERR_SYSPLAYER_SVR_DIED = 113011;

    /**
     * 播放失败，文件安全格式错误
     */
    int PLAYER_BASE_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION = 113005;
    /**
     * 播放失败，文件格式错误
     */
    int PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION = 113004;
    /**
     * 打开文件失败
     */
    int PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION = 113003;
    /**
     * prepare异常
     */
    int PLAYER_BASE_ERR_SYSPLAYER_PREPARED_BUT_NODATA = 113002;
    /**
     * prepare超时
     */
    int PLAYER_BASE_ERR_SYSPLAYER_PREPARE_TIMEOUT = 113001;


    /**
     * 打开文件失败
     */
    int PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION = 113012;


    /**
     * 打开文件异常
     */
    int PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION = 113013;

    /**
     * 缓冲持续时间过长
     */
    int PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG = 113014;

    /**
     * 主动开始缓冲,可是播放器抛出完成.
     */
    int PLAYER_BASE_ERR_SYSPLAYER_EARLY_ONCOMPLETE = 113015;

    /**
     * 播放失败，网络错误
     */
    int PLAYER_BASE_ERR_SYSPLAYER_ON_ERROR_NET_ERR = 113016;

    /**
     * 113017 is currently the highest system-player code. The next one should take 113018.
     */
    int PLAYER_BASE_ERR_SYSPLAYER_PROXY_ERR = 113017;

    // 自研播放器错误码定义

    /**
     * 设置解码器失败
     */
    int PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED = 112105;
    /**
     * 解码失败
     */
    int PLAYER_BASE_ERR_SELFPLAYER_DECODER_FAILED = 112106;
    /**
     * 杜比解码失败
     */
    int PLAYER_BASE_ERR_SELFPLAYER_DOLBY_FAILED = 112107;
    /**
     * HEVC解码失败
     */
    int PLAYER_BASE_ERR_SELFPLAYER_HEVC_FAILED = 112108;
    /**
     * 打开文件失败
     */
    int PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED = 112112;
    /**
     * URL错误
     */
    int PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR = 112111;
    /**
     * 启动异常
     */
    int PLAYER_BASE_ERR_SELFPLAYER_START_EXCE = 112113;
    // 收不到服务器数据，请检查网络联通性
    int PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR = 112141;
    // IO超时
    int PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT = 112142;
    // 系统时间跳变
    int PLAYER_BASE_ERR_SELFPLAYER_SYS_CLOCK_BIG_JUMP = 112161;

    // buffer过长
    int PLAYER_BASE_ERR_SELFPLAYER_BUFFERING_TIMEOUT = 112160;

    // 视频文件有问题
    int PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR = 112101;

    // 播放器prepare超时
    int PLAYER_BASE_ERR_SELFPLAYER_PREPARED_TIMEOUT = 112162;
    // 渲染初始化失败
    int PLAYER_BASE_ERR_SELFPLAYER_RENDER_INITFAILED = 112163;

    /**
     * 对外接口定义
     */

    public enum PLAYER_AVFRAME_TYPE {
        /**
         * NONE disables frame output. The other values pick the format passed to IAVFrameOut.
         */
        PLAYER_AVFRAME_OUTPUT_FORMAT_NONE, // 不输出
        PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565, // 视频帧RGB格式
        PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV, // 视频帧YUV格式
        PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM // 音频PCM格式
    }

    /**
     * These are the values that getPlayerDescriptionId can report. 0 means the type is unknown.
     */
    int PLAYER_DESC_ID_UNKNOWN = 0;
    int PLAYER_DESC_ID_ANDROIDPLAYER = 1;
    int PLAYER_DESC_ID_FFMPEGPLAYER = 2;
    int PLAYER_DESC_ID_FFMPEGPLAYER_SOFT_DEC = 3; // 软解码

    /**
     * The seek modes are single bits, so they can be OR-ed together. For example, TIMESTAMP |
     * AccuratePos = 0x02 | 0x10 = 0x12.
     */
    int PLAYER_SEEK_MODE_FILEPOSITION = 0x01;
    int PLAYER_SEEK_MODE_TIMESTAMP = 0x02;
    int PLAYER_SEEK_MODE_PERCENT = 0x04;
    int PLAYER_SEEK_MODE_SEQNUMNBER = 0x08;
    /**
     * FrameFastDecode is 0x20 and AccuratePos is 0x10, although AccuratePos is declared after it.
     * A new flag should use 0x40.
     */
    int PLAYER_SEEK_MODE_FrameFastDecode = 0x20; // seek快速模式
    int PLAYER_SEEK_MODE_AccuratePos = 0x10;

    /**
     * A/V frame callback set, monitor callback
     *
     * @param m_IAVFrameOut
     */
    void setAVFrameOutCallBack(IAVFrameOut m_IAVFrameOut);

    /**
     * Player basic event callback function set
     *
     * @param cb
     */
    void setPlayerCallBack(IPlayerBaseCallBack cb);

    /**
     * open player by URL
     *
     * @param pszURL      play URL
     * @param backupUrls  backup URLs
     * @param startTimeMs start position
     * @param endTimeMs   end position
     * @throws Exception
     */
    void openPlayerByURL(String pszURL, String[] backupUrls, long startTimeMs, long endTimeMs) throws Exception;


    void openPlayerByURL(String pszURL, String[] backupUrls, long startTimeMs, long endTimeMs, boolean isOfflineVid) throws Exception;
    /**
     * set output mute
     *
     * @param isMute: true, open mute output; false, close mute output
     */
    boolean setOutputMute(boolean isMute);

    void start() throws Exception;

    void pause() throws Exception;

    /**
     * The seek time is an int in milliseconds, so the largest reachable position is 2147483647 ms,
     * about 24.8 days. Other positions in this interface are longs.
     */
    void seekTo(int nSeekTimeMSec, int nMode) throws Exception;

    void seekToNextClip() throws Exception;

    void stop() throws Exception;

    /**
     * This is a separate entry point from stop(). Both declare Exception, so callers must handle
     * failure on either path.
     */
    void stopAsync() throws Exception;

    void switchDefForURL(String pszURL, String[] backupUrls);

    void switchAudioTrackForURL(String pszURL, String pszAudioTrack, String[] backupUrls);

    void setLoopback(boolean isLoop, long loopStartTimeMs, long loopEndTimeMs);

    /**
     * Unlike setLoopback, this also moves playback to startMs, as the name states.
     */
    void setSeekToStartTimeAndLoopBack(boolean startLoop, long startMs, long endMs);

    void setStartAndEndPosition(long startPositionMs, long endPositionMs);

    /**
     * @return Current playing time
     */
    long getCurrentPositionMs();

    /**
     * @return Total time
     */
    long getDurationMs();

    /**
     * Get the buffering percent of the current video web stream
     *
     * @return int
     */
    int getBufferPercent();

    /**
     * Get player type
     *
     * @return
     */
    int getPlayerDescriptionId();

    /**
     * Get playing slice number
     *
     * @return
     */
    int getPlayingSliceNO();

    /**
     * Determine whether currently playing
     * If the user has called the play () interface, that is considered playing, even if
     * Is also in preparation, buffering. Directly call stop will be set to false
     *
     * @return
     */
    boolean isPlaying();

    /**
     * is pausing or not
     *
     * @return
     */
    boolean isPausing();

    /**
     * whether the output is mute
     *
     * @return: true, the output is mute; false, the output is not mute
     */
    boolean isOutputMute();

    void setCgiVideoHW(int nWidth, int nHeight);

    void setCgiDurationMs(long playDurationMs);

    long getOpenFileTimeMs();

    void setExtraParameters(int key, String value, String param, String opt, String time);

    /**
     * The overloads are chosen by argument types. A call with four ints resolves here through
     * int-to-long widening, while a call with two ints resolves to the (int, int) form.
     */
    void setExtraParameters(int multiRendMode, int outputMode, long setSurfaceAreaX,
                            long setSurfaceAreaY);

    void setExtraParameters(int key, int value);

    void setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE eVideoType);

    /**
     * This takes the same enum as video output, so only PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM or NONE
     * are relevant here.
     */
    void setAudioPcmOutput(PLAYER_AVFRAME_TYPE eVideoType);

    void updateRenderSurface(ITVKRenderSurface renderView);

    void forcedToSoftwareDecoder();

    void forcedToHardareDecoder();

    /**
     * Set player configuration parameters
     */
    void setConfigMap(String key, String value);

    String getStreamDumpInfo();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    /**
     * The frame rate playback speed
     *
     * @param fSpeedRatio: Speed rate
     * @return 0 - successful; < 0 - failed
     */
    int setPlaySpeedRatio(float fSpeedRatio);

    /**
     * The audio volume is set to ratio
     *
     * @param fAudioGainRatio: Sound volume gain ratio
     */
    void setAudioGainRatio(float fAudioGainRatio);

    /**
     * Notify whether the headset is plugged in
     *
     * @param isIn: true, plugged in; false, pulled out
     */
    void setHeadPhonePlug(boolean isIn);

    /**
     * Set IO reader callback
     *
     * @param m_IOReader
     */
    void setIOReaderCallBack(IIOReader m_IOReader);

    /**
     * Set MONET process
     *
     * @param monetProcess
     */
    void setMonetProcess(ITVKMonetProcessInner monetProcess);

    void setVideoCaptureCallBack(IVideoCaptureCB cb);

    /**
     * Capture video screenshots
     *
     * @param directory: The directory local directory to store the image
     * @param nOpType:   Operation type
     * @param nEncode:   Encoding type of the image
     * @param nWidth:    Width of the image
     * @param nHeight:   Height of the image
     * @param captureId: ID of the capture task
     * @param timeMs:    Specify the time if	timeMs ≥ 0 to capture image of specified time ，else capture current frame
     */
    int captureImageInTime(String directory, int nOpType, int nEncode, int nWidth, int nHeight,
                           int captureId, long timeMs);


    String getHlsTagInfo(String tag);

    void setHttpHeader(Map<String, String> headerMap);

    long getPlayerBufferLenMs();

    long getPlayerBufferedDataSize();
    /**
     * Get the error code of the player
     */
    int getLastErrNO();

    int updateDataProperty(String key);
}
