/*
 * Connects a native image-processing engine to Android surfaces. initProcess creates the native
 * wrapper and registers a callback object, prepareProcess starts an event thread and the rotation
 * sensor, and stopProcess tears everything down. The native side reports a texture id through
 * onSurfaceCreate, which wraps it in a SurfaceTexture that getRenderObject hands out. Each frame
 * on that texture waits for setSurface, then passes the texture, size, crop and degree to native.
 * Two one-element boolean arrays each act as both lock and flag for these handshakes, and
 * mIsStopping cuts off frames, parameters and waits during teardown.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.MediaRecordStrategy;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.Accelerometer;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.IMonetNativeCallback;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetComposition;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetProcessNativeWrapper;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.RotationCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 瘦脸等 核心处理类，和c层交互，管理surface的生命周期
 */
public class MonetProcessMgr implements IMonetProcessMgr {
    public static final String TAG = "MediaPlayerMgr[MonetProcessMgr.java]";

    // 等待surface可用的超时时间
    private static final int WAIT_SURFACE_TIMEOUT = 2000;

    /**
     * Passed as the first argument of the native prepareProcess: INIT_TYPE_ENGINE in initProcess
     * with no parameters, INIT_TYPE_ST in prepareVision with the caller's map.
     */
    private static final int INIT_TYPE_ENGINE     = 0;
    private static final int INIT_TYPE_ST     = 1;

    /**
     * Borrowed from TVKHandlerThreadPool in createAPIHandler and given back with recycle in
     * releaseAPIHandler; its looper runs WidgetEventHandler.
     */
    private HandlerThread mHandlerThread;

    private Context mContext = null;
    /**
     * Output surface that native rendering draws into; set by setSurface and handed to native
     * either there or on the first frame.
     */
    Surface mSurface = null;
    /**
     * Type given to initProcess: 0 enables the accelerometer, and ROTATION_MODE_ST (1) makes
     * onUpdateTexImage use the texture timestamp.
     */
    int mProcessType                = -1;
    /**
     * Sent as the degree argument of every native onFrameAvailable call.
     */
    int mDegree                            = 0;
    int mDataWidth                         = 0;
    int mDataHeight                        = 0;
    /**
     * Native texture id from onSurfaceCreate, passed back to native with each frame.
     */
    int mTextureId                         = 0;
    /**
     * When null, frames are sent with zero video size and crop; otherwise its video size and crop
     * fields are sent.
     */
    RenderExtraParam mRenderExtraParam = null;
    SurfaceTexture mTexture            = null;
    /**
     * Set by native event 4 and returned boxed from getEglContext; it is 0 until that event
     * arrives.
     */
    long mShareContext                 = 0;
    /**
     * Native handle returned from initProcess; it stays 0 if creating the wrapper throws before
     * the handle is assigned.
     */
    private long mMonetHandler = 0;

    /**
     * Set by onSurfaceCreate and cleared by getRenderObject after its wait; the array is also the
     * monitor for that handshake.
     */
    boolean[]           mTexSync                 = new boolean[]{false};
    /**
     * Set by setSurface, or after a timed wait in onFrameAvailable, and not cleared anywhere in
     * this class.
     */
    boolean[]           mSurfaceSync                 = new boolean[]{false};
    long                mCurrentTimeStampNs = 0;
    /**
     * True until the first frame: that frame sizes the buffer and gives native the surface, and
     * setSurface calls native directly only after that.
     */
    boolean             isFirstFrame        = true;
    /**
     * Stored by native event 7, which also sets needChangeRatio.
     */
    Object              ratioObj             = null;
    boolean             needChangeRatio     = false;
    /**
     * Set at the start of stopProcess and not cleared in this class; it makes frames,
     * setExtraParams and prepareVision return early and ends the wait in getRenderObject.
     */
    boolean             mIsStopping         = false;
    MonetProcessNativeWrapper mProcessNative          = null;
    IMonetProcessCallback mProcessCb = null;
    private ITVKVisionWidget.IEventCallback mCallback = null;
    ITVKMonetProcessInner.ITVKMonetPreparedListener mListener = null;

    /**
     * Composition in use; updateComposition moves it to mOldComposition, which is kept until
     * native event 5 or the next update releases it.
     */
    private MonetComposition mComposition = null;
    MonetComposition mOldComposition = null;

    /**
     * Created only for process type 0; started in prepareProcess and stopped in stopProcess.
     */
    private Accelerometer mAccelerometer;

    // True when mSurface was created here from a SurfaceTexture.
    private boolean mOwnsSurface = false;

    // 数据出图大小
    private int mOutputWidth;
    /**
     * switchDataOutMode records both output sizes even when no native wrapper exists.
     */
    private int mOutputHeight;

    public MonetProcessMgr(Context context) {
        mContext = context;
    }

    /**
     * 初始化底层
     * 1.注册c层回调，
     * 2.初始化底层引擎，
     * 3.可能会有耗时操作，注意用性能优化
     */
    @Override
    public long initProcess(int processType) {
        mProcessType = processType;
        // Any exception while creating or preparing the native wrapper is only logged; the caller
        // then gets whatever handle value was assigned, 0 if native initProcess never returned.
        try {
            TVKLogUtil.i(TAG, "create MonetProcess :type=" + processType);
            mProcessNative = new MonetProcessNativeWrapper(mContext);
            mMonetHandler = mProcessNative.initProcess(mNativeCallback, processType);
            mProcessNative.prepareProcess(INIT_TYPE_ENGINE, null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "create MonetProcess has exception:" + e.toString());
        }
        // Only type 0 gets a rotation sensor; each rotation change goes to native as extra param
        // type 1, with the rotation as the value.
        if(processType == 0) {
            mAccelerometer = new Accelerometer(mContext, new RotationCallback() {
                @Override
                public void notifyRotationChanged(int rotation) {
                    if(mProcessNative != null) {
                        // 通知底层旋转角度变化
                        mProcessNative.setExtraParams(1, rotation, "");
                    }
                }
            });
        }
        return mMonetHandler;
    }

    @Override
    public void setSurface(Object object) {
        TVKLogUtil.i(TAG,"setSurface, setSurface start");
        // Clearing detaches the surface from native at once and still signals mSurfaceSync, so a
        // waiting frame proceeds; mSurface itself is left unchanged here.
        if (object == null) {
            if (mProcessNative != null) {
                mProcessNative.setSurface(null);
            }
            synchronized (mSurfaceSync) {
                mSurfaceSync[0] = true;
                mSurfaceSync.notify();
            }
            TVKLogUtil.i(TAG,"setSurface, setSurface end");
            return;
        }

        // A SurfaceTexture is wrapped in a new Surface that this class owns and releases in
        // stopProcess, while holders and plain surfaces stay the caller's. Any other object type
        // leaves mSurface as it was but still signals below.
        if (object instanceof SurfaceHolder) {
            SurfaceHolder holder = (SurfaceHolder) object;
            mSurface = holder.getSurface();
            mOwnsSurface = false;
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                && (object instanceof SurfaceTexture)) {
            mSurface = new Surface((SurfaceTexture) object);
            mOwnsSurface = true;
        } else if (object instanceof Surface) {
            mSurface = (Surface) object;
            mOwnsSurface = false;
        }
        //C引擎如果已经处理过了首帧，则setSurface
        //否则可能因为没有初始化opengl环境导致出错
        if (!isFirstFrame && mProcessNative != null) {
            mProcessNative.setSurface(mSurface);
        }
        // Wakes a frame callback that is blocked in onFrameAvailable waiting for a surface.
        synchronized (mSurfaceSync) {
            mSurfaceSync[0] = true;
            mSurfaceSync.notify();
        }
        TVKLogUtil.i(TAG,"setSurface, setSurface end");
    }

    @Override
    public void updateDataSize(int width, int height) {
        mDataWidth = width;
        mDataHeight = height;
    }

    @Override
    public void updateRenderExtraParam(RenderExtraParam param) {
        mRenderExtraParam = param;
    }

    @Override
    public void prepareProcess() {
        // The accelerometer exists only if initProcess ran with type 0; the event thread is
        // created only while both handler fields are null, so repeated calls reuse it.
        createAPIHandler();
        if(mAccelerometer != null) {
            mAccelerometer.start();
        }
    }

    @Override
    public void stopProcess() {
        // Set first, so frame callbacks and parameter calls that race with teardown return early.
        mIsStopping = true;
        // From here on, messages built for native events 3, 5, 6 and 8 are dropped by the null
        // check on mEventHandler.
        releaseAPIHandler();

        if (mProcessNative != null) {
            mProcessNative.stop();
            mProcessNative.release();
            mProcessNative = null;
        }

        // Native is stopped and released before the compositions it was given are released.
        if(mOldComposition != null) {
            mOldComposition.release();
            mOldComposition = null;
        }

        if (mComposition != null) {
            mComposition.release();
            mComposition = null;
        }

        if (mTexture != null) {
            mTexture.release();
        }
        mTexture = null;
        // Only a Surface built here from a SurfaceTexture is released; surfaces that belong to the
        // caller are only dropped.
        if (mSurface != null && mOwnsSurface) {
            mSurface.release();
        }
        mOwnsSurface = false;
        mSurface = null;
        mProcessCb = null;

        if(mAccelerometer != null) {
            mAccelerometer.stop();
            mAccelerometer = null;
        }
        // notifyAll wakes every getRenderObject caller; because mIsStopping is set, their loops
        // exit and they return mTexture, which is now null.
        synchronized (mTexSync) {
            mTexSync.notifyAll();
        }
    }

    @Override
    public void switchDataOutMode(int type, int maxWidth, int maxHeight) {
        mOutputWidth = maxWidth;
        mOutputHeight = maxHeight;
        // The call is forwarded only when a native wrapper exists; the sizes above are kept either
        // way.
        if(mProcessNative != null) {
            mProcessNative.switchDataOutMode(type, maxWidth, maxHeight);
        }
    }

    @Override
    public void updateDegree(int degree) {
        mDegree = degree;
    }

    @Override
    public Object getEglContext() {
        // Boxed as a Long; it is 0 until native event 4 arrives.
        return mShareContext;
    }

    @Override
    public Object getRenderObject() {
        // Fast path without locking once the texture exists.
        if (mTexture != null) {
            TVKLogUtil.i(TAG, "getRenderObject"
                                  + ", got it 1, "
                                  + "");
            return mTexture;
        }
        synchronized (mTexSync) {
            if (mTexture == null) {
                // Waits until onSurfaceCreate reports a texture id or stopProcess runs; with no
                // positive id, null is returned. An interrupt is only logged and the loop waits
                // again.
                while (!mTexSync[0] && !mIsStopping) {
                    try {
                        mTexSync.wait();
                    } catch (InterruptedException e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
            // Clearing the flag uses up this texture signal, so a later caller that finds mTexture
            // null waits for the next onSurfaceCreate.
            mTexSync[0] = false;
        }
        TVKLogUtil.i(TAG, "getRenderObject"
                              + ", got it, "
                              + "");
        return mTexture;
    }

    /**
     * 注册回调, 用于一些需要外抛的数据
     * @param cb
     */
    @Override
    public void setProcessCallback(IMonetProcessCallback cb) {
        mProcessCb = cb;
    }

    @Override
    public int doAction(int actionId, long arg) {
        // Returns 0 without a native wrapper, as getWidgetCurPosition does.
        return mProcessNative != null ? mProcessNative.doAction(actionId, arg) : 0;
    }

    /**
     * 设置一些外部参数到底层
     * @param type
     * @param value
     * @param extra
     */
    @Override
    public void setExtraParams(int type, int value, String extra) {
        if (mIsStopping) {
            return;
        }

        if (mProcessNative != null) {
            // Native always receives a non-null string; a null extra becomes empty.
            if (extra == null) {
                extra = "";
            }
            mProcessNative.setExtraParams(type, value, extra);
        }
    }

    @Override
    public long getWidgetCurPosition() {
        return mProcessNative != null ? mProcessNative.getCurPosition() : 0;
    }

    /**
     * 更新metial
     * @param iMetialId
     * @param compositon
     */
    @Override
    public void updateComposition(long iMetialId, MonetComposition compositon) {
        // Without a native wrapper, the new composition is ignored and the current one is kept.
        if(mProcessNative != null) {
            mProcessNative.updateMonetComposition(iMetialId);
            // Locks the instance, as event 5 does, so this hand-off and that release don't
            // interleave. Example: updating A to B and then B to C before event 5 releases A at
            // once and keeps B as old.
            synchronized (this) {
                if(mOldComposition != null) {
                    TVKLogUtil.e(TAG, "updateComposition, mOldComposition is not null and delete it ");
                    mOldComposition.release();
                    mOldComposition = null;
                }
                mOldComposition = mComposition;
                mComposition = compositon;
            }
        }

    }

    /**
     * 准备底层视觉处理，停止中或底层未初始化时返回-1
     */
    @Override
    public int prepareVision(Map<String, String> extraParams) {
        int result = -1;

        if (mIsStopping) {
            return -1;
        }

        if (mProcessNative != null) {
            // A null map is replaced by an empty one, so native always receives a map.
            if (extraParams == null) {
                extraParams = new HashMap<String, String>();
            }
            result =  mProcessNative.prepareProcess(INIT_TYPE_ST, extraParams);
            // Face detection is switched off through extra param type 3 with value 0, after the
            // native prepare and whatever its result.
            if (!MediaRecordStrategy.isEnableFaceDetect()) {
                // 关闭人脸检测
                mProcessNative.setExtraParams(3, 0, "");
            }
        }

        return result;
    }

    @Override
    public MonetComposition getComposition() {
        return mComposition;
    }

    /**
     * 初始化表现层时，设置事件回调对象
     *
     * @param callBack
     */
    @Override
    public void setOnEventCallBack(ITVKVisionWidget.IEventCallback callBack) {
        mCallback = callBack;
    }

    @Override
    public void setPreparedListener(ITVKMonetProcessInner.ITVKMonetPreparedListener listener) {
        mListener = listener;
    }

    /**
     * 底层与java端的交互事件回调
     */
    private IMonetNativeCallback mNativeCallback = new IMonetNativeCallback() {

        @Override
        public void onSurfaceCreate(int textureId) {
            // A positive id gets its SurfaceTexture and frame listener before the signal, so a
            // waiter never sees the flag before mTexture is set. Any other id signals without
            // creating a texture, and the prepared listener is not called.
            if (textureId > 0) {
                mTextureId = textureId;
                TVKLogUtil.i(TAG,"onSurfaceCreate, textureId: " + textureId);
                mTexture = new SurfaceTexture(textureId);
                mTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        if(mIsStopping){
                            TVKLogUtil.i(TAG,"onFrameAvailable failed, now is stopping and return ");
                            return;
                        }
                        // Each pass waits at most WAIT_SURFACE_TIMEOUT ms and then sets the flag,
                        // so without setSurface a frame goes on after about 2000 ms with whatever
                        // mSurface holds. An interrupt skips the flag and waits again.
                        synchronized (mSurfaceSync) {
                            while (!mSurfaceSync[0]) {
                                try {
                                    mSurfaceSync.wait(WAIT_SURFACE_TIMEOUT);
                                    mSurfaceSync[0] = true;
                                } catch (InterruptedException e) {
                                    TVKLogUtil.e(TAG, e);
                                }
                                TVKLogUtil.e(TAG, "onFrameAvailable failed, wait surface available end ");
                            }
                        }
                        try {
                            if (mProcessNative != null) {
                                // The first frame sets the texture buffer to the data size and
                                // gives native the surface; after that, setSurface forwards
                                // surfaces itself.
                                if (isFirstFrame) {
                                    mTexture.setDefaultBufferSize(mDataWidth, mDataHeight);
                                    mProcessNative.setSurface(mSurface);
                                    isFirstFrame = false;
                                }

                                // Without extra params, video size and crop are sent as zeros; the
                                // last argument is always 0.
                                if (mRenderExtraParam == null) {
                                    mProcessNative.onFrameAvailable(mTextureId, mDataWidth, mDataHeight, 0, 0, 0, 0, 0, 0, mDegree, 0);
                                } else {
                                    mProcessNative.onFrameAvailable(mTextureId, mDataWidth, mDataHeight, mRenderExtraParam.mVideoWidth, mRenderExtraParam.mVideoHeight,
                                            mRenderExtraParam.mCropLeft, mRenderExtraParam.mCropRight, mRenderExtraParam.mCropTop, mRenderExtraParam.mCropBottom, mDegree, 0);
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one frame is logged and that frame is dropped; later
                            // frames still run.
                            TVKLogUtil.e(TAG, e);
                        }
                    }
                });
                synchronized (mTexSync) {
                    mTexSync[0] = true;
                    mTexSync.notify();
                }
                if(mListener != null) {
                    mListener.onSurfaceReady();
                }
            } else {
                synchronized (mTexSync) {
                    mTexSync[0] = true;
                    mTexSync.notify();
                }
            }
        }

        @Override
        public long onUpdateTexImage() {
            long timestampUs = 0;
            if (mTexture != null) {
                mTexture.updateTexImage();
                // Type 1 takes the texture's own timestamp, and other types stamp the update with
                // System.nanoTime. Either way nanoseconds become microseconds, e.g. 1,500,000,000
                // ns gives 1,500,000 us; with no texture, 0 is returned.
                if (mProcessType == ROTATION_MODE_ST) {
                    mCurrentTimeStampNs = mTexture.getTimestamp();
                } else {
                    mCurrentTimeStampNs = System.nanoTime();
                }
                timestampUs = mCurrentTimeStampNs / 1000;
            }
            return timestampUs;
        }

        @Override
        public void onEvent(int type, long arg1, long arg2, Object obj) {
            Message msg;
            // Types 3, 5, 6 and 8 have the same numbers as the Constants codes and are posted to
            // the handler thread. Types 1, 2 and unknown types go straight to mProcessCb, and 4
            // and 7 only store state.
            switch (type) {
                case 1:
                    if (mProcessCb != null) {
                        mProcessCb.onWidgetEvent(1, arg1, arg2, obj);
                    }
                    break;
                case 2:
                    if (mProcessCb != null) {
                        mProcessCb.onWidgetEvent(2, arg1, arg2, obj);
                    }
                    break;
                case 3:
                    msg = Message.obtain();
                    msg.what = Constants.MSG_FACE_COUNT;
                    // arg1 is boxed to a Long here, and handleMessage casts it back for the
                    // face-count report.
                    msg.obj = arg1;
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(msg);
                    }
                    break;
                case 4:
                    mShareContext = arg1;
                    break;
                case 5:
                    // Releases the composition that updateComposition kept as old, holding the
                    // same lock as that method.
                    synchronized (MonetProcessMgr.this) {
                        if(null != mOldComposition) {
                            mOldComposition.release();
                            mOldComposition = null;
                            TVKLogUtil.e(TAG, "after updateComposition, delete old composition ");
                        }
                    }

                    if (mProcessCb != null) {
                        mProcessCb.onWidgetEvent(5, arg1, arg2, obj);
                    }
                    msg = Message.obtain();
                    msg.what = Constants.MSG_VIDEO_SIZE;
                    // The long arguments are cast to int for the message, so values outside int
                    // range wrap.
                    msg.arg1 = (int) arg1;
                    msg.arg2 = (int) arg2;
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(msg);
                    }
                    break;
                case 6:
                    if (mProcessCb != null) {
                        mProcessCb.onWidgetEvent(6, arg1, arg2, obj);
                    }
                    msg = Message.obtain();
                    msg.what = Constants.MSG_RS;
                    msg.arg1 = (int) arg1;
                    msg.arg2 = (int) arg2;
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(msg);
                    }
                    break;
                case 7:
                    ratioObj = obj;
                    needChangeRatio = true;
                    break;
                case 8:
                    if (mProcessCb != null) {
                        mProcessCb.onWidgetEvent(8, arg1, arg2, obj);
                    }
                    msg = Message.obtain();
                    msg.what = Constants.MSG_HAS_FACE;
                    msg.arg1 = (int) arg1;
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(msg);
                    }
                    break;
                default:
                    if (mProcessCb != null) {
                        mProcessCb.onWidgetEvent(type, arg1, arg2, obj);
                    }
                    break;
            }
        }

        @Override
        public void onAudioData(byte[] data, int size, byte[] data1, int size1) {
            if (mProcessCb != null) {
                mProcessCb.onWidgetAudio(data, size, data1, size1);
            }
        }

        @Override
        public void onAudioPcmData(byte[] data, int size, int size1, long presentationTimeUs) {
            if (mProcessCb != null) {
                mProcessCb.onWidgetAudioPcmData(data, size, size1, presentationTimeUs);
            }
        }

        @Override
        public void onVideoData(int textureId, int width, int height, long presentationTimeUs) {
            if (mProcessCb != null) {
                mProcessCb.onVideoData(textureId, width, height, presentationTimeUs);
            }
        }


        @Override
        public void onVideoData(byte[] data, int offset, int size, int width, int height, long presentationTimeUs) {
            if (mProcessCb != null) {
                mProcessCb.onVideoData(data, offset, size, width, height, presentationTimeUs);
            }
        }
    };

    private void createAPIHandler() {
        if (mEventHandler == null && mHandlerThread ==null) {
            // Any failure while obtaining the thread or creating the handler is swallowed, leaving
            // mEventHandler null so posted events are skipped.
            try {

                mHandlerThread = TVKHandlerThreadPool.getInstance().
                        obtain("TVK_MonetProcess");
                mEventHandler = new WidgetEventHandler(mHandlerThread.getLooper(), this);
            } catch (Throwable throwable) {

            }
        }
    }

    private void releaseAPIHandler() {
        try {
            if (mHandlerThread != null) {
                // Gives the thread and its handler back to the pool; the fields are nulled so a
                // later prepareProcess can obtain a new pair.
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            mEventHandler = null;
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e.toString());
        }
    }

    WidgetEventHandler mEventHandler;

    /**
     * Holds the manager weakly, so messages queued on the pooled thread don't keep it alive; once
     * it is collected, messages are ignored.
     */
    static class WidgetEventHandler extends Handler {
        private WidgetEventHandler(Looper looper, MonetProcessMgr ref) {
            super(looper);
            mWeakRef = new WeakReference<MonetProcessMgr>(ref);
        }

        private WeakReference<MonetProcessMgr> mWeakRef = null;

        @Override
        public void handleMessage(Message msg) {
            if (mWeakRef == null) {
                return;
            }

            MonetProcessMgr ref = mWeakRef.get();

            switch (msg.what) {
                case Constants.MSG_FACE_COUNT:
                    // The face count goes out as event 3 with a map that holds it under
                    // result_face_count; a failure while building it is logged.
                    if (ref != null && ref.mCallback != null && msg.obj != null) {
                        try {
                            HashMap<String, String> reportInfo = new HashMap<String, String>();
                            reportInfo.put("result_face_count",
                                    String.valueOf((Long) msg.obj));
                            ref.mCallback.onEvent(3, 0, 0, reportInfo);
                        } catch (Exception e) {
                            TVKLogUtil.e(TAG, e);
                        }
                    }
                    break;
                case Constants.MSG_HAS_FACE:
                    // MSG_HAS_FACE becomes event 4, MSG_VIDEO_SIZE event 1 and MSG_RS event 2,
                    // each passing the native int arguments on unchanged.
                    if (ref != null && ref.mCallback != null) {
                        ref.mCallback.onEvent(4, msg.arg1, 0, null);
                    }
                    break;
                case Constants.MSG_VIDEO_SIZE:
                    if (ref != null && ref.mCallback != null) {
                        ref.mCallback.onEvent(1, msg.arg1, msg.arg2, null);
                    }
                    break;
                case Constants.MSG_RS:
                    if (ref != null && ref.mCallback != null) {
                        ref.mCallback.onEvent(2, msg.arg1, msg.arg2, null);
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    }

    ;

    /**
     * Compared with mProcessType in onUpdateTexImage to choose the timestamp source.
     */
    private static final int ROTATION_MODE_ST     = 1;

    /**
     * Each message code has the same number as the native event type it comes from in onEvent.
     */
    private static class Constants {
        //人脸个数
        static final int MSG_FACE_COUNT          = 3;

        //是否有人脸
        static final int MSG_HAS_FACE            = 8;

        //视频尺寸变化
        static final int MSG_VIDEO_SIZE          = 5;

        //重算
        static final int MSG_RS                  = 6;

    }

}
