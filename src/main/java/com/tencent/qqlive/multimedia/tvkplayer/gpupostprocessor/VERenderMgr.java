/*
 * Runs GPU post-processing of decoded video on its own GL thread, drawing to the supplied surface
 * or, when no usable one was given, to an off-screen surface. The constructor resolves the target
 * surface and, if rendering can proceed, starts a render thread that sets up EGL with up to five
 * tries, waits for first data or a stop, then runs posted tasks until the state leaves running,
 * and finally tears GL down. Frames arrive either through drawTargets or through the
 * SurfaceTexture handed out by getRenderObject. Both paths queue render targets and post
 * refreshFrame to the GL thread, which adds a default full-frame target, draws the queue and swaps
 * buffers. The texture-prepared callback creates that SurfaceTexture and releases
 * getRenderObject's wait, stopRender ends the render loop, and asynStopRender waits up to 500 ms
 * for teardown.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKRectLayoutF;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.CommonConfig;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.VideoEditorConfig;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.grafika.gles.EglCore;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.grafika.gles.OffscreenSurface;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.grafika.gles.WindowSurface;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.VideoEditorRenderCore;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.layer.VideoDataRender;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.ITVKRenderMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class VERenderMgr implements ITVKRenderMgr {

    private final static String TAG = "MediaPlayerMgr[VERenderMgr.java]";
    private Context mAppContext;
    /**
     * Surface size in pixels. It starts from the constructor arguments and is replaced by the
     * window surface's own size in initGL, onSurfaceSizeChanged and refreshFrame.
     */
    private int mWidth, mHeight;
    /**
     * View size, set only through setViewWH and zero until then. It is handed to the render core
     * as both the view size and the frame size on every draw.
     */
    private int mCameraWidth, mCameraHeigth;
    /**
     * Lifecycle state: idle, then running once the constructor starts the render thread, then stop
     * from stopRender. The render loop and both draw paths check for running.
     */
    private int mBaseState = STATE_IDLE;
    private final static int STATE_IDLE = 1;
    private final static int STATE_RUNNING = 2;
    private final static int STATE_STOP = 3;
    public final static int VE_TYPE_READ_OFFSCREEN_PIXEL = 1;
    public final static int VE_TYPE_RENDER_TO_SCREEN = 0;

    /**
     * Set as a pair by the constructor when no usable surface was given; every on-screen branch
     * checks SHOULD_RENDER_TO_SCREEN.
     */
    private boolean READ_OFFSCREEN_PIXEL = false;
    private boolean SHOULD_RENDER_TO_SCREEN = true;
    /**
     * mIsInitGL ends the retry loop in RenderThread on success; mInitGLCount ends it after
     * GL_INIT_MAX_RETRY failures.
     */
    private boolean mIsInitGL = false;
    private int mInitGLCount = 0;
    private static final int GL_INIT_MAX_RETRY = 5;

    private Object mRenderObject = null;

    private Surface mRenderSurface = null;
    /**
     * Created in onPrepared from the render core's texture id; mOutputSurface wraps it, and
     * mOutputSurfaceIsReady is what isSurfaceReady reports.
     */
    SurfaceTexture mDecodeTexture = null;
    Surface mOutputSurface = null;
    boolean mOutputSurfaceIsReady = false;
    /**
     * Guards mIsDataReady. The render thread waits on it once before entering its loop, and
     * drawTargets, prepareRender and stopRender wake it.
     */
    private Object mDataSync = new Object();
    /**
     * A one-element array serves as both the lock and the flag, so getRenderObject can wait for
     * onPrepared and clear the flag under the same monitor.
     */
    boolean mTexSync[] = {false};
    /**
     * Together with mStopState, lets asynStopRender wait for the render thread to finish tearing
     * down GL.
     */
    private Object mStopSync = new Object();
    /**
     * Set true by onPrepared and false by stopRender; draw requests arriving while it is false are
     * only logged.
     */
    Boolean mIsRenderReady = false;
    private boolean mIsDataReady = false;

    private Object mGlContext = null;

    /**
     * Runnables posted here run on the render thread when its loop calls dealMessage, so GL work
     * happens where the context is current.
     */
    private VideoEditorGLHandler_T mGLHandler = new VideoEditorGLHandler_T();

    private GL mGL;

    private EglCore mEglCore;
    private OffscreenSurface mOffScreenSurface;
    private WindowSurface mWindowSurface;

    private VideoDataRender.TexturePrepared mTexturePreparedListener;


    VideoEditorRenderCore mVideoRender;

    private Thread textureThread = null;

    /**
     * Targets to draw in the next refreshFrame. They are added under this object's lock and
     * cleared after each successful draw.
     */
    private ArrayList<RenderTarget> mRenderTargetsQueue = new ArrayList<RenderTarget>();
    private List<RenderTarget> mTargetsPushBuffer = new ArrayList<RenderTarget>();
    private List<RenderTarget> mDefaultRenderTargets;
    private RenderTarget mDefaultTarget;
    VideoEditorConfig mConfig = null;
    private IVEConfigChooser mConfigChooser = null;
    private int mVERenderType = VE_TYPE_RENDER_TO_SCREEN;

    /**
     * INIT is set when the render thread starts, ING while asynStopRender waits for it, and IDLE
     * otherwise.
     */
    private int mStopState = STOP_STATE_IDLE;
    private final static int STOP_STATE_INIT = 10000;
    private final static int STOP_STATE_ING = 10002;
    private final static int STOP_STATE_IDLE = 10001;

    private boolean init = false;

    /**
     * Rendering proceeds only when a valid on-screen surface is found or the off-screen fallback
     * is chosen.
     */
    public VERenderMgr(Context appContext, Object surface, int width, int height) {
        TVKLogUtil.i(TAG,"--------VERenderMgr Constructor" + width + "x" + height + "-------");

        mBaseState = STATE_IDLE;
        mDefaultRenderTargets = new ArrayList<RenderTarget>();
        mAppContext = appContext;
        mWidth = width;
        mHeight = height;
        mConfig = new VideoEditorConfig();
        mConfigChooser = new IVEConfigChooser() {
            @Override
            public VideoEditorConfig getVRConfig() {
                if (mConfig == null)
                    mConfig = new VideoEditorConfig();
                return mConfig;
            }
        };
        // A Surface is used directly, a SurfaceHolder supplies its surface, and a SurfaceTexture
        // is wrapped in a new Surface. The last two need API 14 or above.
        mRenderObject = surface;
        if (surface instanceof Surface) {
            mRenderSurface = (Surface) surface;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surface instanceof SurfaceHolder) {
            mRenderSurface = ((SurfaceHolder) surface).getSurface();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surface instanceof SurfaceTexture) {
            mRenderSurface = new Surface((SurfaceTexture) surface);
        } else {
            // No usable surface: fall back to off-screen rendering
            TVKLogUtil.e(TAG,"--------VERenderMgr-------, render surface is null");
            SHOULD_RENDER_TO_SCREEN = false;
            READ_OFFSCREEN_PIXEL = true;
            // mConfig is created above, so setRenderType can write the render mode into it here.
            setRenderType(VE_TYPE_READ_OFFSCREEN_PIXEL);
        }
        // Must run before the thread starts, because RenderThread.run hands
        // mTexturePreparedListener to the render core.
        initListeners();
        // On-screen rendering with a missing or invalid surface leaves the state idle and starts
        // no thread, so every later draw call is only logged. The off-screen fallback skips this
        // check.
        if (SHOULD_RENDER_TO_SCREEN && (mRenderSurface == null || !mRenderSurface.isValid())) {
            TVKLogUtil.e(TAG,"--------VERenderMgr-------, render surface not valid");
        } else {
            mBaseState = STATE_RUNNING;
            textureThread = new RenderThread("VEGLThread");
            textureThread.start();
        }
        TVKLogUtil.i(TAG,"--------VERenderMgr-------" + width + " " + height);
    }

    /**
     * Read by the next refreshFrame, or by initGL if GL has not been set up yet.
     */
    public void setViewWH(int width, int height) {
        mCameraWidth = width;
        mCameraHeigth = height;
    }

    @Override
    public void onSurfaceSizeChanged(final int width, final int height) {
        TVKLogUtil.i(TAG,"--------onSurfaceSizeChanged-------" + width + " " + height);
        if (mWindowSurface != null) {
            mWidth = mWindowSurface.getWidth();
            mHeight = mWindowSurface.getHeight();
        }
        if(mVideoRender != null){
            mVideoRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
        }
    }

    /**
     * Queues the targets and copies the Y, U and V planes into the render core under mode 0, the
     * copied-data path; mode 1 is used by the SurfaceTexture path. It then wakes the render
     * thread's first-data wait and posts a refresh. Frames are dropped while the thread is not
     * running or onPrepared has not yet fired.
     */
    public void drawTargets(byte[] pixelY,byte[] pixelU,byte[] pixelV,int strideY,int strideUV,int width,int height,List<RenderTarget> targets) {
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            for (RenderTarget target : targets) {
                pushRenderTarget(target);
            }
            mVideoRender.setRenderMode(0);
            mVideoRender.copyData2Render(pixelY,pixelU,pixelV,width,height,strideY,strideUV);
            synchronized (mDataSync) {
                mIsDataReady = true;
                mDataSync.notifyAll();
            }
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshFrame();
                }
            });
        } else {
            TVKLogUtil.i(TAG,"Render not running or ready ,state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }


    /**
     * Follows the same sequence as the plane overload but copies no pixel data into the render
     * core.
     */
    public void drawTargets(final TVKVideoFrameParams[] frameParamses, List<RenderTarget> targets) {
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            for (RenderTarget target : targets) {
                pushRenderTarget(target);
            }
            mVideoRender.setRenderMode(0);
            synchronized (mDataSync) {
                mIsDataReady = true;
                mDataSync.notifyAll();
            }
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshFrame();
                }
            });
        } else {
            TVKLogUtil.i(TAG,"Render not running or ready ,state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }
    }

            @Override
            public void changeFilter(final int type) {
                mGLHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        mVideoRender.changeFilter(type);
                    }
                });

            }

            /**
             * Synchronized on this, like pushRenderTarget, so queue additions and the
             * draw-and-clear are serialized. A new default target with no GPU filter, laid out
             * from a default-constructed rect, is built on every call.
             */
            final synchronized void refreshFrame() {

                mDefaultTarget = new RenderTarget();
                TVKRectLayoutF layout = new TVKRectLayoutF();
                QuadTargetAttribute attr = new QuadTargetAttribute();
                QuadTargetAttribute.QuadPoint quadPoint = QuadPointHelper.getQuadLayoutByRect(layout);
                mDefaultTarget.setGPUFilterType(TVKPostProcessorParameters.FilterType.NONE);
                attr.setQuadLayout(quadPoint);
                mDefaultTarget.loadAttribute(null, attr);
                mDefaultRenderTargets.clear();
                mDefaultRenderTargets.add(mDefaultTarget);

                // The default target is queued after any targets already pushed by drawTargets, so
                // it is the last one handed to the render core.
                for (RenderTarget target : mDefaultRenderTargets) {
                    pushRenderTarget(target);
                }
                // The queue is cleared only in the else branch. With an invalid on-screen surface,
                // targets pushed by drawTargets stay queued for the next frame; the default target
                // is dropped.
                if (SHOULD_RENDER_TO_SCREEN && (mRenderSurface == null || !mRenderSurface.isValid())) {
                    TVKLogUtil.e(TAG,"--------surface is invalid-------");
                    mRenderTargetsQueue.removeAll(mDefaultRenderTargets);
                } else {
                    // In off-screen mode nothing is drawn here; queued targets are only finished
                    // and cleared.
                    if (SHOULD_RENDER_TO_SCREEN) {
                        mWindowSurface.makeCurrent();
                        int width = mWindowSurface.getWidth();
                        int height = mWindowSurface.getHeight();
                        // Picks up a window resize between frames. For example, a surface that
                        // grows from 1280x720 to 1920x1080 triggers onSurfaceChanged with the new
                        // size before this frame is drawn.
                        if (mWidth != width || mHeight != height) {
                            mWidth = width;
                            mHeight = height;
                            mVideoRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
                        }
                        mVideoRender.setViewWH(mCameraWidth, mCameraHeigth);
                        mVideoRender.onDrawFrameWithTargets((GL10) mGL, mCameraWidth, mCameraHeigth, mRenderTargetsQueue);
                        mWindowSurface.swapBuffers();
                    }
                    // Calls renderFinish on every queued target, then empties the queue.
                    targetsDrawEnd();
                }
            }

    @Override
    public void prepareRender() {
        TVKLogUtil.i(TAG,"--------prepareRender-------");
        synchronized (mDataSync) {
            mIsDataReady = true;
            mDataSync.notify();
        }
    }

    @Override
    public void stopRender() {
        TVKLogUtil.i(TAG,"--------stopRender-------");
        mIsRenderReady = false;
        mBaseState = STATE_STOP;
        try {
            synchronized (mDataSync) {
                mIsDataReady = false;
                mDataSync.notify();
            }
        } catch (Exception e) {
        }
        synchronized (mTexSync) {
            mTexSync.notifyAll();
        }
        CommonConfig.m_cameraFace = 0;
    }

    @Override
    public void asynStopRender() {
        TVKLogUtil.i(TAG,"--------asynStopRender-------");
        stopRender();
        synchronized (mStopSync){
            if (mStopState == STOP_STATE_INIT) {
                mStopState = STOP_STATE_ING;
                try {
                    // Bounded at 500 ms. RenderThread notifies after destroyGL only when it finds
                    // the state ING.
                    mStopSync.wait(500);
                } catch (InterruptedException e){
                    TVKLogUtil.e(TAG,e);
                }
            }
            mStopState = STOP_STATE_IDLE;
        }
        TVKLogUtil.i(TAG,"--------asynStopRender end-------");
    }

    /**
     * Releases the render core first, then the window surface (only in on-screen mode), the
     * off-screen surface, and finally the EGL core they depend on.
     */
    private void destroyGL() {
        TVKLogUtil.i(TAG,"destroyGL");
        if(mVideoRender != null){
            mVideoRender.destroy();
        }
        mIsInitGL = false;
        if (SHOULD_RENDER_TO_SCREEN && mWindowSurface != null) {
            mWindowSurface.release();
        }
        if (mOffScreenSurface != null) {
            mOffScreenSurface.release();
        }
        if (mEglCore != null) {
            mEglCore.release();
        }
        TVKLogUtil.i(TAG,"--------destroyGL-------");
    }


    /**
     * The render core calls this once its input texture exists. It creates the SurfaceTexture that
     * decoders write into and releases getRenderObject's wait.
     */
    private void initListeners() {
        mTexturePreparedListener = new VideoDataRender.TexturePrepared() {
            @Override
            public void onPrepared(int textureId) {
                mIsRenderReady = true;
                TVKLogUtil.i(TAG,"onPrepared, textureId = " + textureId);
                // mIsRenderReady is already true. A negative id signals mTexSync and returns
                // without creating an output surface.
                if (textureId < 0) {
                    synchronized (mTexSync) {
                        mTexSync[0] = true;
                        mTexSync.notify();
                    }
                    return;
                }
                // SurfaceTexture needs API 14. Below that, no output surface is made and the core
                // stays in mode 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    TVKLogUtil.i(TAG,"setSurfaceTextureId, has got output surface");
                    mDecodeTexture = new SurfaceTexture(textureId);
                    mDecodeTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                        @Override
                        public void onFrameAvailable(SurfaceTexture sfrc) {
                            notifyFrameAvailable();
                        }
                    });
                    // The buffer size uses mWidth and mHeight as they stand at this moment.
                    mDecodeTexture.setDefaultBufferSize(mWidth, mHeight);
                    mOutputSurface = new Surface(mDecodeTexture);
                    if(mVideoRender != null){
                        mVideoRender.setRenderMode(1);
                        mVideoRender.setSurfaceTexture(mDecodeTexture);
                    }
                    // Signalled after mOutputSurface is assigned, so a woken getRenderObject finds
                    // the texture already built.
                    synchronized (mTexSync) {
                        mTexSync[0] = true;
                        mTexSync.notify();
                    }
                    mOutputSurfaceIsReady = true;
                } else {
                    mOutputSurface = null;
                    mDecodeTexture = null;
                    if(mVideoRender != null){
                        mVideoRender.setRenderMode(0);
                    }
                    synchronized (mTexSync) {
                        mTexSync[0] = true;
                        mTexSync.notify();
                    }
                }
            }
        };
    }

    /**
     * Runs from the SurfaceTexture's frame callback. It calls drawFrame directly, then posts a
     * refresh in mode 1 to the GL thread.
     */
    final void notifyFrameAvailable() {
        if (mBaseState == STATE_RUNNING && mIsRenderReady) {
            mVideoRender.drawFrame();
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoRender.setRenderMode(1);
                    refreshFrame();
                }
            });
        } else {
            Log.i("jdoe", "mIsRenderReady");
            TVKLogUtil.i(TAG,"Render not running or ready state: " + mBaseState + "Ready?:" + mIsRenderReady);
        }

    }

    /**
     * Owns the EGL context. All GL setup, every posted draw and the teardown run on this thread.
     */
    private class RenderThread extends Thread {

        public RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            TVKLogUtil.i(TAG,"--------RenderThread start-------");
            // Tells asynStopRender that there is a running render thread worth waiting for.
            mStopState = STOP_STATE_INIT;
            mVideoRender = new VideoEditorRenderCore(mTexturePreparedListener, mConfigChooser);
            // On failure, the partly built off-screen surface and EGL core are released before the
            // next try. After five failures, mInitGLCount is 5, the loop ends, and the thread
            // continues without working GL.
            while (mInitGLCount < GL_INIT_MAX_RETRY && !mIsInitGL) {
                try {
                    initGL();
                } catch (Throwable ee) {
                    TVKLogUtil.e(TAG,"initGL failed: " + ee.toString());
                    if (mOffScreenSurface != null) {
                        mOffScreenSurface.release();
                        mOffScreenSurface = null;
                    }
                    if (mEglCore != null) {
                        mEglCore.release();
                        mEglCore = null;
                    }
                    mInitGLCount++;
                    continue;
                }
                break;
            }
            if (mInitGLCount >= GL_INIT_MAX_RETRY) {
                TVKLogUtil.e(TAG,"--------GL init retry reach max-------");
            }
            TVKLogUtil.i(TAG,"--------RenderThread, initGL finished-------");
            // Passes whatever decode texture exists at this point, which is null if onPrepared has
            // not run yet.
            mVideoRender.setSurfaceTexture(mDecodeTexture);
            // Wait until the first data arrives or rendering is stopped
            synchronized (mDataSync) {
                if (mBaseState == STATE_RUNNING && !mIsDataReady) {
                    try {
                        mDataSync.wait();
                    } catch (InterruptedException e) {
                        TVKLogUtil.e(TAG,"VideoData sync exception" + e.toString());
                    }
                }
            }
            TVKLogUtil.i(TAG,"--------RenderThread ready to render-------: state: " + mBaseState);
            // Runs posted tasks until stopRender changes the state. The render core is reset and
            // GL is destroyed only after the loop ends.
            while (mBaseState == STATE_RUNNING) {
                mGLHandler.dealMessage();
            }
            mGLHandler.destroy();
            if (mVideoRender != null) {
                mVideoRender.reset();
            }
            destroyGL();
            // Notifies only if asynStopRender is currently waiting (ING), which lets that wait end
            // before its 500 ms limit.
            synchronized (mStopSync){
                if(mStopState == STOP_STATE_ING){
                    mStopSync.notify();
                }
            }
        }
    }

    /**
     * Chooses the EGL and config GL version from the device's reported OpenGL support: at least
     * 0x3000 selects 3, anything lower selects the other pair.
     */
    private void initGL() throws Exception {
        TVKLogUtil.i(TAG,"--------initGL start-------");

        if (TVKVcSystemInfo.getOpenGLSupportVersion(mAppContext) >= 0x3000) {
            mEglCore = new EglCore(null, 3);
            mConfigChooser.getVRConfig().setGLVersion(3);
        } else {
            mEglCore = new EglCore(null, 1);
            mConfigChooser.getVRConfig().setGLVersion(2);
        }
        // A window surface is made only for a valid on-screen surface. An off-screen surface of
        // mWidth by mHeight is always made, and whichever matches the mode is made current.
        if (mRenderSurface != null && mRenderSurface.isValid() && SHOULD_RENDER_TO_SCREEN) {
            mWindowSurface = new WindowSurface(mEglCore, mRenderSurface);
            mWindowSurface.makeCurrent();
        }
        mOffScreenSurface = new OffscreenSurface(mEglCore, mWidth, mHeight);

        if (SHOULD_RENDER_TO_SCREEN) {
            mWindowSurface.makeCurrent();
        } else {
            mOffScreenSurface.makeCurrent();
        }
        // The render core receives a null GL10 here and in every later call that passes mGL.
        mGL = null;
        mVideoRender.onSurfaceCreated((GL10) mGL, null);
        if (mWindowSurface != null) {
            mWidth = mWindowSurface.getWidth();
            mHeight = mWindowSurface.getHeight();
        }
        mVideoRender.setViewWH(mCameraWidth, mCameraHeigth);
        mVideoRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
        mIsInitGL = true;
        TVKLogUtil.i(TAG,"--------initGL done-------");
    }

    @Override
    public Object getRenderObject() {
        if (mOutputSurface != null) {
            TVKLogUtil.i(TAG,"getRenderObject, got it 1, " + mOutputSurface);
            return mDecodeTexture;
        } else {
            // Block until the texture has been prepared on the GL thread
            synchronized (mTexSync) {
                if (mOutputSurface == null) {
                    while (!mTexSync[0] && mBaseState != STATE_STOP) {
                        try {
                            mTexSync.wait();
                        } catch (InterruptedException e) {
                            TVKLogUtil.e(TAG,e);
                        }
                    }
                }
                mTexSync[0] = false;
            }
            TVKLogUtil.i(TAG,"getRenderObject, got it, " + mOutputSurface);
        }

        return mDecodeTexture;
    }

    @Override
    public Object getEglContext() {
        if (mEglCore != null)
            return mEglCore.getGlContext();
        else
            return null;
    }

    @Override
    public boolean isSurfaceReady() {
        return mOutputSurfaceIsReady;
    }


    /**
     * Synchronized on this, the same lock refreshFrame holds while it draws and clears the queue.
     */
    private synchronized void pushRenderTarget(RenderTarget renderTarget) {
        if (mRenderTargetsQueue == null) {
            mRenderTargetsQueue = new ArrayList<RenderTarget>();
        }
        mRenderTargetsQueue.add(renderTarget);
    }

    /**
     * Runs inside refreshFrame's lock, so no targets are added between finishing and clearing.
     */
    private void targetsDrawEnd() {
        for (RenderTarget renderTarget : mRenderTargetsQueue) {
            renderTarget.renderFinish();
        }
        mRenderTargetsQueue.clear();
    }

    public void setRecordListener(OnRecordListener listener) {
        if (mConfig == null)
            mConfig = new VideoEditorConfig();
        mConfig.setRecordListener(listener);
    }

    /**
     * Mode 1 selects the off-screen-read pair and mode 0 the on-screen pair in the config. Any
     * other value is stored but leaves the config unchanged.
     */
    public void setRenderType(int type) {
        mVERenderType = type;
        if (mVERenderType == VE_TYPE_READ_OFFSCREEN_PIXEL) {
            mConfig.setRenderMode(false, true);
        } else if (mVERenderType == VE_TYPE_RENDER_TO_SCREEN) {
            mConfig.setRenderMode(true, false);
        }
    }

    @Override
    public void setFilterParam(float value,int type) {
        if (mConfig == null)
            mConfig = new VideoEditorConfig();
        TVKLogUtil.i(TAG,"tint" + value);
        mConfig.setFloatParam(value,type);
    }

    @Override
    public void setColorBlindnessType(String type){
        if(mConfig == null){
            mConfig = new VideoEditorConfig();
        }
        TVKLogUtil.i(TAG,"setColorBlindnessType : " + type);
        mConfig.setColorBlindnessType(type);
    }

    /**
     * These interface methods have empty bodies here.
     */
    @Override
    public void enableGypsensor(boolean enable) {

    }

    @Override
    public void enableAntiDis(boolean enable) {

    }

    @Override
    public void enableEyeControl(boolean enable) {

    }

    @Override
    public void doRotate(float x, float y, float z) {

    }

    @Override
    public void changeVrViewType(int type) {

    }

    @Override
    public void setVRConfig(Map<String, String> config) {
        if (config.containsKey("degree")) {
            CommonConfig.m_degree = Integer.valueOf(config.get("degree"));
        }
        if (config.containsKey("record")) {
            if ("true".equals(config.get("record"))) {
               CommonConfig.m_record = true;
            } else {
                CommonConfig.m_record = false;
            }
        }
        if (config.containsKey("beauty")) {
            if ("true".equals(config.get("beauty"))) {
                CommonConfig.m_beauty = true;
            } else {
                CommonConfig.m_beauty = false;
            }
        }

        if (config.containsKey("blur")) {
            CommonConfig.m_blur = TVKUtils.optFloat(config.get("blur"), 0);
        }

        if (config.containsKey("camera_face")) {
            CommonConfig.m_cameraFace = TVKUtils.optInt(config.get("camera_face"), 0);
        }

        if (config.containsKey("record_mode")) {
            CommonConfig.m_recordMode = TVKUtils.optInt(config.get("record_mode"), 0);
        }

        if (config.containsKey("cover_mode")) {
            CommonConfig.m_coverMode = TVKUtils.optInt(config.get("cover_mode"), 0);
        }

        if (config.containsKey("rosy")) {
            CommonConfig.m_beauty_rosy = TVKUtils.optFloat(config.get("rosy"), 0);
        }

        if (config.containsKey("brightness")) {
            CommonConfig.m_beauty_bright = TVKUtils.optFloat(config.get("brightness"), 0);
        }

        if (config.containsKey("saturation")) {
            CommonConfig.m_beauty_saturation = TVKUtils.optFloat(config.get("saturation"), 0);
        }
    }
}
