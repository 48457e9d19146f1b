/*
 * Wraps a native transcoder behind the media edit interface and drives it with a small state
 * machine. openMediaEdit checks the state and inputs, takes a handler thread from a pool, creates
 * the native wrapper through init, replays the stored extra parameters and starts asynchronous
 * preparation. Native events reach mNativeCallback, which posts them as Messages to EventHandler,
 * so state changes and caller callbacks run on that one thread; raw video frames go straight to
 * the caller's callback instead. The state moves from idle through preparing and prepared to
 * started or paused, and ends at stopped. On completion, error or stop, Reset releases the native
 * object, drops the callback and returns the thread to the pool, so a caller must wait for event
 * 202 before calling start.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.transcodernative.ITranscoderNativeCallback;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.transcodernative.TranscoderNativeWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

import java.nio.ByteBuffer;
import java.util.Map;

public class MediaTranscoderAdapter implements IMediaEditBase {

    private static final String TAG = "MediaPlayerMgr[MediaTranscoderAdapter.java]";

    /**
     * The state codes are consecutive and ordered, so start() can reject both idle and preparing
     * with a single "<= PREPARING" comparison.
     */
    private static final int PLAYERSTATE_IDLE = 10001;
    private static final int PLAYERSTATE_PREPARING = 10002;
    private static final int PLAYERSTATE_PREPARED = 10003;
    private static final int PLAYERSTATE_STARTED = 10004;
    private static final int PLAYERSTATE_PAUSED = 10005;
    private static final int PLAYERSTATE_STOPPED = 10006;

    private Context mContext;
    IMediaEditCallBack mPlayerBaseCallback;
    private TranscoderNativeWrapper mTranscoderNative;
    private int mTranscoderID = 0; // a negative id means the native transcoder could not be created
    private HandlerThread mHandlerThread = null;
    /**
     * Extra parameters are remembered by key, and a repeated key keeps only its latest values.
     * This lets setConfigToPlayer replay them into the native instance that a later openMediaEdit
     * creates.
     */
    private SparseArray<ExtraParameters> mExtraParamMap;
    private int mState = PLAYERSTATE_IDLE;

    /**
     * Read from the native object when the prepared event arrives and zeroed on each open; while
     * it is zero, getTranscodePercent reports -1.
     */
    private long mBaseDuration = 0L;
    /**
     * The highest percentage handed out so far; it is -1 until the first positive position and is
     * set back to -1 on each open.
     */
    private int mLastTranscodePercent = -1;
    /**
     * While true, the prepared event starts transcoding instead of reporting 202, and submitted
     * video frames are dropped.
     */
    private boolean mIsRetrying = false;

    /**
     * Only stores references; no native resources or threads exist until openMediaEdit.
     */
    public MediaTranscoderAdapter(Context context, IMediaEditCallBack cb) {
        mContext = context;
        mPlayerBaseCallback = cb;
    }

    EventHandler mEventHandler;
    //内部类
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }
        /**
         * Runs on the pooled handler thread and maps native message ids to caller event codes
         * while advancing mState. Each terminal case sets the state, reports to the caller and
         * then calls Reset. The report must come first, because Reset clears mPlayerBaseCallback
         * and later reports would be dropped.
         */
        @Override
        public void handleMessage(Message msg) {

            TVKLogUtil.i(TAG, "mNativeCallback, id: " + msg.what + ", param1: " + msg.arg1 + ", param2: " + msg.arg2);
            switch (msg.what) {
                case 10000: { // Transcoder_MSG_Prepared
                    TVKLogUtil.i(TAG, "mNativeCallback handle Transcoder_MSG_Prepared, width: "
                            + msg.arg1 + ", height: " + msg.arg2);
                    // Prepared is accepted only while preparing; a late prepared event in any
                    // other state is logged and ignored.
                    if (PLAYERSTATE_PREPARING != mState) {
                        TVKLogUtil.i(TAG, "mNativeCallback handle Transcoder_MSG_Prepared state error : " + mState);
                        break;
                    }
                    mState = PLAYERSTATE_PREPARED;
                    // This duration is the denominator that getTranscodePercent divides by.
                    mBaseDuration = mTranscoderNative.getDuration();
                    if (!mIsRetrying) {
                        // 非重试状态会调用prepareAsnc接口，此状态prepared消息要上报
                        sendMsg2Callback(202, 0, 0, null);
                    } else {
                        mIsRetrying = false;
                        //重试状态，说明播放器之前调用过start接口
                        try {
                            // In retry mode the state is already prepared here, so start() goes
                            // straight to the native start and sets started.
                            start();
                        } catch (Exception e) {
                            TVKLogUtil.e(TAG, e);
                            // If the restart fails, the caller still gets 202, carrying the width
                            // and height from arg1 and arg2, and the session is then released.
                            sendMsg2Callback(202, msg.arg1, msg.arg2, null);
                            Reset();
                        }
                    }
                    break;
                }
                case 90: { // Combiner_MSG_CombinerPercent
                    TVKLogUtil.i(TAG, "mNativeCallback handle Combiner_MSG_CombinerPercent");
                    // Progress is forwarded as event 211 with the percentage in arg1, whatever the
                    // current state.
                    sendMsg2Callback(211, msg.arg1, 0, null); // arg1 = combinerpercent
                    break;
                }
                case 10002: { // Transcoder_MSG_Completed
                    TVKLogUtil.i(TAG, "mNativeCallback handle Transcoder_MSG_Completed");
                    // Completion is reported as 201 only when the state is not already stopped.
                    if (PLAYERSTATE_STOPPED != mState) {
                        mState = PLAYERSTATE_STOPPED;
                        sendMsg2Callback(201, msg.arg1, msg.arg2, null);
                        Reset();
                        break;
                    }
                    break;
                }
                // These open failures are all reported as 221, but only while preparing; once
                // prepared they are logged and ignored.
                case 151:
                case 152:
                case 153:
                case 12002:
                case 12003:
                case 12007: {
                    TVKLogUtil.e(TAG, "mNativeCallback open failed error: " + msg.what);
                    if (mState != PLAYERSTATE_PREPARING) {
                        TVKLogUtil.e(TAG, "mNativeCallback handle Transcoder_MSG_ERR_FailedInit state error : "
                                + mState);
                        break;
                    }
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(221, msg.arg1, msg.arg2, null);
                    Reset();
                    break;
                }
                // Encode, decode and no-codec failures stop the session in any state and are
                // reported as 223, 222 and 225 respectively.
                case 12004: { // Transcoder_MSG_ERR_Encode
                    TVKLogUtil.e(TAG, "mNativeCallback handle Transcoder_MSG_ERR_Encode ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(223, msg.arg1, msg.arg2, null);
                    Reset();
                    break;
                }
                case 12005: { // Transcoder_MSG_ERR_Decode_Failed
                    TVKLogUtil.e(TAG, "mNativeCallback handle Transcoder_MSG_ERR_Decode_Failed ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(222, msg.arg1, msg.arg2, null);
                    Reset();
                    break;
                }
                case 12006: { // Transcoder_MSG_ERR_No_Codec
                    TVKLogUtil.e(TAG, "mNativeCallback handle Transcoder_MSG_ERR_No_Codec ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(225, msg.arg1, msg.arg2, null);
                    Reset();
                    break;
                }
                case 11000: { // Transcoder_MSG_OneFrameEncTime
                    TVKLogUtil.i(TAG, "mNativeCallback handle Transcoder_MSG_OneFrameEncTime");
                    // Per-frame encode times are forwarded as 210 only while started, so samples
                    // arriving while paused or preparing are dropped.
                    if (PLAYERSTATE_STARTED == mState) {
                        sendMsg2Callback(210, msg.arg1, 0, null); // arg1=encoderTime
                    }
                    break;
                }
                case 12008: { // Transcoder_MSG_ERR_Network_Err
                    TVKLogUtil.i(TAG, "mNativeCallback handle Transcoder_MSG_ERR_Network_Err ");
                    // Network errors are reported as 224 unless the state is already stopped.
                    if (PLAYERSTATE_STOPPED != mState) {
                        mState = PLAYERSTATE_STOPPED;
                        sendMsg2Callback(224, msg.arg1, msg.arg2, null);
                        Reset();
                    }
                    break;
                }
                // These generic failures are reported as 220 and end the session in any state.
                case 150:
                case 12001: {
                    TVKLogUtil.e(TAG, "mNativeCallback handle Unknown error: " + msg.what);
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(220, msg.arg1, msg.arg2, null);
                    Reset();
                    break;
                }
                // Any other id is only logged and leaves the state unchanged.
                default: {
                    TVKLogUtil.e(TAG, "mNativeCallback handle unknow msg: " + msg.what);
                    break;
                }
            }
        }
    }

    ITranscoderNativeCallback mNativeCallback = new ITranscoderNativeCallback() {

        @Override
        public void onEvent(int msg, byte[] content, long param1, long param2) {
            TVKLogUtil.i(TAG, "mNativeCallback, id: " + msg + ", param1: " + param1 + ", param2: " + param2);
            // The long parameters are narrowed to int, so values outside the int range wrap.
            // Posting the event keeps all state handling on the handler thread rather than the
            // native caller's thread.
            TVKThreadUtil.sendMessage(mEventHandler, msg, (int)param1, (int)param2, content);
        }

        @Override
        public void onVideoData_YUV(byte[] byY, byte[] byU, byte[] byV, int width,
                                    int height, int strideY, int strideU, int strideV, long lVideoClock,
                                    int yuvHandle) {
            // Frames skip the handler and are delivered on whatever thread the native layer calls
            // from. The null check matters because Reset clears the callback.
            if (mPlayerBaseCallback != null)
                mPlayerBaseCallback.onVideoFrameOut_YUV(byY, byU, byV, width, height, strideY,
                        strideU, strideV, lVideoClock, yuvHandle);
        }

        @Override
        public void onVideoData_multitrack(
                TVKVideoFrameParams[] TVKVideoFrameParams, long currentPosition, int uStatus) {
            if (mPlayerBaseCallback != null)
                mPlayerBaseCallback.onVideoData_multitrack(TVKVideoFrameParams, currentPosition, uStatus);
        }
    };

    /**
     * Returns the native id, or -1 when dumpFile is empty, the callback is null or the wrapper
     * constructor throws. The output path is set only for a non-negative id, but a negative id is
     * still returned, and openMediaEdit treats any negative result as a failure.
     */
    public int init(String dumpFile, ITranscoderNativeCallback callb) {
        int ret = -1;
        if (!TextUtils.isEmpty(dumpFile) && callb != null) {
            try {
                mTranscoderNative = new TranscoderNativeWrapper(mContext);
            } catch (Exception e) {
                TVKLogUtil.i(TAG, "init failed, transcoder is not available, exception:"
                        + e.toString());
                return ret;
            }
            mTranscoderID = mTranscoderNative.initTranscoder(callb);
            if (mTranscoderID > -1) {
                mTranscoderNative.setOutputPath(dumpFile);
            }
            TVKLogUtil.i(TAG, "init mTranscoderID:" + mTranscoderID);
            ret = mTranscoderID;
        }
        return ret;
    }

    @Override
    public void setExtraParameters(int key, int value) {
        // The short form stores zero for both long parameters.
        setExtraParameters(key, value, 0, 0);
    }

    @Override
    public void setExtraParameters(int key, int param1, long param2, long param3) {
        // The map is created lazily. Values are kept even when no native object exists, so
        // setConfigToPlayer can apply them after init; if a native object does exist, they are
        // also applied at once.
        if (mExtraParamMap == null) {
            mExtraParamMap = new SparseArray<ExtraParameters>();
        }
        ExtraParameters ep = new ExtraParameters(param1, param2, param3);
        mExtraParamMap.put(key, ep);
        if (mTranscoderNative != null) {
            mTranscoderNative.setExtraParameters(key, param1, param2, param3);
        }
    }

    @Override
    public void openMediaEdit(int flag, String url, String dumpFile) throws Exception {
        openMediaEdit(flag, url, dumpFile, null);
    }

    @Override
    public void openMediaEdit(int flag, String url, String dumpFile,
                              Map<String, String> headers) throws Exception {

        // Opening is allowed only from idle or stopped. Any other state is reset and then
        // rejected, so opening during an active session aborts that session.
        if (PLAYERSTATE_IDLE != mState && PLAYERSTATE_STOPPED != mState ) {
            Reset();
            throw new Exception("player error state: " + mState);
        }
        // Every failed check calls Reset before throwing, which leaves the state idle and releases
        // whatever was set up.
        if (TextUtils.isEmpty(dumpFile)) {
            Reset();
            throw new Exception("outputpath is null");
        }


        if (TextUtils.isEmpty(url)) {
            Reset();
            throw new Exception("url is null");
        }

        // The thread is reused if it is still held; Reset recycles it and sets it to null.
        if (mHandlerThread == null) {
            try {
                mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_MTAdapter");
                mEventHandler = new MediaTranscoderAdapter.EventHandler(mHandlerThread.getLooper());
            } catch (Throwable e) {
                Reset();
                throw new Exception("thread start failed");
            }
        }
        TVKLogUtil.i(TAG, "openMediaEdit enter");
        // The state is set to preparing before prepareAsync, so a prepared event that arrives
        // early still passes the check in the handler.
        mState = PLAYERSTATE_PREPARING;
        mBaseDuration = 0L;
        mLastTranscodePercent = -1;
        if (init(dumpFile, mNativeCallback) < 0) {
            Reset();
            throw new Exception("apply player id failed, may be so error !!");
        }
        // The configuration must be sent after init creates the wrapper and before preparation
        // begins.
        setConfigToPlayer();

        mTranscoderNative.setDataSource(url, false);

        // A non-zero result is a failure; on success, the prepared event arrives later on the
        // handler thread.
        if (mTranscoderNative.prepareAsync() != 0) {
            Reset();
            throw new Exception("prepareAsync failed!!");
        }
    }

    @Override
    public int updateDataProperty(String dataId) {
        int ret = 0;
        // Returns 0 without calling native when there is no native object or the session is idle
        // or stopped.
        if (mTranscoderNative == null || PLAYERSTATE_STOPPED == mState
                || PLAYERSTATE_IDLE == mState) {
            return ret;
        }

        ret = mTranscoderNative.updateDataProperty(dataId);

        return ret;
    }

    @Override
    public void start() throws Exception {
        // From prepared this calls the native start; every other state above preparing goes to
        // Resume. Resume changes nothing unless the state is paused, so from started or stopped it
        // only logs an error.
        if (mState <= PLAYERSTATE_PREPARING) {
            TVKLogUtil.e(TAG, "Start failed, state error: " + mState);
            throw new Exception("Start failed, state error: " + mState);
        }
        if (mState == PLAYERSTATE_PREPARED) {
            int ret = mTranscoderNative.start();
            if (ret != 0) {
                throw new Exception("start failed!!");
            }
            mState = PLAYERSTATE_STARTED;
        } else {
            Resume();
        }
    }

    private void Resume() throws Exception {
        if (mState != PLAYERSTATE_PAUSED) {
            TVKLogUtil.e(TAG, "Resume, state error, state: " + mState);
            return;
        }

        int ret = mTranscoderNative.resume();
        if (ret != 0) {
            throw new Exception("Resume failed!!");
        }
        mState = PLAYERSTATE_STARTED;
    }

    @Override
    public void pause() throws Exception {
        // Ignored unless started. Native exceptions and negative results are only logged, so the
        // state stays started in those cases.
        if (mState != PLAYERSTATE_STARTED) {
            return;
        }
        int ret = 0;
        try {
            ret = mTranscoderNative.pause();
        } catch (Throwable tr) {
            TVKLogUtil.e(TAG, tr);
            return;
        }
        if (ret < 0) {
            TVKLogUtil.e(TAG, "pause, fail, ret= " + ret);
            return;
        } else {
            mState = PLAYERSTATE_PAUSED;
        }
    }


    @Override
    public void stop() throws Exception {
        // Runs on the caller's thread and throws IllegalStateException when idle or stopped.
        handleStop();
    }

    @Override
    public void stopAsync() throws Exception {
        TVKLogUtil.i(TAG, "stopAsync,  id: " + mTranscoderID);
        if (mEventHandler != null) {
            // Posting queues the stop behind any native events already waiting on the handler
            // thread. Nothing happens when no handler exists, which is the case before an open or
            // after Reset. The IllegalStateException raised for an idle or stopped session is
            // caught here.
            mEventHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        handleStop();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public int getTranscodePercent() {
        int ret = -1;
        if (mBaseDuration > 0) {
            if (null != mTranscoderNative) {
                long position = mTranscoderNative.getCurrentPosition();
                if (position > 0) {
                    // The multiplication happens in long before the division, so large positions
                    // do not overflow.
                    ret = (int) ( position * 100 / mBaseDuration);
                }

            }

            if (ret >= 0 && ret > mLastTranscodePercent) {
                if (ret <= 100) {
                    mLastTranscodePercent = ret;
                }
            }

            ret = mLastTranscodePercent;
        } else {
            ret = -1;
        }
        return ret;
    }

    @Override
    public synchronized int setEncoderVideoFrame(ByteBuffer data, int stride, int width, int height, long pts,
                                    int type, int interlaceCount, int deinterlace) {

        if (null != mTranscoderNative && !mIsRetrying) {

            mTranscoderNative.setEncoderVideoFrame(data, stride, width, height, pts, type, interlaceCount, deinterlace);
        }
        return 0;


    }

    @Override
    public synchronized int setEncoderVideoFrame(byte[] data, int stride, int width, int height, long pts,
                                    int type, int interlaceCount, int deinterlace) {

        if (null != mTranscoderNative && !mIsRetrying) {

            mTranscoderNative.setEncoderVideoFrame(data, stride, width, height, pts, type, interlaceCount, deinterlace);
        }

        return 0;
    }


    @Override
    public int setEncoderAudioFrame(byte[] data, int size, long timestampe, int channel, int sampleCount){

        return 0;
    }

    final void handleStop() {
        // Only a session that is preparing, prepared, started or paused can be stopped. The native
        // stop is called here and again inside Reset, which then resets and releases the native
        // object and finally sets the state to idle.
        if (mState == PLAYERSTATE_STOPPED ||
            mState == PLAYERSTATE_IDLE) {
            throw new IllegalStateException("stop, error state: " + mState);
        }
        mState = PLAYERSTATE_STOPPED;
        mTranscoderNative.stop();
        Reset();
    }

    /**
     * Sends the SDK level first, then each stored key, then key 54, and key 18 only when
     * multi-threaded decoding is enabled. Because keys 54 and 18 are sent after the stored
     * entries, a stored value for either key is followed by these calls.
     */
    private void setConfigToPlayer() {
        // 传递系统版本号到c层
        mTranscoderNative.setExtraParameters(58, android.os.Build.VERSION.SDK_INT, 0, 0);

        if (mExtraParamMap != null && mExtraParamMap.size() > 0) {
            for(int i=0; i<mExtraParamMap.size(); i++) {
                int key = mExtraParamMap.keyAt(i);
                ExtraParameters ep = mExtraParamMap.get(key);
                if (ep != null) {
                    mTranscoderNative.setExtraParameters(key, ep.param1, ep.param2, ep.param3);
                }
            }
        }

        mTranscoderNative.setExtraParameters(54, 1, 0, 0);

        // 多线程解码
        if (TVKMediaPlayerConfig.PlayerConfig.enable_multi_decode_thread.getValue())
            mTranscoderNative.setExtraParameters(18,
                    TVKVcSystemInfo.getNumCores(), 0, 0);

    }

    /**
     * Exceptions thrown by the listener are caught and logged, so a failing listener cannot break
     * message handling on the handler thread.
     */
    private void sendMsg2Callback(final int what, final int arg1, final int arg2, final Object obj) {
        try {
            if (mPlayerBaseCallback != null)
                mPlayerBaseCallback.onEvent(what, arg1, arg2, obj);
        } catch (Throwable tr) {
            TVKLogUtil.e(TAG, tr);
        }
    }

    /**
     * Synchronized with the frame setters. It tears the native object down in the order stop,
     * reset, release, then clears the caller callback, which is assigned only in the constructor;
     * after this, sendMsg2Callback and the frame forwarders do nothing.
     */
    private synchronized void Reset() {
        TVKLogUtil.i(TAG, "Reset ");
        mState = PLAYERSTATE_IDLE;
        if (mTranscoderNative != null) {
            mTranscoderNative.stop();
            mTranscoderNative.reset();
            mTranscoderNative.release();
        }
        mTranscoderNative = null;
        mPlayerBaseCallback = null;
        try {
            if (mHandlerThread != null) {
                // The handler goes back to the pool together with its thread. Any error thrown by
                // the pool is ignored, which leaves both fields as they were at that point.
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                mEventHandler = null;
            }
        } catch (Throwable tr) {

        }
    }

    /**
     * Holds the three values stored for one key so setConfigToPlayer can send them again later.
     */
    private static class ExtraParameters {
        public int param1 = 0;
        public long param2 = 0;
        public long param3 = 0;

        public ExtraParameters(int param1, long param2, long param3) {
            this.param1 = param1;
            this.param2 = param2;
            this.param3 = param3;
        }
    }


}
