/*
 * Drives a hardware video encoder on a pooled handler thread while giving callers blocking calls.
 * Each public method holds mApiSync, checks the current state, sets a transitional state, posts a
 * message to EncoderHandler and waits on mApiSync. The handler does the work on its looper, then
 * sets the next state or a throwable and notifies the caller. Calls are expected in the order
 * prepare, start, encodeVideoFrame repeatedly, stop, release; a call in any other state logs a
 * warning and returns. Errors recorded on the handler thread are rethrown to the caller wrapped in
 * RuntimeException.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

public class HwVideoEncoder
{
    private static final String TAG = "MediaPlayerMgr[HwVideoEncoder.java]";
    private static final String FILE_NAME = "[HwVideoEncoder]";
    private static final boolean VERBOSE = false;
    /**
     * Message codes posted to EncoderHandler; handleMessage maps each one to a single handle
     * method.
     */
    private static final int MSG_PREPARE = 0;
    private static final int MSG_START = MSG_PREPARE + 1;
    private static final int MSG_STOP = MSG_START + 1;
    private static final int MSG_FRAME_AVAILABLE = MSG_STOP + 1;
    private static final int MSG_RELEASE = MSG_FRAME_AVAILABLE + 1;
    /**
     * Lifecycle states are only ever compared with == and !=, so only their distinctness matters,
     * not their numeric order.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = STATE_IDLE + 3;
    private static final int STATE_PREPARED = STATE_IDLE + 4;
    private static final int STATE_STARTING = STATE_IDLE + 5;
    private static final int STATE_STARTED = STATE_IDLE + 6;
    private static final int STATE_STOPPING = STATE_IDLE + 7;
    private static final int STATE_STOPPED = STATE_IDLE + 8;
    private static final int STATE_RELEASING = STATE_IDLE + 9;
    /**
     * Monitor for every public call. Because wait() releases it, the handler thread can enter its
     * own synchronized blocks on it to publish a new state and wake the waiting caller.
     */
    private Object mApiSync = new Object(); // API synchronized
    /**
     * Written by both the calling thread and the handler thread; the wait loops re-read it after
     * each wakeup.
     */
    private volatile int mState = STATE_IDLE;
    /**
     * Each throwable is cleared by the caller before posting and set by the handler when that step
     * fails. The caller therefore sees only the error from its own request.
     */
    private volatile Throwable mPrepareThrowable = null;
    private volatile Throwable mStartThrowable = null;
    private volatile Throwable mStopThrowable = null;
    private volatile Throwable mReleaseThrowable = null;
    private volatile Throwable mEncodeVideoFrameThrowable = null;
    /**
     * True from the moment a frame is posted until the handler has drawn it or failed on it.
     */
    private volatile boolean mWaitForHandleEncodeVideoFrame = false;
    /**
     * The handler and thread are obtained from TVKHandlerThreadPool on the first prepare.
     * handleRelease returns them to the pool and nulls both, so the next prepare obtains a new
     * pair.
     */
    private volatile EncoderHandler mHandler = null;
    private HandlerThread mMainLoopThread = null;

    /**
     * Config for hardware encoder.
     */
    public static class HwEncoderConfig
    {
        /**
         * Shared encoder settings; handlePrepare passes its eglContext to the renderer.
         */
        final MediaEncoderCommon.EncoderConfig mCommonConfig;
        final IMediaEncoder.IHwEncoderCallback mHwEncoderCallback;

        /**
         * Constructor for hardware encoder config.
         * @param commonConfig Common config for encoder
         * @param hwEncoderCallback Callback for encoded data transferring
         */
        public HwEncoderConfig(MediaEncoderCommon.EncoderConfig commonConfig, IMediaEncoder.IHwEncoderCallback hwEncoderCallback)
        {
            mCommonConfig = commonConfig;
            mHwEncoderCallback = hwEncoderCallback;
        }
    }

    /**
     * Prepare the hardware encoder.
     * @param config Basic config for encoder
     */
    public void prepare(HwEncoderConfig config)
    {
        TVKLogUtil.i(TAG, FILE_NAME + "prepare");
        synchronized (mApiSync)
        {
            if (mState != STATE_IDLE)
            {
                TVKLogUtil.w(TAG, FILE_NAME + "prepare: wrong state:" + mState);
                return;
            }
            // The thread and handler are created only when absent, which after a release means a
            // new pair is taken from the pool.
            if (mMainLoopThread == null)
            {
                mMainLoopThread = TVKHandlerThreadPool.getInstance().obtain("TVK_HwVEnc");
                mHandler = new EncoderHandler(mMainLoopThread.getLooper(), this);
            }
            TVKLogUtil.i(TAG, FILE_NAME + "Main loop thread created");
            mState = STATE_PREPARING;
            mPrepareThrowable = null;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_PREPARE, config));
            // If the 2 s wait times out, the state is forced back to IDLE and a timeout exception
            // is thrown; otherwise any error recorded by handlePrepare is rethrown. An interrupted
            // wait also resets the state to IDLE but returns false, so without a recorded error
            // prepare returns normally.
            if (waitForStateToChange(STATE_PREPARING, STATE_IDLE))
            {
                TVKLogUtil.e(TAG, FILE_NAME + "hardware encoder prepare timeout");
                throw new RuntimeException("hard ware encoder prepare timeout");
            }
            else if (mPrepareThrowable != null)
            {
                throw new RuntimeException(mPrepareThrowable.getMessage(), mPrepareThrowable);
            }
        }
        TVKLogUtil.i(TAG, FILE_NAME + "prepare done");
    }

    /**
     * Start hardware encoder.
     */
    public void start()
    {
        TVKLogUtil.i(TAG, FILE_NAME + "start");
        synchronized (mApiSync)
        {
            if (mState != STATE_PREPARED)
            {
                TVKLogUtil.w(TAG, FILE_NAME + "start: wrong state:" + mState);
                return;
            }
            mState = STATE_STARTING;
            mStartThrowable = null;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_START));
            // Unlike prepare, a timeout here is not thrown. The state just reverts to PREPARED,
            // and only an error recorded by handleStart is rethrown.
            waitForStateToChange(STATE_STARTING, STATE_PREPARED);
            if (mStartThrowable != null)
            {
                throw new RuntimeException(mStartThrowable.getMessage(), mStartThrowable);
            }
        }
        TVKLogUtil.i(TAG, FILE_NAME + "start done");
    }

    /**
     * Stop the hardware encoder and wait until it stops.
     */
    public void stop()
    {
        TVKLogUtil.i(TAG, FILE_NAME + "stop");
        synchronized (mApiSync)
        {
            if (mState != STATE_STARTED)
            {
                TVKLogUtil.w(TAG, FILE_NAME + "stop: wrong state:" + mState);
                return;
            }
            mState = STATE_STOPPING;
            mStopThrowable = null;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP));
            // On timeout or interrupt the state reverts to STARTED, so stop can be called again.
            waitForStateToChange(STATE_STOPPING, STATE_STARTED);
            if (mStopThrowable != null)
            {
                throw new RuntimeException(mStopThrowable.getMessage(), mStopThrowable);
            }
        }
        TVKLogUtil.i(TAG, FILE_NAME + "stop done");
    }

    /**
     * Release the hardware encoder.
     */
    public void release()
    {
        TVKLogUtil.i(TAG, FILE_NAME + "release");
        synchronized (mApiSync)
        {
            if (mState != STATE_STOPPED)
            {
                TVKLogUtil.w(TAG, FILE_NAME + "release: wrong state:" + mState);
                return;
            }
            mState = STATE_RELEASING;
            mReleaseThrowable = null;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_RELEASE));
            // On timeout or interrupt the state reverts to STOPPED, so release can be called
            // again.
            waitForStateToChange(STATE_RELEASING, STATE_STOPPED);
            if (mReleaseThrowable != null)
            {
                throw new RuntimeException(mReleaseThrowable.getMessage(), mReleaseThrowable);
            }
        }
        TVKLogUtil.i(TAG, FILE_NAME + "release done");
    }

    /**
     * Notify there is a frame to encode and wait until the encoder thread has handled it.
     */
    public void encodeVideoFrame(final MediaEncoderCommon.TextureFrameData textureFrameData)
    {
        synchronized (mApiSync)
        {
            if (mState != STATE_STARTED)
            {
                TVKLogUtil.w(TAG, FILE_NAME + "frameAvailable: wrong state:" + mState);
                return;
            }
            // Set before posting, so the loop below keeps waiting until the handler clears it.
            mWaitForHandleEncodeVideoFrame = true;
            mEncodeVideoFrameThrowable = null;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_AVAILABLE, textureFrameData));
            // The total wait is capped at 1 s. For example, a wakeup 400 ms after begin leaves a
            // 600 ms wait; the loop also ends once the state leaves STARTED.
            long begin = System.currentTimeMillis();
            long timeout = 1000;
            try
            {
                while (mState == STATE_STARTED && mWaitForHandleEncodeVideoFrame)
                {
                    mApiSync.wait(timeout);
                    // If timeout = 0, wait time is maybe infinity, so be forced to ensure that it is greater than 0
                    long diffMs = System.currentTimeMillis() - begin;
                    // If the clock reads earlier than begin, the elapsed time is negative, the
                    // timeout becomes 0 and the wait ends.
                    timeout = (diffMs >= 0) ? (1000 - diffMs) : 0;
                    if (timeout <= 0)
                    {
                        TVKLogUtil.e(TAG, null, FILE_NAME + "[encodeVideoFrame] timeout");
                        break;
                    }
                }
            }
            catch (InterruptedException e)
            {
                // An interrupt only ends this caller's wait; the posted frame is still queued on
                // the handler.
                TVKLogUtil.w(TAG, FILE_NAME + "[encodeVideoFrame] interrupted");
            }
            // Only a failure recorded for this frame is rethrown; a timeout just returns.
            if (mEncodeVideoFrameThrowable != null)
            {
                throw new RuntimeException(mEncodeVideoFrameThrowable.getMessage(), mEncodeVideoFrameThrowable);
            }
        }
    }

    /**
     * Waits up to 2 s in total for the state to leave initiatS. Returns true only on timeout,
     * forcing failedS; an interrupt also forces failedS but returns false.
     */
    private boolean waitForStateToChange(int initiatS, int failedS)
    {
        long begin = System.currentTimeMillis();
        long timeoutMsec = 2000;
        while (mState == initiatS)
        {
            // Don't wait again if state already changed before wait
            try
            {
                mApiSync.wait(timeoutMsec);
                // If timeout = 0, wait time is maybe infinity, so be forced to ensure that it is greater than 0
                long diffMs = System.currentTimeMillis() - begin;
                // For example, a wakeup 1500 ms after begin leaves at most 500 ms more to wait.
                timeoutMsec = (diffMs >= 0) ? (2000 - diffMs) : 0;
                if (timeoutMsec <= 0)
                {
                    TVKLogUtil.e(TAG, null, FILE_NAME + "[waitForStateToChange] timeout");
                    // Forcing failedS restores the state the public method required, so that call
                    // can be retried.
                    mState = failedS;
                    return true;
                }
            }
            catch (InterruptedException e)
            {
                TVKLogUtil.w(TAG, FILE_NAME + "[waitForStateToChange] interrupted");
                mState = failedS;
            }
        }
        return false;
    }

    /**
     * Runs on the pooled looper and owns the codec encoder and the texture renderer, so every
     * codec and drawing call happens on this one thread. Each handle method ends by publishing a
     * state, or a throwable, under mApiSync and notifying.
     */
    private static class EncoderHandler extends Handler
    {
        private HwVideoEncoder mHwVideoEncoder = null;
        private TextureToSurfaceRenderer mTextureToSurfaceRenderer;
        private VideoMediaCodecEncoder mVideoMcEncoder;

        public EncoderHandler(Looper looper, HwVideoEncoder hwVideoEncoder)
        {
            super(looper);
            mHwVideoEncoder = hwVideoEncoder;
        }

        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            Object obj = msg.obj;
            switch (what)
            {
                case MSG_PREPARE:
                {
                    handlePrepare((HwEncoderConfig) obj);
                    break;
                }
                case MSG_START:
                {
                    handleStart();
                    break;
                }
                case MSG_STOP:
                {
                    handleStop();
                    break;
                }
                case MSG_FRAME_AVAILABLE:
                {
                    handleEncodeVideoFrame((MediaEncoderCommon.TextureFrameData) obj);
                    break;
                }
                case MSG_RELEASE:
                {
                    handleRelease();
                    break;
                }
                default:
                {
                    // An unknown message code throws on the handler thread, not in the caller.
                    throw new RuntimeException("Unhandled msg what=" + what);
                }
            }
        }

        private void handlePrepare(HwEncoderConfig config)
        {
            TVKLogUtil.i(TAG, FILE_NAME + "handlePrepare " + config.mCommonConfig);
            try
            {
                // The codec encoder is prepared first because the renderer is prepared with the
                // encoder's input surface as its target.
                mTextureToSurfaceRenderer = new TextureToSurfaceRenderer();
                mVideoMcEncoder = new VideoMediaCodecEncoder();
                mVideoMcEncoder.prepare(config);
                mTextureToSurfaceRenderer.prepare(config.mCommonConfig.eglContext, mVideoMcEncoder.getInputSurface(), config);
                TVKLogUtil.i(TAG, FILE_NAME + "handlePrepare: set state to STATE_PREPARED");
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mState = STATE_PREPARED;
                    TVKLogUtil.i(TAG, FILE_NAME + "handlePrepare done");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
            catch (Throwable t)
            {
                // A partly prepared codec encoder is released and dropped. A failure while
                // releasing is only logged, so t remains the error that prepare rethrows.
                if (mVideoMcEncoder != null)
                {
                    try
                    {
                        mVideoMcEncoder.release();
                    }
                    catch (Throwable releaseError)
                    {
                        TVKLogUtil.e(TAG, releaseError, FILE_NAME + "handlePrepare: encoder release failed");
                    }
                    mVideoMcEncoder = null;
                }
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mPrepareThrowable = t;
                    // Returning to IDLE lets prepare be called again.
                    mHwVideoEncoder.mState = STATE_IDLE;
                    TVKLogUtil.e(TAG, t, FILE_NAME + "handlePrepare failed");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }

        }

        private void handleStart()
        {
            TVKLogUtil.i(TAG, FILE_NAME + "handleStart");
            try
            {
                mVideoMcEncoder.start();
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mState = STATE_STARTED;
                    TVKLogUtil.i(TAG, FILE_NAME + "handleStart done");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
            catch (Throwable t)
            {
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mStartThrowable = t;
                    // Falling back to PREPARED lets start be retried.
                    mHwVideoEncoder.mState = STATE_PREPARED;
                    TVKLogUtil.e(TAG, t, FILE_NAME + "handleStart failed");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
        }

        private void handleStop()
        {
            TVKLogUtil.i(TAG, FILE_NAME + "handleStop");
            try
            {

                mVideoMcEncoder.stop();
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mState = STATE_STOPPED;
                    TVKLogUtil.i(TAG, FILE_NAME + "handleStop done");
                    mHwVideoEncoder.mApiSync.notify();
                }
            }
            catch (Throwable t)
            {
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mStopThrowable = t;
                    // The state becomes STOPPED even on failure, so release is still allowed
                    // afterwards.
                    mHwVideoEncoder.mState = STATE_STOPPED;
                    TVKLogUtil.e(TAG, t, FILE_NAME + "handleStop failed");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
        }

        private void handleRelease()
        {
            TVKLogUtil.i(TAG, FILE_NAME + "handleRelease");
            try
            {
                // The finally releases the renderer even when the codec release throws; that
                // throwable then reaches the outer catch.
                try
                {
                    mVideoMcEncoder.release();
                }
                finally
                {
                    mTextureToSurfaceRenderer.release();
                }
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    if (mHwVideoEncoder.mMainLoopThread != null)
                    {
                        // The thread goes back to the pool together with its handler, and the
                        // reference is cleared so the next prepare obtains a new one.
                        TVKHandlerThreadPool.getInstance().recycle(mHwVideoEncoder.mMainLoopThread, mHwVideoEncoder.mHandler);
                        mHwVideoEncoder.mMainLoopThread = null;
                    }
                    if (mHwVideoEncoder.mHandler != null)
                    {
                        // Any messages still queued, such as pending frames, are discarded.
                        mHwVideoEncoder.mHandler.removeCallbacksAndMessages(null);
                        mHwVideoEncoder.mHandler = null;
                    }

                    mHwVideoEncoder.mState = STATE_IDLE;
                    TVKLogUtil.i(TAG, FILE_NAME + "handleRelease done");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
            catch (Throwable t)
            {
                // Even when releasing fails, the thread is recycled and the state returns to IDLE,
                // so the encoder can be prepared again; release rethrows the error.
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mReleaseThrowable = t;
                    if (mHwVideoEncoder.mMainLoopThread != null)
                    {
                        TVKHandlerThreadPool.getInstance().recycle(mHwVideoEncoder.mMainLoopThread, mHwVideoEncoder.mHandler);
                        mHwVideoEncoder.mMainLoopThread = null;
                    }
                    mHwVideoEncoder.mHandler = null;
                    mHwVideoEncoder.mState = STATE_IDLE;
                    TVKLogUtil.e(TAG, t, FILE_NAME + "handleRelease failed");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
        }

        private void handleEncodeVideoFrame(MediaEncoderCommon.TextureFrameData textureFrameData)
        {
            try
            {
                // A non-negative texture id means a frame to encode, and a negative id means end
                // of stream for the codec.
                if (textureFrameData.textureId >= 0)
                {
                    // drainEncoder(false) runs before each frame. The renderer then draws the
                    // texture, stamps formalizedPtsUs as its presentation time and swaps buffers
                    // to submit it.
                    mVideoMcEncoder.drainEncoder(false);
                    mTextureToSurfaceRenderer.draw(textureFrameData.textureId, textureFrameData.width, textureFrameData.height);
                    mTextureToSurfaceRenderer.setPresentationTimeUs(textureFrameData.formalizedPtsUs);
                    mTextureToSurfaceRenderer.swapBuffers();
                }
                else
                {
                    mVideoMcEncoder.signalEndOfStream();
                }
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    // Clearing the flag and notifying lets the caller blocked in encodeVideoFrame
                    // return.
                    mHwVideoEncoder.mWaitForHandleEncodeVideoFrame = false;
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
            catch (Throwable t)
            {
                synchronized (mHwVideoEncoder.mApiSync)
                {
                    mHwVideoEncoder.mEncodeVideoFrameThrowable = t;
                    mHwVideoEncoder.mWaitForHandleEncodeVideoFrame = false;
                    TVKLogUtil.e(TAG, t, FILE_NAME + "handleFrameAvailable failed");
                    mHwVideoEncoder.mApiSync.notifyAll();
                }
            }
        }
    }
}
