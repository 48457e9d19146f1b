/*
 * Hosts the player's video display surface inside a FrameLayout, creating the inner display view
 * through TVKViewFactory and swapping it for a fresh one on a final reset. Surface lifecycle
 * events from that view arrive through mViewCallBack. It records readiness and the surface or
 * holder, builds an external render manager (VERenderMgr or TVKVrRenderMgr) when external
 * rendering is enabled, and then fans the event out to two listener lists. Render settings such as
 * the VR pattern, filter, color-blindness type and VR config are kept in fields, so
 * updateVideoRenderConfig can replay them onto each newly built manager. readyRender and resetView
 * run their view changes on the main thread, posting to it when called from elsewhere, and layout
 * requests are routed there as well.
 */
package com.tencent.qqlive.multimedia.tvkplayer.renderview;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.TVKPostProcessorParameters;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.VERenderMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.vr.TVKVrRenderMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对内提供的videoview
 */
public class TVKPlayerVideoView extends FrameLayout implements ITVKVideoViewBase, ITVKRenderSurface {

    private static final String TAG = "MediaPlayerMgr[TVK_PlayerVideoView.java]";

    /**
     * Random identifier written into log lines to tell instances apart; getSerialNO exposes it as
     * a string.
     */
    int mSerialNO = 0;
    Context mContext = null;
    /**
     * Current inner display view; every use casts it to View, so whatever the factory returns is
     * treated as an Android view.
     */
    ITVKViewBase mDisPlayView = null;
    private ViewGroup mSubView = null;
    /**
     * Surface or holder last handed over by the display view callbacks; cleared in resetView when
     * the display view is replaced.
     */
    Object mSurfaceOrHolder;
    /**
     * Axis mode last accepted by setXYaxis; returned by getViewRenderMode and reapplied to the
     * replacement view in resetView.
     */
    private int mType = 0;
    /**
     * Previous display view left attached after a reset when reset_del_view is off, so it can be
     * removed once readyRender runs or on the next reset.
     */
    ITVKViewBase mLastDisplayView = null;
    private List<IVideoViewCallBack> mVideoViewCallBackList;
    private List<IVideoSurfaceCallBack> mVideoSurfaceBackList;

    /**
     * External GL render manager, built only when external rendering is enabled and the surface is
     * ready; enableExtRender, onViewDestroyed, readyRender and resetView stop it before dropping
     * it.
     */
    ITVKRenderMgr mRenderMgr = null;
    /**
     * Set by readyRender and cleared by a final resetView; resetView replaces the display view
     * only while this is set.
     */
    private boolean mHaveUsedView = false;

    /**
     * Holds the VR pattern so it survives manager recreation; resetView does not clear it.
     */
    private HashMap<ITVKRenderMgr.VIDEO_RENDER_CONFIG, Object> mVideoRenderConfigMap = new HashMap<ITVKRenderMgr.VIDEO_RENDER_CONFIG, Object>();
    private IFilterRenderProperties mVideoFilterProperties = null;
    /**
     * Filter type and color-blindness type recorded by the filter properties so
     * updateVideoRenderConfig can replay them.
     */
    TVKPostProcessorParameters mVideoFilterParameters = null;
    Map<String, String> mVRConfig = null;

    /**
     * True between onViewCreated and onViewDestroyed, or until a replacing resetView clears it.
     */
    boolean mViewIsReady = false;
    boolean misEnableExtRender = false;
    boolean mIsSupportTextureView = false;
    /**
     * Post-processing model: 0 means none, and nonzero values choose which manager class gets
     * built (see setPostProcessingModel and onViewCreated).
     */
    int mExtRenderType = 0;
    private boolean mIsZOrderOnTop = false;
    private boolean mIsZOderMediaOverlay = false;


    /**
     * Uses the application context for both the view and the stored context. TextureView support
     * is forced off below API 14, and then the first display view is created.
     */
    public TVKPlayerVideoView(Context context, boolean isz) {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mIsSupportTextureView = isz;
        mSerialNO = new Random().nextInt();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIsSupportTextureView = false;
        }
        initViewAfterV4();
    }

    /**
     * Same as the two-argument constructor, but also takes the z-order flags passed to the view
     * factory and the initial external-render flag.
     */
    public TVKPlayerVideoView(Context context, boolean isz, boolean isZOrderOnTops, boolean isZorderMediaoverlay, boolean isEnableExtRender) {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mIsSupportTextureView = isz;
        mIsZOrderOnTop = isZOrderOnTops;
        mIsZOderMediaOverlay = isZorderMediaoverlay;
        misEnableExtRender = isEnableExtRender;

        mSerialNO = new Random().nextInt();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIsSupportTextureView = false;
        }
        initViewAfterV4();

    }

    /**
     * Creates the inner display view, filling this layout and centered, and registers
     * mViewCallBack on it; mExtRenderType is still 0 here, so the factory's last argument is
     * false.
     */
    private void initViewAfterV4() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        lp1.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        mDisPlayView = TVKViewFactory.createPlayView(mContext, mIsSupportTextureView, mIsZOrderOnTop, mIsZOderMediaOverlay, (mExtRenderType == 1));
        mDisPlayView.setViewCallBack(mViewCallBack);
        addView((View) mDisPlayView, lp1);
    }

    /**
     * Builds the filter-properties object lazily. Each setter forwards to the live manager only
     * while external rendering is on. Filter and color-blindness types are also stored in
     * mVideoFilterParameters, so a later manager receives them from updateVideoRenderConfig.
     */
    private void initFilterRenderProperties() {
        if (mVideoFilterParameters == null) {
            mVideoFilterParameters = new TVKPostProcessorParameters();
        }

        mVideoFilterProperties = new IFilterRenderProperties() {
            @Override
            public void changeFilter(TVKPostProcessorParameters.FilterType filterType) {
                if (misEnableExtRender && mRenderMgr != null) {
                    mRenderMgr.changeFilter(filterType.getValue());
                }
                mVideoFilterParameters.setFilterType(filterType);
            }

            // Progress and index reach only a live manager and are not stored for replay.
            @Override
            public void setFilterParams(float progress, int index) {
                if (misEnableExtRender && mRenderMgr != null) {
                    mRenderMgr.setFilterParam(progress, index);
                }
            }

            @Override
            public void setColorBlindnessType(String type) {
                if (misEnableExtRender && mRenderMgr != null) {
                    mRenderMgr.setColorBlindnessType(type);
                }
                mVideoFilterParameters.setColorBlindnessType(type);
            }
        };
    }

    @Override
    public void setPostProcessingModel(int type) throws Exception {
        TVKLogUtil.i(TAG, "onViewSetPostProcessingModel::" + type);
        // Worked cases: type 2 with use_postprocessing_model off just clears the flags and leaves
        // any existing manager untouched. Type 0 disables through enableExtRender, which stops any
        // manager. Type 1 always enables. Type 2 enables only on API 18 or higher; otherwise the
        // request is only logged.
        if ( !TVKMediaPlayerConfig.PlayerConfig.use_postprocessing_model.getValue()
                && type == 2) {
            mExtRenderType = 0;
            misEnableExtRender = false;
        } else if (type == 0) {
            mExtRenderType = 0;
            enableExtRender(false);
        } else if (type == 1 || android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mExtRenderType = type;
            // Type 0 was taken by the previous branch, so this call always enables.
            enableExtRender(type == 0 ? false : true);
        } else {
            TVKLogUtil.i(TAG, "set Post-Processing Model failed, because API level < "
                    + android.os.Build.VERSION_CODES.JELLY_BEAN_MR1);
        }
    }

    /**
     * Acts only when the flag actually changes. An existing manager is stopped and dropped; when
     * enabling with a ready view, a new one is built at the display view's current size. When the
     * view is not ready, only the flag is set, and onViewCreated builds the manager later.
     */
    private void enableExtRender(boolean enable) {

        if (misEnableExtRender != enable) {
            if (mRenderMgr != null) {

                mRenderMgr.stopRender();
                mRenderMgr = null;
            }
            if (enable && mViewIsReady) {
                // Type 2 builds VERenderMgr here and any other type builds TVKVrRenderMgr;
                // onViewCreated instead builds TVKVrRenderMgr only for type 1.
                if (mExtRenderType == 2) {
                    mRenderMgr =
                            new VERenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
                    ((VERenderMgr) mRenderMgr).setViewWH(((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
                } else {
                    mRenderMgr =
                            new TVKVrRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight(), mVRConfig);
                }

                // Set before updateVideoRenderConfig because that method does nothing while the
                // flag is false.
                misEnableExtRender = enable;
                updateVideoRenderConfig();
            }
        }

        misEnableExtRender = enable;
    }

    @Override
    public int getCurrentRenderType() {
        return mExtRenderType;
    }

    /**
     * Null and already-registered listeners are ignored. The list is created on first use as a
     * CopyOnWriteArrayList, so dispatch loops iterate a snapshot and listeners may add or remove
     * themselves during a callback.
     */
    @Override
    public void addViewCallBack(IVideoViewCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (mVideoViewCallBackList == null) {
            mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
        }
        if (!mVideoViewCallBackList.contains(callBack)) {
            mVideoViewCallBackList.add(callBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack callBack) {
        if (mVideoViewCallBackList != null) {
            if (callBack != null && mVideoViewCallBackList.contains(callBack)) {
                mVideoViewCallBackList.remove(callBack);
            }
        }
    }

    /**
     * Notifies view listeners first and then surface listeners, passing the same holder; the
     * destroy and changed dispatchers below keep the same order.
     */
    final void callOnSurfaceCreate(Object holder) {

        if (mVideoViewCallBackList != null) {
            Iterator<IVideoViewCallBack> iter = mVideoViewCallBackList.iterator();
            while (iter.hasNext()) {
                IVideoViewCallBack callBack = iter.next();
                if (callBack != null) {
                    callBack.onSurfaceCreated(holder);
                }
            }
        }
        if (mVideoSurfaceBackList != null) {
            Iterator<IVideoSurfaceCallBack> iter = mVideoSurfaceBackList.iterator();
            while (iter.hasNext()) {
                IVideoSurfaceCallBack callBack = iter.next();
                if (callBack != null) {
                    callBack.onSurfaceCreated(holder);
                }
            }
        }
    }

    final void callOnSurfaceDestroy(Object holder) {
        if (mVideoViewCallBackList != null) {
            Iterator<IVideoViewCallBack> iter = mVideoViewCallBackList.iterator();
            while (iter.hasNext()) {
                IVideoViewCallBack callBack = iter.next();
                if (callBack != null) {
                    callBack.onSurfaceDestroy(holder);
                }
            }
        }
        if (mVideoSurfaceBackList != null) {
            Iterator<IVideoSurfaceCallBack> iter = mVideoSurfaceBackList.iterator();
            while (iter.hasNext()) {
                IVideoSurfaceCallBack callBack = iter.next();
                if (callBack != null) {
                    callBack.onSurfaceDestroy(holder);
                }
            }
        }
    }

    final void callOnSurfaceChanged(Object holder) {

        if (mVideoViewCallBackList != null) {
            Iterator<IVideoViewCallBack> iter = mVideoViewCallBackList.iterator();
            while (iter.hasNext()) {
                IVideoViewCallBack callBack = iter.next();
                if (callBack != null) {
                    callBack.onSurfaceChanged(holder);
                }
            }
        }

        if (mVideoSurfaceBackList != null) {
            Iterator<IVideoSurfaceCallBack> iter = mVideoSurfaceBackList.iterator();
            while (iter.hasNext()) {
                IVideoSurfaceCallBack callBack = iter.next();
                if (callBack != null) {
                    callBack.onSurfaceChanged(holder);
                }
            }
        }
    }


    /**
     * Receives the inner view's surface lifecycle; resetView detaches it from a replaced view, so
     * late events from the old view no longer reach this object.
     */
    private ITVKViewBase.viewCreateCallBack mViewCallBack = new ITVKViewBase.viewCreateCallBack() {

        @Override
        public void onViewCreated(Object surfaceHolder, int w, int h) {
            // Readiness and the holder are recorded, and the manager is built, before listeners
            // run, so a listener calling getRenderObject or isSurfaceReady sees the new state.
            mViewIsReady = true;
            TVKLogUtil.i(TAG, "onViewCreated, is textrueview: " + mIsSupportTextureView + "NO: " + mSerialNO + ", w: " + w + ", h: " + h + ", pw: "
                    + TVKPlayerVideoView.this.getWidth() + ", ph: " + TVKPlayerVideoView.this.getHeight());
            mSurfaceOrHolder = surfaceHolder;
            if (misEnableExtRender && mRenderMgr == null) {
                if (mExtRenderType == 1) {
                    mRenderMgr =
                            new TVKVrRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight(), mVRConfig);
                } else {
                    mRenderMgr =
                            new VERenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
                    ((VERenderMgr) mRenderMgr).setViewWH(((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
                }
                updateVideoRenderConfig();
            }
            callOnSurfaceCreate(surfaceHolder);

        }

        @Override
        public void onViewChanged(Object surfaceHolder, int width, int height) {
            // Events repeating the last recorded size are dropped. For example, two 1280x720
            // reports in a row give one listener call, and a new holder arriving with an unchanged
            // size is not stored either.
            if (mWidth != width || mHeight != height) {
                TVKLogUtil.i(TAG, "onViewChanged, NO: " + mSerialNO + ", w: " + width + ", h: " + height + ", pw: "
                        + TVKPlayerVideoView.this.getWidth() + ", ph: " + TVKPlayerVideoView.this.getHeight());
                mWidth = width;
                mHeight = height;
                mSurfaceOrHolder = surfaceHolder;
                if (mRenderMgr != null) {
                    mRenderMgr.onSurfaceSizeChanged(width, height);
                }
                callOnSurfaceChanged(surfaceHolder);
            }
        }

        @Override
        public void onViewDestroyed(Object surfaceHolder) {
            TVKLogUtil.i(TAG, "surfaceDestroyed, NO: " + mSerialNO);
            mViewIsReady = false;
            // Errors from stopping are only logged, so the manager is still dropped and listeners
            // still hear of the destroy.
            try {
                if (mRenderMgr != null) {
                    TVKLogUtil.i(TAG, "onViewDestroyed, stop glrender, NO: " + mSerialNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            mRenderMgr = null;

            callOnSurfaceDestroy(surfaceHolder);
        }
    };

    @Override
    public boolean isSurfaceReady() {
        // With external rendering the manager must exist as well, because getRenderObject then
        // comes from it.
        return misEnableExtRender ? (mViewIsReady && mRenderMgr != null) : mViewIsReady;
    }

    @Override
    public void readyRender() {

        TVKLogUtil.i(TAG, "readyRender, " + ", NO: " + mSerialNO + ", w: " + ((View) mDisPlayView).getWidth() + ", h: "
                + ((View) mDisPlayView).getHeight() + ", pw: " + this.getWidth() + ", ph: " + this.getHeight());
        mHaveUsedView = true;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            // With reset_del_view on, resetView already removed the old view, so only the
            // reference is cleared.
            if (TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()) {
                mLastDisplayView = null;
            } else {
                if (mLastDisplayView != null) {
                    removeView((View) mLastDisplayView);
                }
                mLastDisplayView = null;
            }
            mDisPlayView.setOpaqueInfo(true);
            ((View) mDisPlayView).requestFocus();
        } else {
            TVKThreadUtil.postRunnableOnMainThreadFront(new Runnable() {

                @Override
                public void run() {
                    if (TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()) {
                        mLastDisplayView = null;
                    } else {
                        if (mLastDisplayView != null) {
                            removeView((View) mLastDisplayView);
                        }
                        mLastDisplayView = null;
                    }
                    mDisPlayView.setOpaqueInfo(true);
                    ((View) mDisPlayView).requestFocus();
                }
            });
        }
        // Runs on the calling thread rather than in the posted task, so it can execute before the
        // opacity and focus change.
        mDisPlayView.setRadio(0, 0);
        if (misEnableExtRender) {
            if (mRenderMgr != null) {
                mRenderMgr.prepareRender();
            }
        } else {
            try {
                if (mRenderMgr != null) {
                    TVKLogUtil.i(TAG, "readyRender, stop glrender, NO: " + mSerialNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            mRenderMgr = null;
        }
    }

    @Override
    public void setFixedSize(final int vWidth, final int vHeight) {
        TVKLogUtil.i(TAG, "setFixedSize, vW: " + vWidth + ", vH: " + vHeight + ", NO: " + mSerialNO);
        if (vWidth > 0 && vHeight > 0) {
            mDisPlayView.setVideoWidthAndHeight(vWidth, vHeight);

            if (Looper.getMainLooper() == Looper.myLooper()) {
                ((View) mDisPlayView).requestLayout();
            } else {
                TVKThreadUtil.postRunnableOnMainThread((new Runnable() {
                    public void run() {
                        ((View) mDisPlayView).requestLayout();
                    }
                }));
            }
        }
    }

    @Override
    public Object getRenderObject() {
        if (misEnableExtRender) {
            return mRenderMgr == null ? null : mRenderMgr.getRenderObject();
        } else {
            return mViewIsReady ? mSurfaceOrHolder : null;
        }
    }

    @Override
    public int getViewRenderMode() {
        return mType;
    }

    /**
     *
     * @param callBack
     *            回调接口
     */
    @Override
    public void addSurfaceCallBack(IVideoSurfaceCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (mVideoSurfaceBackList == null) {
            mVideoSurfaceBackList = new CopyOnWriteArrayList<IVideoSurfaceCallBack>();
        }
        if (!mVideoSurfaceBackList.contains(callBack)) {
            mVideoSurfaceBackList.add(callBack);
        }
    }

    @Override
    public void removeSurfaceCallBack(IVideoSurfaceCallBack callBack) {
        if (mVideoSurfaceBackList != null) {
            if (callBack != null && mVideoSurfaceBackList.contains(callBack)) {
                mVideoSurfaceBackList.remove(callBack);
            }
        }
    }

    @Override
    public void setXYaxis(final int type) {
        try {
            mDisPlayView.setXYaxis(type);
            mType = type;
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {

                @Override
                public void run() {
                    ((View) mDisPlayView).requestLayout();
                }
            });
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Last surface size seen by onViewChanged; starting at 0 lets the first nonzero size through.
     */
    int mWidth = 0;
    int mHeight = 0;

    @Override
    public void setVrViewPattern(int vrViewType) {
        if (misEnableExtRender && mRenderMgr != null) {
            mRenderMgr.changeVrViewType(vrViewType);
        }
        if (mVideoRenderConfigMap != null) {
            mVideoRenderConfigMap.put(ITVKRenderMgr.VIDEO_RENDER_CONFIG.VRPATTERN, vrViewType);
        }
    }

    @Override
    public void setVRConfig(Map<String, String> config) {

        if (misEnableExtRender && mRenderMgr != null) {
            mRenderMgr.setVRConfig(config);
        }
        mVRConfig = config;
    }

    @Override
    public void setScaleParam(float scale) {
        mDisPlayView.setScaleParam(scale);

    }

    @Override
    public void setRadio(int w,int h) {
        if (mDisPlayView != null)
        mDisPlayView.setRadio(w, h);
    }

    @Override
    public void resetView(final boolean isViewFinished) {

        try {
            if (mRenderMgr != null) {
                TVKLogUtil.i(TAG, "resetView, stop glrender, NO: " + mSerialNO);
                mRenderMgr.stopRender();
                mRenderMgr = null;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TVKThreadUtil.postRunnableOnMainThreadFront(new Runnable() {
                @Override
                public void run() {
                    resetView(isViewFinished);
                }
            });
            return;
        }

        if (mViewIsReady && mHaveUsedView && isViewFinished) {

            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            lp1.gravity = Gravity.CENTER;
            mViewIsReady = false;
            mSurfaceOrHolder = null;
            mRenderMgr = null;
            // The old view's callback is detached before the new view registers, so the old
            // surface's destroy cannot clear state that now belongs to the new view.
            mDisPlayView.setViewCallBack(null);
            ITVKViewBase viewBase =
                    TVKViewFactory.createPlayView(mContext, mIsSupportTextureView, mIsZOrderOnTop, mIsZOderMediaOverlay, (mExtRenderType == 1));
            viewBase.setViewCallBack(mViewCallBack);

            ((View) viewBase).setVisibility(View.VISIBLE);
            viewBase.setOpaqueInfo(true);
            // The new view inherits the axis mode last set through setXYaxis.
            viewBase.setXYaxis(mType);

            mDisPlayView.setOpaqueInfo(false);

            // With reset_del_view on, the old view is removed at once. Otherwise it stays
            // attached, non-opaque, as mLastDisplayView until readyRender or the next reset
            // removes it, and any older leftover is removed now.
            if (TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()) {
                removeView((View) mDisPlayView);
                mLastDisplayView = null;
            } else {
                if (mLastDisplayView != null) {
                    removeView((View) mLastDisplayView);
                }
                mLastDisplayView = mDisPlayView;
            }

            addView((View) viewBase, lp1);

            mDisPlayView = viewBase;
        } else {
            mRenderMgr = null;
        }

        // A final reset also turns external rendering off and forgets the VR config and the used
        // flag; the VR pattern map and the filter parameters are kept.
        if (isViewFinished) {
            mExtRenderType = 0;
            misEnableExtRender = false;
            mHaveUsedView = false;
            TVKLogUtil.i(TAG, "resetView , NO: " + mSerialNO);
            mVRConfig = null;
        }
        // The mid layout's children are cleared on every reset, final or not.
        if (mSubView != null) {
            mSubView.removeAllViews();
        }
    }

    @Override
    public void setMidLayout(View mSubView) {
        if (mSubView != null) {
            if (mSubView instanceof ViewStub) {
                ViewStub mParentStub = (ViewStub) mSubView;
                this.mSubView = (ViewGroup) mParentStub.inflate();
            } else if (mSubView instanceof ViewGroup) {
                this.mSubView = (ViewGroup) mSubView;
            }
        }
    }

    @Override
    public ViewGroup getMidLayout() {
        return mSubView;
    }

    /** The render object is released once the view's surface is destroyed, until a new one comes. */
    @Override
    public boolean isCurrentRenderObjectReleased() {
        return !mViewIsReady;
    }

    @Override
    public View getCurrentDisplayView() {
        return (View) mDisPlayView;
    }

    @Override
    public void doRotate(float fX, float fY, float fZ) {
        // Rotation reaches only a live manager while external rendering is on and is not stored,
        // so a manager built later starts without it.
        if (misEnableExtRender && mRenderMgr != null) {
            mRenderMgr.doRotate(fX, fY, fZ);
        }
    }

    @Override
    public String getSerialNO() {
        return String.valueOf(mSerialNO);
    }

    @Override
    public IFilterRenderProperties getFilterRenderProperties() {
        // Created on first request and reused afterwards.
        if (mVideoFilterProperties == null) {
            initFilterRenderProperties();
        }
        return mVideoFilterProperties;
    }

    @Override
    public boolean setDegree(int degree) {

        // Returns the display view's result; the layout request is posted to the main thread, and
        // any exception from it is logged.
        boolean ret = mDisPlayView.setDegree(degree);
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {

            @Override
            public void run() {

                try {
                    ((View) mDisPlayView).requestLayout();
                } catch (Exception e) {
                    TVKLogUtil.i(TAG, "setdegree not in main looper ");
                }

            }
        });
        return ret;
    }

    /**
     * Replays stored settings onto the current manager in order: VR pattern, then color-blindness
     * type and filter, then VR config. Does nothing unless external rendering is on and a manager
     * exists; enableExtRender and onViewCreated call it right after building a manager.
     */
    final void updateVideoRenderConfig() {
        if (misEnableExtRender && mVideoRenderConfigMap != null && mRenderMgr != null) {

            if (mVideoRenderConfigMap.containsKey(ITVKRenderMgr.VIDEO_RENDER_CONFIG.VRPATTERN)) {
                int pattern;
                pattern = (Integer) mVideoRenderConfigMap.get(ITVKRenderMgr.VIDEO_RENDER_CONFIG.VRPATTERN);
                mRenderMgr.changeVrViewType(pattern);
            }

            if (mVideoFilterParameters != null) {
                mRenderMgr.setColorBlindnessType(mVideoFilterParameters.getColorBlindnessType());
                TVKLogUtil.i(TAG, "setColorBlindnessType " + mVideoFilterParameters.getColorBlindnessType());
                mRenderMgr.changeFilter(mVideoFilterParameters.getFilterType());

                TVKLogUtil.i(TAG, "Filter: changed " + mVideoFilterParameters.getFilterType());
            }

            TVKLogUtil.i(TAG, "TVKVrConfig updated " + mVideoRenderConfigMap.toString());

            if (mVRConfig != null) {
                mRenderMgr.setVRConfig(mVRConfig);
            }
        }
    }
}
