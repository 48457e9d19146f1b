/*
 * Renders VR video through an OpenGL ES 2.0 context that it builds on its own render thread.
 * Frames arrive either as buffers copied in through drawFrame or from a decoder writing into a
 * SurfaceTexture. The constructor turns the caller's view into a Surface, sets up the
 * texture-prepared callback and the gyroscope listener, and starts RenderThread only when that
 * Surface is valid. RenderThread retries initGL, waits on mDataSync until prepareRender or a frame
 * opens the start gate, then loops drawing and swapping while the state is running.
 * getRenderObject blocks on mTexSync until the prepared callback runs or rendering stops, and
 * stopRender wakes both waits so that the thread exits and destroyGL frees the resources.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.opengl.AndroidConfigChooserV2;
import com.tencent.qqlive.mediaplayer.opengl.AppSettings;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;
import com.tencent.qqlive.mediaplayer.vr.config.VRConfig;
import com.tencent.qqlive.mediaplayer.vr.render.VRRender;
import com.tencent.qqlive.mediaplayer.vr.render.VRTextureRender;
import com.tencent.qqlive.mediaplayer.vr.sensor.IRefreshCallback;
import com.tencent.qqlive.mediaplayer.vr.sensor.VRSensorListener;
import com.tencent.qqlive.mediaplayer.vr.vrlib.common.MDGLHandler;

import java.nio.ByteBuffer;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the EGL context, the render thread and the gyroscope listener for VR playback. GL calls are
 * made on the render thread; decoder threads hand frames in through drawFrame. State goes from
 * STATE_IDLE to STATE_RUNNING only when a valid surface exists, then to STATE_STOP in stopRender
 * or when GL initialization fails.
 */
public class VRRenderMgr implements IRenderMgr {
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Number of failed initGL attempts after which RenderThread gives up and moves the state to
     * STATE_STOP.
     */
    private static final int GL_INIT_MAX_RETRY = 5;
    /**
     * Static and incremented by every constructor call, so it counts instances across the whole
     * process.
     */
    private static int SEQ = 0;
    private static final String FILE_NAME = "VRRenderMgr.java";
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_STOP = 3;
    /**
     * Volatile because RenderThread polls it at every loop pass while stopRender and the draw
     * entry points read or write it from other threads.
     */
    volatile int mBaseState = 0;
    /**
     * Set only at the very end of initGL, after every EGL step and both VRRender callbacks
     * succeed. The retry loop breaks on it, and destroyGL clears it.
     */
    boolean mIsInitGL = false;
    /**
     * Counts failed initGL attempts; nothing in this class resets it.
     */
    int mInitGLCount = 0;
    EGL10 mEgl;
    /**
     * The three EGL handles start as the EGL "none" sentinels. initGL compares against these to
     * decide what to tear down before it creates new ones.
     */
    EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    GL mGL;
    /**
     * The caller's view in its original type. initGL first tries it as the native window, and
     * destroyGL releases mRenderSurface only when this is a SurfaceTexture, because only then did
     * the constructor create that Surface itself.
     */
    private Object mRenderObject = null;
    Surface mRenderSurface = null;

    /**
     * Standard EGL attribute key for requesting the client API version, declared here because the
     * EGL10 interface does not define it.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * 解码输出用的SurfaceTexture
     */
    SurfaceTexture mDecodeTexture = null;

    /**
     * 提供给底层用来渲染的Surface
     */
    Surface mOutputSurface = null;
    /**
     * True only after onPrepared has built mOutputSurface on the SurfaceTexture path; destroyGL
     * sets it back to false, and isSurfaceReady returns it.
     */
    boolean mOutputSurfaceIsReady = false;

    private Context mAppContext;
    private Thread textureThread = null;

    /**
     * mWidth and mHeight give the viewport passed to onSurfaceChanged and the default buffer size
     * of the decode SurfaceTexture.
     */
    int mWidth;
    int mHeight;

    /**
     * Holds runnables posted by the sensor callback. RenderThread drains it once per loop pass, so
     * the posted work runs on the thread whose EGL context is current.
     */
    MDGLHandler mGLHandler = new MDGLHandler();
    /**
     * Monitor for the one-time start gate. RenderThread waits on it once before its loop, and
     * prepareRender, every drawFrame and stopRender set mIsDataReady and notify it.
     */
    Object mDataSync = new Object();
    /**
     * A one-element array that serves as both the monitor and the flag between onPrepared and
     * getRenderObject. Index 0 becomes true on each onPrepared call and is cleared by
     * getRenderObject after it wakes.
     */
    boolean mTexSync[] = {false};

    /**
     * Set by onPrepared and cleared by stopRender. Every draw entry point requires it together
     * with STATE_RUNNING, so frames that arrive before the prepared callback are dropped.
     */
    Boolean mIsRenderReady = false;
    boolean mIsDataReady = false;

    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int DEFAULT_REFRESH_RATE = 600;
    VRRender mVRRender;

    VRConfig mConfig = null;

    VRTextureRender.TexturePrepared mTexturePreparedListener;
    IVRConfigChooser mConfigChooser = null;
    private VRSensorListener mGypSensor = null;

    // 触摸事件状态
    private int touchPoint = 0;
    private double oldDistance = 0;
    private boolean isProcessing = false;
    private boolean isMoved = false;
    private float lastX;
    private float lastY;
    private static final int DIRECTION_UNKNOWN = 0;
    private static final int DIRECTION_X_AXIS = 1;
    private static final int DIRECTION_Y_AXIS = 2;
    private int nextDirection = DIRECTION_UNKNOWN;
    /**
     * Updated from the application context on each gyroscope callback; the initial 0 matches
     * neither orientation constant and falls to the default case.
     */
    int mCurrentOrientation = 0;

    public interface IClickedListener {
        /**
         * VR画面的单击事件回调函数
         * @param x   x轴坐标
         * @param y   y轴坐标
         */
        void onClicked(float x, float y);
    }

    interface OnTouchListener {
        void onTouched(MotionEvent event);
    }

    /**
     * Runs on the caller's thread and does no GL work. It only resolves the Surface, creates the
     * listeners, starts the thread and starts the sensor, while all EGL setup happens later inside
     * RenderThread.
     */
    public VRRenderMgr(Context context, Object renderView, int width, int height, Map<String, String> map) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------VRRenderMgr Constructor" + width + "x" + height + "-------");
        mBaseState = STATE_IDLE;
        SEQ++;
        mAppContext = context;
        mWidth = width;
        mHeight = height;
        /**
         * vr配置参数设置
         */
        mConfig = new VRConfig();
        mConfig.setVRConfigMap(map);
        /**
         * vr配置配置选择器
         */
        mConfigChooser = new IVRConfigChooser() {
            @Override
            public VRConfig getVRConfig() {
                if (mConfig == null) {
                    mConfig = new VRConfig();
                }
                return mConfig;
            }
        };
        mRenderObject = renderView;

        /**
         * 显示视频surface的初始化
         */
        if (renderView instanceof Surface) {
            mRenderSurface = (Surface) renderView;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderView instanceof SurfaceHolder) {
                mRenderSurface = ((SurfaceHolder) renderView).getSurface();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderView instanceof SurfaceTexture) {
                    // This Surface belongs to the manager, which is why destroyGL releases it when
                    // mRenderObject is a SurfaceTexture.
                    mRenderSurface = new Surface((SurfaceTexture) renderView);
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------VRRenderMgr-------, render surface is null");
                    // An unsupported view type returns here with the state left at STATE_IDLE, no
                    // listeners, no render thread and no sensor.
                    return;
                }
            }
        }
        /**
         *  收听gyp和fbo
         */
        initListeners();
        // A SurfaceHolder whose Surface is not created yet fails this check; then no thread runs
        // and the state stays STATE_IDLE, so every draw call is dropped.
        if (mRenderSurface != null && mRenderSurface.isValid()) {
            // Set before start() so that the thread's wait check and its loop condition both see
            // the running state.
            mBaseState = STATE_RUNNING;
            /**
             * 开启渲染线程
             */
            textureThread = new RenderThread("TVK_VRGLThread");
            /**
             * 线程开始，run开始
             */
            textureThread.start();
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------VRRenderMgr-------, render surface not valid");
        }

        /**
         * 开启物理传感器
         */
        if (mGypSensor.start()) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "prepareRender, start Gyroscope sensor success");
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "prepareRender, start Gyroscope sensor error");
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------VRRenderMgr-------" + width + " " + height);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------onSurfaceSizeChanged-------" + width + " " + height);
        if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;
            if (mVRRender != null) {
                mVRRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
            }
        }
    }

    @Override
    public void drawFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height, int format,
                          int linesize0, float aspect_ratio, boolean is_same_fmt_continous, int linesize1,
                          int linesize2) {
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            // Mode 0 is used whenever frames are copied in through drawFrame; onPrepared sets mode
            // 1 when a decode SurfaceTexture exists.
            mVRRender.setRenderMode(0);
            mVRRender.copyData2Render(data0, data1, data2, format, linesize0, width, height);
            // notifyAll releases RenderThread if it is still at its start gate. Later frames only
            // set the flag again, because the gate is checked just once.
            synchronized (mDataSync) {
                mIsDataReady = true;
                mDataSync.notifyAll();
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready ," + "state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }

    @Override
    public void drawFrame(ByteBuffer data0, ByteBuffer data1, ByteBuffer data2, int format,
                          int width, int height, int linesize0, int linesize1, float aspect_ratio,
                          boolean is_same_fmt_continous, int linesize2, int reserv) {
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            // 19: YUV420P
            if (format == 19) {
                try {
                    mVRRender.setRenderMode(0);
                    mVRRender.copyData2Render(data0, data1, data2, format, linesize0, linesize1, width, height);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRGLRender--->drawFrame,Format: 420P" + width + " " + height);
                } catch (Exception e) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "VR drawFrame exception", e.toString());
                }
            // 21: NV12
            } else if (format == 21) {
                try {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRGLRender--->drawFrame,Format: NV12:" + width + " " + height);
                    // The new direct buffer holds both planes back to back. For example, a
                    // 1920x1080 frame has a 2,073,600-byte luma plane and a 1,036,800-byte chroma
                    // plane, which gives a 3,110,400-byte buffer.
                    ByteBuffer data = ByteBuffer.allocateDirect(data0.limit() + data1.limit());
                    data.put(data0);
                    data.put(data1);
                    // The nested call checks the running and ready state again and signals
                    // mDataSync on its own.
                    drawFrame(data, format, linesize0, linesize1, width, height);
                } catch (OutOfMemoryError e) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "out of memeory when allocate vr bytebuffer");
                }
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "unknown format", format);
            }
            // The gate opens even after an unknown format or a caught failure, so any frame
            // delivered while running lets RenderThread enter its loop.
            synchronized (mDataSync) {
                mIsDataReady = true;
                mDataSync.notifyAll();
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready, state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }

    /**
     * Takes one packed buffer, with the strides of the first and second planes given by linesize0
     * and linesize1; the NV12 path of the three-buffer overload arrives here.
     */
    public void drawFrame(ByteBuffer data, int format, int linesize0,
                          int linesize1, int width, int height) {
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            try {
                mVRRender.setRenderMode(0);
                mVRRender.copyData2Render(data, format, linesize0, linesize1, width, height);
            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "VR drawFrame exception", e.toString());
            }
            synchronized (mDataSync) {
                mIsDataReady = true;
                mDataSync.notifyAll();
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready", "state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }

    /**
     * 由帧可用回调和渲染循环调用
     */
    final void refreshFrame() {
        // Both callers, the render loop and the SurfaceTexture frame listener, pass the same
        // check, so a frame signalled before onPrepared or after stopRender is only logged.
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            mVRRender.drawFrame();
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready", "state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }

    @Override
    public void prepareRender() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------prepareRender-------");
        // Opens the start gate without touching GL. notify is enough because only RenderThread
        // waits on this monitor.
        synchronized (mDataSync) {
            mIsDataReady = true;
            mDataSync.notify();
        }
    }

    @Override
    public void stopRender() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------stopRender-------");
        // The ready flag and the state change first: the render loop exits at its next check, and
        // frames that arrive meanwhile are dropped.
        mIsRenderReady = false;
        mBaseState = STATE_STOP;
        if (mGypSensor != null) {
            mGypSensor.stop();
        }
        // Wakes RenderThread if it still waits at the gate. Its wait is a single if, so it goes on
        // even though the flag is false, sees STATE_STOP, skips the loop and destroys GL.
        synchronized (mDataSync) {
            mIsDataReady = false;
            mDataSync.notify();
        }
        // Wakes getRenderObject callers, whose wait loop ends on STATE_STOP. stopRender returns
        // without waiting for RenderThread to finish destroyGL.
        synchronized (mTexSync) {
            mTexSync.notifyAll();
        }
    }


    class RenderThread extends Thread {

        public RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------RenderThread start-------");
            // Created on this thread because initGL calls onSurfaceCreated and onSurfaceChanged on
            // it once the context is current.
            mVRRender = new VRRender(mTexturePreparedListener, mConfigChooser);
            /**
             * 初始化GL
             */
            while (mInitGLCount < GL_INIT_MAX_RETRY) {
                try {
                    if (!mIsInitGL) {
                        initGL();
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "initGL failed: " + e.toString());
                    mInitGLCount++;
                }
            }
            // After giving up, the thread still falls through: it wakes getRenderObject waiters,
            // skips the wait and the loop because the state is STATE_STOP, and reaches destroyGL.
            if (mInitGLCount >= GL_INIT_MAX_RETRY) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------GL init retry reach max-------");
                mBaseState = STATE_STOP;
                synchronized (mTexSync) {
                    mTexSync.notifyAll();
                }
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------RenderThread, initGL finished-------");
            // Passes whatever decode texture onPrepared has made so far, which is null if it has
            // not created one.
            mVRRender.setSurfaceTexture(mDecodeTexture);

            /**
             * 等待数据准备好
             */
            synchronized (mDataSync) {
                // A single if rather than a loop: a notify, a spurious wakeup or an interrupt is
                // enough to go on, and the wait is skipped entirely if data was reported before
                // this point.
                if (mBaseState == STATE_RUNNING && !mIsDataReady) {
                    try {
                        mDataSync.wait();
                    } catch (InterruptedException e) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "VR sync exception", e.toString());
                    }
                }
            }

            /**
             * 数据准备好之后就开始渲染动画了
             */
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------RenderThread ready to render-------: state: " + mBaseState);

            // Each pass refreshes the frame, runs the queued sensor tasks, then draws and swaps.
            // While the Surface is invalid the loop keeps refreshing and draining tasks without
            // drawing, until the Surface is valid again or the state changes.
            while (mBaseState == STATE_RUNNING) {
                refreshFrame();

                mGLHandler.dealMessage();

                if (mRenderSurface == null || !mRenderSurface.isValid()) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------surface is invalid-------");
                    continue;
                }
                // Read again on every pass from the current context before onDrawFrame uses it.
                mGL = mEglContext.getGL();

                /**
                 * 渲染一帧
                 */
                mVRRender.onDrawFrame((GL10) mGL);
                mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);//推送这一帧
            }

            //结束：
            if (mVRRender != null) {
                // The reset and destroyGL run on this thread, which holds the EGL context being
                // torn down.
                mVRRender.reset();
            }
            destroyGL();
        }
    }

    /**
     * Unbinds the context before destroying the context and surface. The mEgl check skips the EGL
     * part when it was never obtained or has already been cleared. The caller's own Surface, or
     * the one from a SurfaceHolder, is never released here.
     */
    final void destroyGL() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "destroyGL");
        mIsInitGL = false;
        if (mEgl != null) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglContext = EGL10.EGL_NO_CONTEXT;
            mEglSurface = EGL10.EGL_NO_SURFACE;
            mEgl = null;
        }
        mVRRender.reset();
        mOutputSurfaceIsReady = false;
        if (mOutputSurface != null) {
            // mOutputSurface is released but the field keeps its reference.
            mOutputSurface.release();
        }
        if (mDecodeTexture != null) {
            mDecodeTexture.release();
            mDecodeTexture = null;
        }
        if (mRenderObject instanceof SurfaceTexture && mRenderSurface != null) {
            mRenderSurface.release();
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------destroyGL-------");
    }

    /**
     * 初始化纹理准备回调和陀螺仪传感器
     */
    private void initListeners() {
        mTexturePreparedListener = new VRTextureRender.TexturePrepared() {
            @Override
            public void onPrepared(int textureId) {
                // Ready is set before textureId is checked. A negative id signals mTexSync without
                // creating an output surface.
                mIsRenderReady = true;
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared, textureId = " + textureId);
                if (textureId >= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setSurfaceTextureId, has got output surface");
                        /**
                         * 用纹理id创建SurfaceTexture，供解码输出使用
                         */
                        mDecodeTexture = new SurfaceTexture(textureId);
                        /**
                         * 有新的帧可用时调用refreshFrame
                         */
                        mDecodeTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                refreshFrame();
                            }
                        });
                        // Uses the size current at callback time, so a later onSurfaceSizeChanged
                        // does not resize this buffer.
                        mDecodeTexture.setDefaultBufferSize(mWidth, mHeight);
                        mOutputSurface = new Surface(mDecodeTexture);
                        if (mVRRender != null) {
                            // Mode 1 is set here; the null check covers a callback that fires
                            // before RenderThread has assigned mVRRender.
                            mVRRender.setRenderMode(1);
                        }
                        synchronized (mTexSync) {
                            mTexSync[0] = true;
                            mTexSync.notify();
                        }
                        mOutputSurfaceIsReady = true;
                    } else {
                        // Below API 14 there is no SurfaceTexture path, so getRenderObject returns
                        // null and frames must come through drawFrame in mode 0.
                        mOutputSurface = null;
                        mDecodeTexture = null;
                        if (mVRRender != null) {
                            mVRRender.setRenderMode(0);
                        }
                        synchronized (mTexSync) {
                            mTexSync[0] = true;
                            mTexSync.notify();
                        }
                    }
                } else {
                    synchronized (mTexSync) {
                        mTexSync[0] = true;
                        mTexSync.notify();
                    }
                }
            }
        };
        mGypSensor = new VRSensorListener(mAppContext, new IRefreshCallback() {
            /**
             * 根据传感器角度和屏幕方向旋转画面
             * @param mVR_ANGLE_X
             * @param mVR_ANGLE_Y
             * @param mVR_ANGLE_Z
             */
            @Override
            public void updateAngle(float mVR_ANGLE_X, float mVR_ANGLE_Y, float mVR_ANGLE_Z) {
                if (mVRRender != null) {
                    // Rotation is applied only while the config enables the gyroscope, and the
                    // screen orientation is read again on every callback.
                    if (mConfig.isEnalbeGypsenor()) {
                        if (TencentVideo.getApplicationContext() != null) {
                            mCurrentOrientation = TencentVideo.getApplicationContext().getResources().getConfiguration().orientation;
                        }
                        switch (mCurrentOrientation) {
                            case Configuration.ORIENTATION_LANDSCAPE:
                                mVRRender.doRotate(mVR_ANGLE_X, mVR_ANGLE_Y, mVR_ANGLE_Z);
                                break;
                            case Configuration.ORIENTATION_PORTRAIT:
                                // Portrait swaps the axes and negates the new first one; for
                                // example, sensor angles (10, 20, 5) become doRotate(-20, 10, 5).
                                mVRRender.doRotate(-mVR_ANGLE_Y, mVR_ANGLE_X, mVR_ANGLE_Z);
                                break;
                            default:
                                mVRRender.doRotate(mVR_ANGLE_X, mVR_ANGLE_Y, mVR_ANGLE_Z);
                                break;
                        }
                    }
                }
            }

            /**
             * 传感器改变的回调函数，更新传感器矩阵
             * @param mVR_Y_Matrix
             */
            @Override
            public void updateSensor(float[] mVR_Y_Matrix) {
                // Hands the matrix directly to mVRRender, which RenderThread creates at start.
                mVRRender.updateSensorMat(mVR_Y_Matrix);
            }

            /**
             * 把传感器更新任务投递到GL线程执行
             * @param runnable
             */
            @Override
            public void updateSensorRun(Runnable runnable) {
                // The runnable runs on RenderThread at its next dealMessage, where the EGL context
                // is current.
                mGLHandler.post(runnable);
            }

        });
        /**
         * 刷新频率600
         */
        mGypSensor.setFrameRate(DEFAULT_REFRESH_RATE);
    }

    @Override
    public void changeFilter(int type) {
    }

    @Override
    public void doRotate(float mVR_ANGLE_X, float mVR_ANGLE_Y, float mVR_ANGLE_Z) {
        if (mVRRender != null) {
            mVRRender.doRotate(mVR_ANGLE_X, mVR_ANGLE_Y, mVR_ANGLE_Z);
        }
    }

    /**
     * Throws on any failure so that RenderThread can retry. Each attempt gets and initializes the
     * display again and destroys the context and surface left by a failed attempt.
     */
    final void initGL() throws Exception {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL start-------");
        // The display is fetched and initialized again on every attempt.
        mEgl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        /**
         * 从系统中获取对应的EGLDisplay
         */
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglGetdisplay failed-------");
            throw new Exception("eglGetdisplay failed : " + getEGlErrorString(mEgl.eglGetError()));
        }
        int[] version = new int[2];
        /**
         * 初始化EGL，同时取得版本号version[0],version[1]
         */
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglInitialize failed-------");
            throw new Exception("eglInitialize failed : " + getEGlErrorString(mEgl.eglGetError()));
        }
        /**
         * 备用的EGL配置属性
         */
        int[] mEGLCinfigSpec = new int[]{
                EGL10.EGL_BUFFER_SIZE, EGL10.EGL_DONT_CARE,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] mNumConfig = new int[1];
        /**
         * 依次尝试FASTEST、BEST配置，都失败时使用备用属性选择EGLConfig
         */
        AndroidConfigChooserV2 fastestConfigChooser = new AndroidConfigChooserV2(new AppSettings("FASTEST"));
        if (fastestConfigChooser.chooseConfigManually(mEgl, mEglDisplay)) {
            configs[0] = fastestConfigChooser.getMyConfig();
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
            AndroidConfigChooserV2 bestConfigChooser = new AndroidConfigChooserV2(new AppSettings("BEST"));
            if (bestConfigChooser.chooseConfigManually(mEgl, mEglDisplay)) {
                configs[0] = bestConfigChooser.getMyConfig();
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
                if (!mEgl.eglChooseConfig(mEglDisplay, mEGLCinfigSpec, configs, 1, mNumConfig)) {
                    throw new Exception("eglChooseConfig failed : " + getEGlErrorString(mEgl.eglGetError()));
                }
            }
        }
        int[] attrib_list = new int[] {
                /**
                 * 创建OpenGL ES 2.0的上下文环境
                 */
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        // Clears what a failed earlier attempt left behind, unbinding first so that the surface
        // and context are no longer current when they are destroyed.
        if (mEglSurface != EGL10.EGL_NO_SURFACE || mEglContext != EGL10.EGL_NO_CONTEXT) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        }
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }
        if (mEglContext != EGL10.EGL_NO_CONTEXT) {
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEglContext = EGL10.EGL_NO_CONTEXT;
        }
        // Creates an OpenGL ES 2 context that shares objects with no other context.
        mEglContext = mEgl.eglCreateContext(mEglDisplay,
            configs[0],
            EGL10.EGL_NO_CONTEXT,
            attrib_list);
        // 先用原始渲染对象创建，抛出异常时改用Surface
        try {
            mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderObject, null);
        } catch (Throwable t) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL start, error when createWindowSurface-------" + t.toString());
            // This second try is not guarded, so if it also throws, the exception reaches
            // RenderThread and counts as a failed attempt.
            mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderSurface, null);
        }
        // EGL_BAD_NATIVE_WINDOW gets its own message; any other failure is reported with the EGL
        // error string.
        if (mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW.-------");
                throw new Exception("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglCreateWindowSurface failed.-------");
                throw new Exception("eglCreateWindowSurface failed : " + getEGlErrorString(error));
            }
        }
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL eglMakeCurrent failed -------");
            throw new Exception("eglMakeCurrent failed : " + getEGlErrorString(mEgl.eglGetError()));
        } else if (!mEglContext.equals(mEgl.eglGetCurrentContext())) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL mEglContext not equal currentcontext -------");
            throw new Exception("mEglContext not equal currentcontext : " + getEGlErrorString(mEgl.eglGetError()));
        } else {
            mGL = mEglContext.getGL();
        }
        //初始化完成
        mVRRender.onSurfaceCreated((GL10)mGL, configs[0]);
        mVRRender.onSurfaceChanged((GL10)mGL, mWidth, mHeight);
        mIsInitGL = true;
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL done-------");
    }

    @TargetApi(14)
    private String getEGlErrorString(int error) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return GLUtils.getEGLErrorString(error);
        }
        return "err: " + error;
    }

    @Override
    public void changeVrViewType(int layer) {
        if (mConfig == null) {
            mConfig = new VRConfig();
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "changeVrViewType : " + layer);
        mConfig.setVrVisonType(layer);
    }

    @Override
    public void setVRConfig(Map<String, String> configMap) {
        if (mConfig == null) {
            mConfig = new VRConfig();
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setVRConfig : ");
        mConfig.setVRConfigMap(configMap);
    }

    @Override
    public void enableGypsensor(boolean enable) {
        if (mConfig == null) {
            mConfig = new VRConfig();
        }
        mConfig.setGypsenor(enable);
    }

    @Override
    public void setFilterParam(float param, int filterType) {

    }

    @Override
    public void setColorBlindnessType(String mColorBlindnessType) {

    }

    @Override
    public void enableAntiDis(boolean enable) {
        if (mConfig == null) {
            mConfig = new VRConfig();
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "enableAntiDis" + enable);
        mConfig.setAntiDis(enable);
    }

    @Override
    public void enableEyeControl(boolean enable) {
        if (mConfig == null) {
            mConfig = new VRConfig();
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "enableEyeControl" + enable);
        mConfig.setEyeControl(enable);
    }

    @Override
    public Object getRenderObject() {
        // Fast path once onPrepared has created the surface. Otherwise this blocks until
        // onPrepared signals or rendering stops, then resets the flag so that the next blocked call
        // waits for the next signal.
        if (mOutputSurface != null) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "getRenderObject, got it 1, " + mOutputSurface);
            return mOutputSurface;
        } else {
            synchronized (mTexSync) {
                if (mOutputSurface == null) {
                    // Exits when onPrepared has signalled or the state is STATE_STOP; after a stop
                    // without a prepared callback the method returns null. An interrupt is logged
                    // and the wait goes on.
                    while (!mTexSync[0] && mBaseState != STATE_STOP) {
                        try {
                            mTexSync.wait();
                        } catch (InterruptedException e) {
                            QLogUtil.e(TAG, e);
                        }
                    }
                }
                // Cleared even when the surface appeared between the check above and taking the
                // lock, so each signal wakes only one round of waiters.
                mTexSync[0] = false;
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "getRenderObject, got it, " + mOutputSurface);
            return mOutputSurface;
        }
    }

    @Override
    public boolean isSurfaceReady() {
        return mOutputSurfaceIsReady;
    }
}
