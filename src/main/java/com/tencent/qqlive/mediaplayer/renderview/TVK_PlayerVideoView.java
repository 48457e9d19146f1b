/*
 * Hosts the video display surface inside a FrameLayout and can send frames through an optional
 * external renderer (VR, loaded by reflection, or VE) instead of drawing straight to the view. The
 * display view made by ViewFactory reports surface creation, resize and destruction through
 * mViewCallBack. Those events set mViewIsReady and mSurfaceOrHolder, create or stop the render
 * manager, and are passed on to registered IVideoViewCallBack listeners. setPostProcessingModel
 * picks the render type. The manager is built at once if the surface is ready, or later when the
 * surface is created, and updateVideoRenderConfig replays the stored VR pattern, filter and VR
 * config into each new manager. resetView swaps in a fresh display view and chooseDisplayView
 * removes the one it replaced, with view-tree work done on the main thread.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.gpupostprocessor.VERenderMgr;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IFilterRenderProperties;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;
import com.tencent.qqlive.mediaplayer.view.PostProcessorParameters;
import com.tencent.qqlive.mediaplayer.view.PostProcessorParameters.FilterType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase {
    private final static String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "TVK_PlayerVideoView.java";
    Context mContext;
    /**
     * Created on the first addViewCallBack; until then every notify method does nothing.
     * Copy-on-write lets a listener add or remove listeners while a notification loop is running.
     */
    private List<IVideoViewBase.IVideoViewCallBack> mVideoViewCallBackList;

    /**
     * 序列号
     */
    int mSeriableNO = 0;

    /**
     * The view now shown. mLastDisplayView holds the view replaced by resetView until
     * chooseDisplayView or the next reset removes it, unless reset_del_view removes it at once.
     */
    IViewBase mDisPlayView = null;
    IViewBase mLastDisplayView = null;

    /**
     * Non-null only while an external renderer is active; each path that drops it calls stopRender
     * first, except the resetView swap, which has already stopped it.
     */
    IRenderMgr mRenderMgr = null;
    /**
     * surface 是否准备好
     */
    boolean mViewIsReady = false;
    /**
     * Set by chooseDisplayView and cleared by resetView(true); resetView only swaps in a new
     * display view once the current one has been used.
     */
    private boolean mHaveUsedView = false;
    /**
     * 是否使用vr或ve
     */
    boolean misEnableExtRender = false;
    /**
     * 0:平面 1:vr 2:ve
     */
    int mExtRenderType = 0;

    /**
     * 是否支持下texture view
     */
    private boolean mIsSupportTextureview = false;

    private boolean mIsZorderOnTop = false;
    private boolean mIsZoderMediaOverlay = false;

    /**
     * Either a Surface or a SurfaceHolder, depending on the display view type, as handed over by
     * the view callback; getSurfaceHolder tells the two apart with instanceof.
     */
    Object mSurfaceOrHolder;
    /**
     * Last size seen by onViewChanged, starting at 0x0, so the first real size always counts as a
     * change.
     */
    int mWidth = 0;
    int mHeight = 0;

    /**
     * VideoRenderMgr对象的 config map
     */
    private HashMap<IRenderMgr.VIDEO_RENDER_CONFIG, Object> mVideoRenderConfigMap = new HashMap<IRenderMgr.VIDEO_RENDER_CONFIG, Object>();

    /**
     * change filter listener
     */
    private IFilterRenderProperties mVideoFilterProperties = null;

    /**
     * 屏幕参数，Filter参数
     */
    PostProcessorParameters mVideoFilterParameters = null;

    /**
     * vr 配置
     */
    Map<String, String> mVRConfig = null;

    //外挂layout
    private ViewGroup msubview;

    /**
     * Both constructors use the application context so the view never holds an Activity.
     * TextureView needs API 14, so the flag is forced off below that.
     */
    public TVK_PlayerVideoView(Context context, boolean isSupportTextureview) {
        super(context.getApplicationContext());
        this.mContext = context.getApplicationContext();
        this.mIsSupportTextureview = isSupportTextureview;
        this.mSeriableNO = new Random().nextInt();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIsSupportTextureview = false;
        }
        // mExtRenderType is still 0 here, so the first display view is always made without the VR
        // option; a later VR choice only affects views made by resetView.
        initView_AfterV4();
    }

    public TVK_PlayerVideoView(Context context, boolean isSupportTextureview, boolean isZorderOnTop, boolean isZoderMediaOverlay, boolean isSupportExtRender) {
        super(context.getApplicationContext());
        this.mContext = context.getApplicationContext();
        this.mIsSupportTextureview = isSupportTextureview;
        this.mIsZorderOnTop = isZorderOnTop;
        this.mIsZoderMediaOverlay = isZoderMediaOverlay;
        misEnableExtRender = isSupportExtRender;
        this.mSeriableNO = new Random().nextInt();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIsSupportTextureview = false;
        }
        initView_AfterV4();
    }

    private void initView_AfterV4() {
        FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lparam1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lparam1.gravity = Gravity.CENTER;
        this.setLayoutParams(lparam);

        // The callback must be wired before the view is added, or the first surface-created event
        // could be missed and mViewIsReady would stay false.
        mDisPlayView = ViewFactory.createPlayView(mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mExtRenderType == 1);
        mDisPlayView.setViewCallBack(mViewCallBack);

        this.addView((View) mDisPlayView, lparam1);
    }

    private void initFilterRenderProperties() {
        if (mVideoFilterParameters == null) {
            mVideoFilterParameters = new PostProcessorParameters();
        }
        // setFilterParams is only forwarded to a live manager and not recorded. changeFilter and
        // setColorBlindnessType are also stored in mVideoFilterParameters, so
        // updateVideoRenderConfig can replay them into a manager created later.
        mVideoFilterProperties = new IFilterRenderProperties() {

            @Override
            public void setFilterParams(float param, int id) {
                if (misEnableExtRender && mRenderMgr != null) {
                    mRenderMgr.setFilterParam(param, id);
                }
            }

            @Override
            public void changeFilter(FilterType filter) {
                if (misEnableExtRender && mRenderMgr != null) {
                    mRenderMgr.changeFilter(filter.getValue());
                }
                mVideoFilterParameters.setFilterType(filter);
            }

            @Override
            public void setColorBlindnessType(String colorBlindnessType) {
                if (misEnableExtRender && mRenderMgr != null) {
                    mRenderMgr.setColorBlindnessType(colorBlindnessType);
                }
                mVideoFilterParameters.setColorBlindnessType(colorBlindnessType);
            }
        };
    }

    @Override
    public void setPostProcessingModel(int nPostProcessorType) {

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onViewsetPostProcessingModel::" + nPostProcessorType);

        // Four cases: VE (2) while post-processing is off in config just clears the type and flag,
        // with no call to enableExtRender; 0 also stops any manager; a type other than 1 on API 17
        // or lower is refused and nothing changes; anything else is applied. For example, 2 on API
        // 21 with the config on sets type 2 and enables.
        if (!MediaPlayerConfig.PlayerConfig.use_postprocessing_model && nPostProcessorType == 2) {
            mExtRenderType = 0;
            misEnableExtRender = false;
        } else if (nPostProcessorType == 0) {
            mExtRenderType = 0;
            enableExtRender(false);
            misEnableExtRender = false;
        } else if (nPostProcessorType != 1 && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "set Post-Processing Model faild, because API level < 17");
        } else {
            // The 0 case was handled above, so the argument passed below is always true here.
            mExtRenderType = nPostProcessorType;
            enableExtRender(nPostProcessorType != 0);
        }
    }

    /**
     * Does nothing unless the flag actually changes; with a surface it builds the manager now, and
     * without one it only sets the flag so onViewCreated builds it when the surface appears.
     */
    private void enableExtRender(boolean enableRender) {
        if (misEnableExtRender != enableRender) {
            if (mRenderMgr != null) {
                mRenderMgr.stopRender();
                mRenderMgr = null;
            }
            if (enableRender && mViewIsReady) {
                // Type 2 builds VE directly; any other type tries the reflective VR loader, which
                // may return null.
                if (mExtRenderType == 2)//ve
                    mRenderMgr = new VERenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
                else
                    mRenderMgr = createVRRenderMgr();
                // If no manager could be made, it falls back to plain rendering with type 0 and
                // the flag off, so isSurfaceReady and getRenderObject use the direct surface path.
                if (mRenderMgr == null) {
                    mExtRenderType = 0;
                    enableRender = false;
                }

                misEnableExtRender = enableRender;
                updateVideoRenderConfig();
            }
        }
        // Also covers the paths that skip the block, such as no surface yet or no change, so the
        // flag always ends up equal to the requested or fallback value.
        misEnableExtRender = enableRender;
    }

    @Override
    public int getCurrentRenderType() {
        return mExtRenderType;
    }

    @Override
    public void addViewCallBack(IVideoViewBase.IVideoViewCallBack callBack) {
        if (mVideoViewCallBackList == null) {
            mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewBase.IVideoViewCallBack>();
        }
        // A listener that is already registered is not added twice, so it gets each event once.
        if (!mVideoViewCallBackList.contains(callBack)) {
            mVideoViewCallBackList.add(callBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack callBack) {
        if (mVideoViewCallBackList != null) {
            if (mVideoViewCallBackList.contains(callBack)) {
                mVideoViewCallBackList.remove(callBack);
            }
        }
    }

    final void callOnSurfaceCreate(Object surface) {
        if (mVideoViewCallBackList != null) {
            for (IVideoViewBase.IVideoViewCallBack v : mVideoViewCallBackList) {
                if (v != null) {
                    v.onSurfaceCreated(surface);
                }
            }
        }
    }

    final void callOnSurfaceDestory(Object surface) {
        if (mVideoViewCallBackList != null) {
            for (IVideoViewBase.IVideoViewCallBack v : mVideoViewCallBackList) {
                if (v != null) {
                    v.onSurfaceDestory(surface);
                }
            }
        }
    }

    final void callOnSurfaceChanged(Object surface) {
        if (mVideoViewCallBackList != null) {
            for (IVideoViewBase.IVideoViewCallBack v : mVideoViewCallBackList) {
                if (v != null) {
                    v.onSurfaceChanged(surface);
                }
            }
        }
    }

    @Override
    public boolean isSurfaceReady() {
        // With external rendering on, the surface only counts as ready once a manager exists to
        // draw into it.
        if (misEnableExtRender) {
            return mViewIsReady && mRenderMgr != null;
        }
        return mViewIsReady;
    }

    @Override
    public void chooseDisplayView() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "chooseDisplayView, , NO: " + mSeriableNO + ", w: " + ((View) mDisPlayView).getWidth() + ", h: " + ((View) mDisPlayView).getHeight() + ", pw: " + this.getWidth() + ", ph: " + getHeight());
        // Must be set before any resetView, which only replaces a view that has been used.
        mHaveUsedView = true;
        // Removing child views must happen on the UI thread; from another thread the same work is
        // posted to the front of the main queue so it runs before pending layout work.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            if (!MediaPlayerConfig.PlayerConfig.reset_del_view && mLastDisplayView != null)
                TVK_PlayerVideoView.this.removeView((View) mLastDisplayView);
            mLastDisplayView = null;
            mDisPlayView.setOpaqueInfo(true);
            ((View) mDisPlayView).requestFocus();
        } else {
            ThreadUtil.postRunnableOnMainThreadFront(new Runnable() {

                @Override
                public void run() {
                    if (MediaPlayerConfig.PlayerConfig.reset_del_view)
                        mLastDisplayView = null;
                    else {
                        if (mLastDisplayView != null)
                            TVK_PlayerVideoView.this.removeView((View) mLastDisplayView);
                        mLastDisplayView = null;
                    }
                    mDisPlayView.setOpaqueInfo(true);
                    ((View) mDisPlayView).requestFocus();
                }
            });
        }

        // Passing 0x0 clears any aspect ratio left over from earlier playback.
        mDisPlayView.setRadio(0, 0);
        // Starts an active manager, or stops a leftover one when external rendering has been
        // turned off since it was built.
        if (misEnableExtRender) {
            if (mRenderMgr != null) {
                mRenderMgr.prepareRender();
            }
        } else {
            try {
                if (mRenderMgr != null) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "chooseDisplayView, stop glrender, NO: " + mSeriableNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
            mRenderMgr = null;
        }
    }

    @Override
    public void setFixedSize(int vW, int vH) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + mSeriableNO);
        // A zero or negative size is ignored and the last valid size stays.
        if (vW > 0 && vH > 0) {
            mDisPlayView.setVideoWidthAndHeight(vW, vH);

            if (Looper.getMainLooper() == Looper.myLooper())
                ((View) mDisPlayView).requestLayout();
            else {
                ThreadUtil.postRunnableOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        ((View) mDisPlayView).requestLayout();
                    }
                });
            }
        }
    }

    @Override
    public Object getRenderObject() {
        // Players draw into the manager's render object when external rendering is on, and into
        // the raw surface otherwise; either way it is null until ready.
        if (misEnableExtRender) {
            if (mRenderMgr != null) {
                return mRenderMgr.getRenderObject();
            } else {
                return null;
            }
        } else {
            if (mViewIsReady) {
                return mSurfaceOrHolder;
            }
            return null;
        }
    }

    private int mType = 0;

    @Override
    public void setXYaxis(int type) {
        try {
            mDisPlayView.setXYaxis(type);
            // Remembered so that resetView can give the same axis setting to the replacement view.
            mType = type;
            ThreadUtil.postRunnableOnMainThread(new Runnable() {

                @Override
                public void run() {
                    ((View) mDisPlayView).requestLayout();
                }
            });
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    /**
     * The VR renderer (vr.VRRenderMgr, OpenGL) is an optional module loaded by name: without it
     * there is no external renderer and the picture goes straight to the view.
     */
    private IRenderMgr createVRRenderMgr() {
        try {
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.vr.VRRenderMgr");
            // The constructor signature must match exactly. It gets the current display view size,
            // which is 0x0 before the first layout, and the current mVRConfig, which may be null.
            return (IRenderMgr) clazz.getConstructor(Context.class, Object.class, int.class, int.class, Map.class)
                    .newInstance(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(),
                            ((View) mDisPlayView).getHeight(), mVRConfig);
        } catch (Throwable e) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "VR render not available: " + e);
            return null;
        }
    }

    private IViewBase.viewCreateCallBack mViewCallBack = new IViewBase.viewCreateCallBack() {

        @Override
        public void onViewCreated(Object surfaceOrHolder, int w, int h) {
            // Also completes a deferred enableExtRender(true): when the flag was set without a
            // surface, the manager is built here with the new surface.
            mViewIsReady = true;
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onViewCreated, NO: " + mSeriableNO + ", w: " + w + ", h: " + h + ", pw: " + TVK_PlayerVideoView.this.getWidth() + ", ph: " + TVK_PlayerVideoView.this.getHeight());
            mSurfaceOrHolder = surfaceOrHolder;
            if (misEnableExtRender && null == mRenderMgr) {
                // Here any type other than 1 builds VE, while enableExtRender sends any type other
                // than 2 to VR.
                if (mExtRenderType == 1)//vr
                    mRenderMgr = createVRRenderMgr();
                else//ve
                {
                    mRenderMgr = new VERenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
                }

                if (mRenderMgr == null) {
                    mExtRenderType = 0;
                    misEnableExtRender = false;
                }
                // Replays the stored VR pattern, filter and VR config into the new manager; it is
                // skipped if the fallback above turned external rendering off.
                updateVideoRenderConfig();
            }
            // Listeners get the raw surface or holder even when a render manager will draw into
            // it.
            callOnSurfaceCreate(surfaceOrHolder);
        }

        @Override
        public void onViewChanged(Object surfaceOrHolder, int w, int h) {
            // Repeated events with the same size are dropped. For example, 0x0 to 1080x608
            // notifies once, and a second 1080x608 is ignored.
            if (mWidth != w || mHeight != h) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onViewChanged, NO: " + mSeriableNO + ", w: " + w + ", h: " + h + ", pw: " + TVK_PlayerVideoView.this.getWidth() + ", ph: " + TVK_PlayerVideoView.this.getHeight());
                mWidth = w;
                mHeight = h;
                mSurfaceOrHolder = surfaceOrHolder;
                if (mRenderMgr != null) {
                    mRenderMgr.onSurfaceSizeChanged(w, h);
                }
                callOnSurfaceChanged(surfaceOrHolder);
            }
        }

        @Override
        public void onViewDestroyed(Object surfaceOrHolder) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "surfaceDestoryed, NO: " + mSeriableNO);
            // Cleared first so isSurfaceReady and getRenderObject report not-ready while the
            // manager is torn down.
            mViewIsReady = false;
            try {
                if (mRenderMgr != null) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onViewDestroyed, stop glrender, NO: " + mSeriableNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
            mRenderMgr = null;
            callOnSurfaceDestory(surfaceOrHolder);
        }

    };

    @Override
    public void setVrViewPattern(int vrViewPattern) {
        if (misEnableExtRender && mRenderMgr != null) {
            mRenderMgr.changeVrViewType(vrViewPattern);
        }
        if (mVideoRenderConfigMap != null) {
            // Stored even when no manager exists, so a manager built later picks the pattern up
            // through updateVideoRenderConfig.
            mVideoRenderConfigMap.put(IRenderMgr.VIDEO_RENDER_CONFIG.VRPATTERN, vrViewPattern);
        }
    }

    @Override
    public void setVRConfig(Map<String, String> VRConfig) {
        if (misEnableExtRender && mRenderMgr != null) {
            mRenderMgr.setVRConfig(VRConfig);
        }
        // Kept for the VR constructor and for updateVideoRenderConfig; resetView(true) clears it.
        mVRConfig = VRConfig;
    }

    @Override
    public void setScaleParam(int newWidth, int newHeight, float zoomRate) {
        mDisPlayView.setScaleParam(newWidth, newHeight, zoomRate);
    }

    @Override
    public void resetView(final boolean viewIsNull) {
        // Runs on the calling thread before the re-post below, so rendering stops at once; when
        // the posted call re-enters, mRenderMgr is already null and this is skipped.
        try {
            if (mRenderMgr != null) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "resetView, stop glrender, NO: " + mSeriableNO);
                mRenderMgr.stopRender();
                mRenderMgr = null;
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.postRunnableOnMainThreadFront(new Runnable() {
                @Override
                public void run() {
                    resetView(viewIsNull);
                }
            });
            return;
        }

        // The view is only replaced when its surface is live, it has been used, and the caller
        // asks for a full reset; otherwise only the manager reference is dropped.
        if (mViewIsReady && mHaveUsedView && viewIsNull) {
            FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lparam.gravity = Gravity.CENTER;
            mViewIsReady = false;
            mSurfaceOrHolder = null;
            mRenderMgr = null;
            // The old view's callback is cleared before the new view is wired to mViewCallBack,
            // and ready state and surface are cleared until the new view reports its surface.
            mDisPlayView.setViewCallBack(null);
            // The VR option comes from the current type, which is reset to 0 only further down.
            // For example, with type 1 and viewIsNull true, the new view is made with VR and then
            // the type becomes 0.
            IViewBase tempView = ViewFactory.createPlayView(mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mExtRenderType == 1);
            tempView.setViewCallBack(mViewCallBack);
            ((View) tempView).setVisibility(VISIBLE);
            tempView.setOpaqueInfo(true);
            tempView.setXYaxis(mType);
            mDisPlayView.setOpaqueInfo(false);
            // With reset_del_view the old view is removed now; otherwise it stays, no longer
            // opaque, as mLastDisplayView, and any older leftover is removed first so at most one
            // is kept.
            if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
                TVK_PlayerVideoView.this.removeView((View) mDisPlayView);
                mLastDisplayView = null;
            } else {
                if (mLastDisplayView != null)
                    TVK_PlayerVideoView.this.removeView((View) mLastDisplayView);
                mLastDisplayView = mDisPlayView;
            }
            TVK_PlayerVideoView.this.addView((View) tempView, lparam);
            mDisPlayView = tempView;
        } else {
            mRenderMgr = null;
        }
        // A full reset drops the render type, the used mark and the VR config, but keeps the VR
        // pattern map and the filter parameters.
        if (viewIsNull) {
            mExtRenderType = 0;
            misEnableExtRender = false;
            mHaveUsedView = false;
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "resetView , NO: " + mSeriableNO);
            mVRConfig = null;
        }
        // Empties the mid layout so ad views from the last playback do not carry over.
        if (null != msubview && msubview instanceof ViewGroup){
            msubview.removeAllViews();
        }
    }

    /** The surface holder of a SurfaceView display, null for a TextureView one or before it exists. */
    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mViewIsReady && mSurfaceOrHolder instanceof SurfaceHolder ? (SurfaceHolder) mSurfaceOrHolder : null;
    }

    /**
     * A mid ad at adPoint (s) is being fetched. The ad attaches its own view to the mid layout
     * when it plays, so the display view only logs the notice.
     */
    @Override
    public void onNativePrepareMidAd(int adPoint) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onNativePrepareMidAd, point: " + adPoint + ", NO: " + mSeriableNO);
    }

    /** A loop ad is being fetched; as for mid ads, only logged. */
    @Override
    public void onNativePrepareLoopAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onNativePrepareLoopAd, NO: " + mSeriableNO);
    }

    @Override
    public void setMidLayout(View mess) {
        // A ViewStub is inflated and its inflated view is used as the mid layout. A plain
        // ViewGroup is used as is. null or any other view leaves the previous layout.
        if (null != mess) {
            if (mess instanceof ViewStub) {
                msubview = (ViewGroup) ((ViewStub) mess).inflate();
            } else if (mess instanceof ViewGroup) {
                msubview = (ViewGroup) mess;
            }
        }
    }

    @Override
    public ViewGroup getMidLayout() {
        return msubview;
    }

    @Override
    public View getCurrentDisplayView() {
        return (View) mDisPlayView;
    }

    @Override
    public void doRotate(float x, float y, float z) {
        // Rotation only has meaning for an external renderer; in plain mode it is ignored.
        if (misEnableExtRender) {
            if (mRenderMgr != null) {
                mRenderMgr.doRotate(x, y, z);
            }
        }
    }

    @Override
    public String getSeriableNO() {
        return String.valueOf(mSeriableNO);
    }

    @Override
    public IFilterRenderProperties getFilterRenderProperties() {
        // Built on first request; this also creates mVideoFilterParameters if none exists yet.
        if (mVideoFilterProperties == null) {
            initFilterRenderProperties();
        }
        return mVideoFilterProperties;
    }

    @Override
    public void setDegree(int type) {
        mDisPlayView.setDegree(type);
        // Always posted, even from the main thread, so the layout request runs after setDegree
        // returns.
        ThreadUtil.postRunnableOnMainThread(new Runnable() {

            @Override
            public void run() {
                try {
                    ((View) mDisPlayView).requestLayout();
                } catch (Exception e) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setdegree not in main looper ");
                }
            }
        });
    }

    /**
     * applies VideoRenderConfigMap, filter parameters and VR config to the render manager
     */

    final void updateVideoRenderConfig() {
        // Only runs with external rendering on and a live manager. The pattern is applied first,
        // then the filter and colour-blindness settings if any were recorded, then the VR config
        // if one is set.
        if (misEnableExtRender && mVideoRenderConfigMap != null && mRenderMgr != null) {

            if (mVideoRenderConfigMap.containsKey(IRenderMgr.VIDEO_RENDER_CONFIG.VRPATTERN)) {

                mRenderMgr.changeVrViewType((Integer) mVideoRenderConfigMap.get(IRenderMgr.VIDEO_RENDER_CONFIG.VRPATTERN));
            }
            if (mVideoFilterParameters != null) {
                mRenderMgr.changeFilter(mVideoFilterParameters.getFilterType());
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Filter: changed " + mVideoFilterParameters.getFilterType());

                mRenderMgr.setColorBlindnessType(mVideoFilterParameters.getColorBlindnessType());
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setColorBlindnessType " + mVideoFilterParameters.getColorBlindnessType());
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRConfig updated " + mVideoRenderConfigMap.toString());
            if (mVRConfig != null) {
                mRenderMgr.setVRConfig(mVRConfig);
            }
        }
    }

    @Override
    public void setRadio(int videoW, int videoH)
    {
        // Guarded because this is public and may be called before a display view exists.
        if(mDisPlayView != null){
            mDisPlayView.setRadio(videoW,videoH);
        }
    }

    final private void callOnViewSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (mVideoViewCallBackList != null) {
            for (IVideoViewBase.IVideoViewCallBack v : mVideoViewCallBackList) {
                if (v != null) {
                    v.onVideoViewSize(width, height, oldWidth, oldHeight);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        callOnViewSizeChanged(w, h, oldw, oldh);
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSizeChanged, w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);
    }
}
