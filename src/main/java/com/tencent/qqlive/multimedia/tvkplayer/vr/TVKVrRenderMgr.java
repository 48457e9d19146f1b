/*
 * Displays VR video through an EGL window surface driven by its own render thread, and hands a
 * decode surface back to the player. The constructor turns the render object into a Surface and,
 * when that Surface is valid, starts RenderThread and the gyroscope listener. RenderThread creates
 * TVKVrRender and retries initGL up to five times. It then waits for prepareRender and loops,
 * drawing and swapping buffers until stopRender sets the stop state, after which it tears the GL
 * state down itself. The texture callback creates the decode SurfaceTexture and output Surface
 * that getRenderObject waits for through the mTexSync handshake. Sensor callbacks feed rotation
 * into the render, and the config setters change the TVKVrConfig that the render reads through
 * mConfigChooser.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.ITVKRenderMgr;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.TVKVrConfig;
import com.tencent.qqlive.multimedia.tvkplayer.vr.render.TVKVrRender;
import com.tencent.qqlive.multimedia.tvkplayer.vr.render.TVKVrTextureRender;
import com.tencent.qqlive.multimedia.tvkplayer.vr.sensor.ITVKRefreshCallback;
import com.tencent.qqlive.multimedia.tvkplayer.vr.sensor.TVKVrSensorListener;
import com.tencent.qqlive.multimedia.tvkplayer.vr.tools.TVKAndroidConfigChooserV2;
import com.tencent.qqlive.multimedia.tvkplayer.vr.tools.TVKAppSettings;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.utils.TVKGLHandler;

import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("deprecation")
public class TVKVrRenderMgr implements ITVKRenderMgr {
    private static final String TAG = "MediaPlayerMgr[TVKVrRenderMgr.java]";
    /**
     * Value for EGL_RENDERABLE_TYPE in initGL's fallback attribute list, asking for configs that
     * can render with OpenGL ES 2.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    /**
     * Attribute key in contextAttrs; paired with 2, it asks eglCreateContext for an ES 2 context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private Context mAppContext;
    //vr线程的状态
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_STOP = 3;

    /**
     * Volatile because the render thread polls it while stopRender and the constructor write it
     * from other threads. It goes IDLE to RUNNING only in the constructor, and to STOP in
     * stopRender or after GL init gives up; no shown path returns it to RUNNING.
     */
    private volatile int mBaseState = STATE_IDLE;

    /**
     * mInitGLCount counts only failed initGL calls, so the render thread makes at most five
     * attempts.
     */
    private static final int GL_INIT_MAX_RETRY = 5;
    private int mInitGLCount = 0;
    /**
     * True only after initGL has run to the end; the render thread breaks its retry loop on it and
     * enters the draw loop only when it is set.
     */
    private boolean mInitGL = false;
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;
    private GL mGL;

    /**
     * Current render surface size; initGL and onSurfaceSizeChanged pass it to the render, and
     * onPrepared uses it as the decode buffer size.
     */
    int mWidth;
    int mHeight;
    /**
     * Passed to eglCreateWindowSurface as is on the first try. When it is a SurfaceTexture,
     * mRenderSurface was created here, so destroyGL releases it.
     */
    private Object mRenderObject;

    private Surface mRenderSurface;

    /**
     * Created in onPrepared from the render's texture id; each frame that arrives on it triggers
     * refreshFrame.
     */
    SurfaceTexture mDecodeTexture;
    Surface mOutputSurface;
    boolean mOutputSurfaceIsReady;

    private TVKVrTextureRender.TexturePrepared mTexturePreparedListener;

    /**
     * Created at the start of RenderThread.run, so it is null before then; methods called from
     * other threads check it for null.
     */
    TVKVrRender mVRRender;
    private static final int DEFAULT_REFRESH_RATE = 600;

    private Thread mTextureThread;

    TVKGLHandler mGLHandler;

    /**
     * Monitor for the mIsDataReady handshake: prepareRender and stopRender notify it, and the
     * render thread waits on it after GL init.
     */
    private Object mDataSync;

    boolean[] mTexSync;
    /**
     * Set true by onPrepared and false by stopRender; refreshFrame draws only while this is true
     * and the state is running.
     */
    Boolean mIsRenderReady;

    private boolean mIsDataReady;


    TVKVrConfig mConfig;

    /**
     * Handed to TVKVrRender so the render always reads the current mConfig, which it recreates if
     * mConfig is null.
     */
    private ITVKVrConfigChooser mConfigChooser;

    private TVKVrSensorListener mGypSensor;

    /**
     * Starts at 0, which matches neither portrait nor landscape, so updateAngle uses the default
     * mapping until an application context supplies an orientation.
     */
    int mCurrentOrientation ;

    /**
     * A render object that is not a Surface, SurfaceHolder or SurfaceTexture makes the constructor
     * log and return early, leaving the state idle, no thread, and mGypSensor null, which
     * stopRender tolerates.
     */
    @SuppressLint("NewApi")
    public TVKVrRenderMgr(Context appContext, Object renderObject, int width, int height,
                          Map<String, String> configMap) {

        TVKLogUtil.i(TAG, "--------TVKVrRenderMgr Constructor" + width + "x" + height + "-------");
        mBaseState = STATE_IDLE;
        mInitGLCount = 0;
        mInitGL = false;
        mTextureThread = null;
        mRenderObject = null;
        mRenderSurface = null;
        mDecodeTexture = null;
        mOutputSurface = null;
        mOutputSurfaceIsReady = false;

        // Both monitors exist before the thread starts, because the render thread, onPrepared and
        // getRenderObject all lock on them.
        mDataSync = new Object();
        mTexSync = new boolean[1];
        mTexSync[0] = false;
        mGLHandler = new TVKGLHandler();

        // Starting from the "no" sentinels lets initGL skip destroying a context or surface on its
        // first attempt.
        mEglDisplay = EGL10.EGL_NO_DISPLAY;
        mEglContext = EGL10.EGL_NO_CONTEXT;
        mEglSurface = EGL10.EGL_NO_SURFACE;

        mIsRenderReady = false;
        mIsDataReady = false;
        mAppContext = appContext;
        mWidth = width;
        mHeight = height;

        mConfig = new TVKVrConfig();
        mConfig.setVRConfigMap(configMap);
        mConfigChooser = new ITVKVrConfigChooser() {
            @Override
            public TVKVrConfig getVRConfig() {
                if (mConfig == null) {
                    mConfig = new TVKVrConfig();
                }
                return mConfig;
            }
        };

        mRenderObject = renderObject;

        // The SurfaceHolder and SurfaceTexture branches need API 14; on older devices those types
        // reach the error branch.
        if (renderObject instanceof Surface) {
            mRenderSurface = (Surface) renderObject;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (renderObject instanceof SurfaceHolder)) {
            mRenderSurface = ((SurfaceHolder) renderObject).getSurface();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (renderObject instanceof SurfaceTexture)) {
            mRenderSurface = new Surface((SurfaceTexture) renderObject);

        } else {
            TVKLogUtil.e(TAG, "--------TVKVrRenderMgr-------, render surface is null");
            return;
        }

        // Must run before the thread starts, because RenderThread gives mTexturePreparedListener
        // to TVKVrRender, and before mGypSensor.start below.
        initListeners();

        // Only a valid surface gets a render thread; otherwise the state stays idle and nothing is
        // drawn.
        if ((mRenderSurface == null) || (!mRenderSurface.isValid())) {
            TVKLogUtil.e(TAG, "--------TVKVrRenderMgr-------, render surface not valid");
        } else {
            mBaseState = STATE_RUNNING;

            mTextureThread = new RenderThread("TVK_VRGLThread");
            mTextureThread.start();
        }

        // The sensor starts even without a render thread; its callbacks check mVRRender for null.
        if (mGypSensor.start()) {
            TVKLogUtil.i(TAG, "prepareRender, start Gyroscope sensor success");

        } else {
            TVKLogUtil.i(TAG, "prepareRender, start Gyroscope sensor error");
        }
        TVKLogUtil.i(TAG, "--------TVKVrRenderMgr-------" + width + " " + height);

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        TVKLogUtil.i(TAG, "--------onSurfaceSizeChanged-------" + width + " " + height);

        if ((mWidth != width) || (mHeight != height)) {
            mWidth = width;
            mHeight = height;
            // mVRRender is created on the render thread and may not exist yet
            if (mVRRender != null) {
                mVRRender.onSurfaceChanged((GL10) mGL, width, height);
            }
        }
    }


    /**
     * Called from the frame-available listener and once per render-loop pass. After stopRender
     * both checks fail and it only logs.
     */
    final void refreshFrame() {

        if ((mBaseState == STATE_RUNNING) && (mIsRenderReady)) {
            mVRRender.drawFrame();
        } else {
            TVKLogUtil.i(TAG, "Render not running or ready state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }

    @Override
    public void prepareRender() {
        TVKLogUtil.i(TAG, "--------prepareRender-------");
        synchronized (mDataSync) {
            mIsDataReady = true;
            mDataSync.notify();
        }
    }

    @Override
    public void asynStopRender() {
        //unsupport
    }

    @Override
    public void stopRender() {
        TVKLogUtil.i(TAG, "--------stopRender-------");
        mIsRenderReady = false;
        mBaseState = STATE_STOP;
        if (mGypSensor != null) {
            mGypSensor.stop();
        }
        synchronized (mDataSync) {
            mIsDataReady = false;
            mDataSync.notify();
        }
        synchronized (mTexSync) {
            mTexSync.notifyAll();
        }

    }

    @Override
    public void changeFilter(int filterType) {

    }

    /**
     * Runs on the render thread after the draw loop. It releases the decode surfaces and the owned
     * render surface, then unbinds the context before destroying the context and window surface.
     * When mEgl is null, because no initGL attempt got that far, the EGL steps are skipped.
     */
    private void destroyGL() {
        TVKLogUtil.i(TAG, "destroyGL");
        mInitGL = false;

        if (mOutputSurface != null) {
            mOutputSurface.release();
        }
        if (mDecodeTexture != null) {
            mDecodeTexture.release();
        }
        if ((mRenderObject instanceof SurfaceTexture) && (mRenderSurface != null)) {
            mRenderSurface.release();
        }

        if (mEgl != null) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);

            mEglContext = EGL10.EGL_NO_CONTEXT;
            mEglSurface = EGL10.EGL_NO_SURFACE;
            mEgl = null;
        }
        mVRRender.reset();
        TVKLogUtil.i(TAG, "--------destroyGL-------");
    }

    private void initListeners() {

        // A negative id only sets mIsRenderReady: no decode surface is created and mTexSync is not
        // signalled.
        mTexturePreparedListener = new TVKVrTextureRender.TexturePrepared() {
            @SuppressLint("NewApi")
            @Override
            public void onPrepared(int textureID) {
                mIsRenderReady = true;
                TVKLogUtil.i(TAG, "onPrepared, textureId = " + textureID);

                if (textureID >= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        TVKLogUtil.i(TAG, "setSurfaceTextureId, has got output surface");
                        // The SurfaceTexture is bound to the render's GL texture id; whatever is
                        // written to mOutputSurface arrives here and triggers a draw.
                        mDecodeTexture = new SurfaceTexture(textureID);
                        mDecodeTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                refreshFrame();
                            }
                        });
                        // Buffers match the render surface size; for example a 1920x1080 surface
                        // gives 1920x1080 decode buffers.
                        mDecodeTexture.setDefaultBufferSize(mWidth, mHeight);
                        mOutputSurface = new Surface(mDecodeTexture);

                        if (mVRRender != null) {
                            // 3D OES texture mode
                            mVRRender.setRenderMode(1);
                        }
                        // Signalled only after mOutputSurface is assigned, so a woken
                        // getRenderObject returns the new surface.
                        synchronized (mTexSync) {
                            mTexSync[0] = true;
                            mTexSync.notify();
                        }

                        mOutputSurfaceIsReady = true;

                    } else {
                        // Below API 14 no decode surface exists, so a waiting getRenderObject
                        // wakes and returns null.
                        mOutputSurface = null;
                        mDecodeTexture = null;

                        if (mVRRender != null) {
                            // 2D texture, software render
                            mVRRender.setRenderMode(0);
                        }

                        synchronized (mTexSync) { //锁住写tid，这跟getRenderObject中拿到tid后置为false是配合的
                            mTexSync[0] = true;
                            mTexSync.notify();
                        }

                    }
                }
            }
        };

    //获取陀螺仪坐标数据
        mGypSensor = new TVKVrSensorListener(mAppContext, new ITVKRefreshCallback() {
            // Angles are applied only when the render exists and the config enables the gyroscope.
            // In portrait the first two axes are swapped and one is negated: x=10, y=20 rotates by
            // (-20, 10, z); other orientations pass the angles through unchanged.
            @Override
            public void updateAngle(float xAngle, float yAngle, float zAngle) {
                    if(mVRRender != null&& mConfig.isEnalbeGypsenor())
                    {

                        if (TVKCommParams.getApplicationContext() != null) {
                            mCurrentOrientation = TVKCommParams.getApplicationContext().getResources().getConfiguration().orientation;
                        }

                        switch (mCurrentOrientation) {
                            case Configuration.ORIENTATION_PORTRAIT:
                                mVRRender.doRotate(-yAngle, xAngle, zAngle); //竖屏角度转换

                                break;
                            case Configuration.ORIENTATION_LANDSCAPE:
                                mVRRender.doRotate(xAngle, yAngle, zAngle); //横屏角度转换

                                break;
                            default:
                                mVRRender.doRotate(xAngle, yAngle, zAngle);
                                break;
                        }

                    }
            }

            @Override
            public void updateSensor(float[] mat) {
                // mVRRender is created on the render thread and may not exist yet
                if (mVRRender != null) {
                    mVRRender.updateSensorMat(mat);
                }
            }

            @Override
            public void updateSensorRun(Runnable updateSensorRun) {
                mGLHandler.post(updateSensorRun);
            }

        });
        mGypSensor.setFrameRate(DEFAULT_REFRESH_RATE);
    }

    @Override
    public void doRotate(float x, float y, float z) {
        if (mVRRender != null) {
            mVRRender.doRotate(x, y, z);
        }
    }

    //For GL init
    private void initGL() throws Exception {
        // Runs on the render thread, and any failure throws so that run() can retry. On success
        // the new context is current on this thread, which the draw loop and destroyGL depend on.
        TVKLogUtil.i(TAG, "--------initGL start-------");

        // Fallback request for RGB565 with no alpha, ES 2 renderable and window surfaces; used
        // only when both chooser presets fail.
        int[] attrs = {
                EGL10.EGL_BUFFER_SIZE, EGL10.EGL_DONT_CARE,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE};

        int[] contextAttrs = {EGL_CONTEXT_CLIENT_VERSION,
                2, EGL10.EGL_NONE};

        EGLConfig[] EGLconfig = new EGLConfig[1];
        int[] version = new int[2];

        // On a retry, mEgl is fetched again, but the context and surface from the earlier attempt
        // are still in the fields and are destroyed below.
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            TVKLogUtil.e(TAG, "--------initGL, eglGetdisplay failed-------");
            throw new Exception("eglGetdisplay failed : " + this.getEGlErrorString(mEgl.eglGetError()));
        }else{

            //OpenGL Display init
            if (!mEgl.eglInitialize(mEglDisplay, version)) {
                TVKLogUtil.e(TAG, "--------initGL, eglInitialize failed-------");
                throw new Exception("eglInitialize failed : " + this.getEGlErrorString(mEgl.eglGetError()));
            }

            int[] numConfigs = new int[1];

            // Try the fastest config, then the best one, then fall back to eglChooseConfig
            TVKAndroidConfigChooserV2 c = null;
            // Each chooser that succeeds leaves its config in EGLconfig[0]; only the final
            // fallback fills EGLconfig through eglChooseConfig.
            c = new TVKAndroidConfigChooserV2(new TVKAppSettings("FASTEST"));
            if(!c.chooseConfigManually(mEgl, mEglDisplay))
            {
                TVKLogUtil.e(TAG, "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
                c = new TVKAndroidConfigChooserV2(new TVKAppSettings("BEST"));
                if(!c.chooseConfigManually(mEgl, mEglDisplay))
                {
                    TVKLogUtil.e(TAG, "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
                    c = null;
                    if (!mEgl.eglChooseConfig(mEglDisplay, attrs, EGLconfig, 1, numConfigs)) {
                        throw new Exception("eglChooseConfig failed : " + this.getEGlErrorString(mEgl.eglGetError()));
                    }
                }
                else
                {
                    EGLconfig[0] = c.getMyConfig();
                }
            }
            else
            {
                EGLconfig[0] = c.getMyConfig();
            }


            // Release the context and surface left by an earlier failed attempt
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            // On a first attempt both handles are still the sentinels, so nothing is destroyed.
            if (mEglContext != EGL10.EGL_NO_CONTEXT) {
                mEgl.eglDestroyContext(mEglDisplay, mEglContext);
                mEglContext = EGL10.EGL_NO_CONTEXT;
            }
            if (mEglSurface != EGL10.EGL_NO_SURFACE) {
                mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
                mEglSurface = EGL10.EGL_NO_SURFACE;
            }

            // Establish an EGL Context
            mEglContext = mEgl.eglCreateContext(mEglDisplay, EGLconfig[0], EGL10.EGL_NO_CONTEXT, contextAttrs);

            // If the render object is not accepted as a native window, retry with its Surface
            try {
                // The EGL wrapper may throw for a window type it rejects; the catch then tries
                // again with the Surface resolved in the constructor.
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, EGLconfig[0], mRenderObject, null);
            } catch (Throwable t) {
                TVKLogUtil.e(TAG, "--------initGL start, error when createWindowSurface-------" + t.toString());
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, EGLconfig[0], mRenderSurface, null);

            }

            // A failed context is reported with the window-surface messages too, because both
            // handles are checked together.
            if (mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
                int error = mEgl.eglGetError();

                if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                    TVKLogUtil.e(TAG, "--------initGL, eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW.-------");
                    throw new Exception("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
                } else {
                    TVKLogUtil.e(TAG, "--------initGL, eglCreateWindowSurface failed.-------");
                    throw new Exception("eglCreateWindowSurface failed : " + this.getEGlErrorString(error));
                }
            }
            // Attach to the display
            if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
                TVKLogUtil.e(TAG, "--------initGL eglMakeCurrent failed -------");
                throw new Exception("eglMakeCurrent failed : " + this.getEGlErrorString(mEgl.eglGetError()));
            }

            // Confirms the new context is current on this thread before any GL call is made
            // through it.
            if (!mEglContext.equals(mEgl.eglGetCurrentContext())) {
                TVKLogUtil.e(TAG, "--------initGL mEglContext not equal currentcontext -------");
                throw new Exception("mEglContext not equal currentcontext : " + this.getEGlErrorString(mEgl.eglGetError()));
            }

            // Kept in a field so the draw loop and onSurfaceSizeChanged can pass it to the render.
            mGL = mEglContext.getGL();

            // These run only after the context is current, so the render can create its GL objects
            // on it.
            mVRRender.onSurfaceCreated((GL10) mGL, EGLconfig[0]);
            mVRRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);

            mInitGL = true;
            TVKLogUtil.i(TAG, "--------initGL done-------");

        }

    }

    /**
     * Below API 14 the code is only formatted, so for example 5 becomes "err: 5".
     */
    @TargetApi(14)
    private String getEGlErrorString(int errorCode) {
        String ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ret = GLUtils.getEGLErrorString(errorCode);
        } else {
            ret = "err: " + errorCode;
        }
        return ret;
    }

    @Override
    public Object getEglContext() {
        return null;
    }

    @Override
    public void changeVrViewType(int vrViewType) {
        if (mConfig == null) {
            mConfig = new TVKVrConfig();
        }
        TVKLogUtil.i(TAG, "changeVrViewType : " + vrViewType);
        mConfig.setVrVisonType(vrViewType);

    }

    @Override
    public void setVRConfig(Map<String, String> vrConfigMap) {
        if (mConfig == null) {
            mConfig = new TVKVrConfig();
        }
        TVKLogUtil.i(TAG, "setVRConfig : ");
        mConfig.setVRConfigMap(vrConfigMap);
    }

    @Override
    public void enableGypsensor(boolean enableGypsensor) {
        if (mConfig == null) {
            mConfig = new TVKVrConfig();
        }
        mConfig.setGypsenor(enableGypsensor);
    }

    @Override
    public void setFilterParam(float degreeRed, int arg2) {

    }

    @Override
    public void setColorBlindnessType(String filterType) {

    }

    @Override
    public void enableAntiDis(boolean enable) {
        if (mConfig == null) {
            mConfig = new TVKVrConfig();
        }
        TVKLogUtil.i(TAG, "enableAntiDis" + enable);
        mConfig.setAntiDis(enable);

    }

    @Override
    public void enableEyeControl(boolean enable) {
        if (mConfig == null) {
            mConfig = new TVKVrConfig();
        }
        TVKLogUtil.i(TAG, "enableEyeControl" + enable);
        mConfig.setEyeControl(enable);
    }



    interface OnTouchListener {
        void onTouched(MotionEvent event);
    }

    @Override
    public Object getRenderObject() {
        if (mOutputSurface != null) {
            TVKLogUtil.i(TAG, "getRenderObject, got it 1, " + mOutputSurface);
            return mOutputSurface;
        }
        // The one-element array is both the lock and the flag. onPrepared sets it to true and
        // notifies, and this block waits for that, then sets it back to false. Each caller that
        // reaches this block therefore consumes one onPrepared signal. An interrupt is only
        // logged, and the wait resumes until the flag is set, or stopRender or a failed GL init
        // has stopped rendering.
        synchronized (mTexSync) {
            // Checked again under the lock, because onPrepared may have assigned the surface after
            // the fast-path check.
            if (mOutputSurface == null) {
                while ((mTexSync[0] == false) && (mBaseState != STATE_STOP)) {
                    try {
                        mTexSync.wait();
                    } catch (InterruptedException e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
            mTexSync[0] = false;
        }
        TVKLogUtil.i(TAG, "getRenderObject, got it, " + mOutputSurface);
        return mOutputSurface;
    }



    @Override
    public boolean isSurfaceReady() {
        return mOutputSurfaceIsReady;
    }

    /**
     * All EGL and draw work happens on this one thread, because the context is made current here.
     */
    private class RenderThread extends Thread {


        public RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            TVKLogUtil.i(TAG, "--------RenderThread start-------");

            // Created here, with the texture listener and config chooser, so the render exists
            // only once this thread runs.
            mVRRender = new TVKVrRender(mTexturePreparedListener, mConfigChooser);

            // The loop ends on the first full initGL or after five exceptions. For example, three
            // failures and then a success leave the count at 3 and break out with mInitGL set.
            while (mInitGLCount < GL_INIT_MAX_RETRY) {
                try {
                    if (!mInitGL) {
                        initGL();
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, "initGL failed: " + e.toString());
                    //如果失败了，需要重新初始化
                    mInitGLCount++;
                }
            }

            // After giving up, the state becomes STOP and getRenderObject waiters are woken, so
            // they return without a surface.
            if (mInitGLCount >= GL_INIT_MAX_RETRY) {
                TVKLogUtil.e(TAG, "--------GL init retry reach max-------");
                mBaseState = STATE_STOP;
                synchronized (mTexSync) {
                    mTexSync.notifyAll();
                }
            }

            TVKLogUtil.i(TAG, "--------RenderThread, initGL finished-------");

            // Passes whatever mDecodeTexture holds now; only onPrepared ever assigns it.
            mVRRender.setSurfaceTexture(mDecodeTexture);

            // Skipped when the state is no longer running, for example after GL init gave up.
            // Otherwise it waits for prepareRender, and stopRender also ends the wait.
            synchronized (mDataSync) {
                while ((mBaseState == STATE_RUNNING) && (!mIsDataReady)) {
                    try {
                        // Waits until the ready flag has been set.
                        mDataSync.wait();
                    } catch (InterruptedException e) {
                        TVKLogUtil.e(TAG, "VR sync exception" + e.toString());
                    }
                }
            }

            //开始向目标元素绘制图形
            TVKLogUtil.i(TAG, "--------RenderThread ready to render-------" + ": state: " + mBaseState);
            // Each pass refreshes, handles queued messages, then draws and swaps. Exceptions are
            // only logged, so only a state change ends the loop.
            if (mInitGL) {
                while (mBaseState == STATE_RUNNING) {
                    try {

                        refreshFrame();

                        mGLHandler.dealMessage();

                        // When the window surface is invalid, the draw and swap are skipped for
                        // that pass and the loop keeps going.
                        if ((mRenderSurface != null) && (mRenderSurface.isValid())) {
                            // 获取GL的实例
                            mGL = mEglContext.getGL();

                            //开始向目标元素绘制图形
                            mVRRender.onDrawFrame((GL10) mGL);

                            //刷新
                            mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);

                        } else {
                            TVKLogUtil.e(TAG, "--------surface is invalid-------");
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, "Render exception, need restart " + e.toString());
                    }
                }
            } else {
                TVKLogUtil.e(TAG, "RenderThread OpenGL not init , need restart ");
            }

            // Teardown stays on this thread, where the context is current, and is reached both
            // after a stop and after a failed GL init.
            if (mVRRender != null) {
                mVRRender.reset();
            }

            destroyGL();
        }
    }


}
