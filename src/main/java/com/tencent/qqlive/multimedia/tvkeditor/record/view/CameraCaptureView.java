/*
 * Wraps a CameraTextureView in a full-size FrameLayout and passes its surface lifecycle on to any
 * number of registered listeners. The inner view's callback records whether the surface is ready,
 * the current SurfaceTexture and its size, then calls every non-null listener in the order they
 * were added. The size and ratio setters forward to the inner view and request a new layout,
 * posting that request to the main thread when called from another thread. getSurfaceTexture
 * returns the texture only between a created event and the next destroyed event.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraCaptureView extends FrameLayout {
    int mWidth;
    int mHeight;
    SurfaceTexture mSurfaceTexture;
    boolean mViewIsReady;
    private Context mContext;
    CameraTextureView mTextureView;

    private List<CameraViewCallBack> mVideoViewCallBackList;

    /**
     * The inner view's events arrive here. Each handler updates the shared fields before notifying
     * listeners, so a listener that calls getSurfaceTexture or isSurfaceReady from inside its
     * callback sees the new state.
     */
    private CameraTextureView.CameraTextureViewCallBack mViewCallBack = new CameraTextureView.CameraTextureViewCallBack() {
        @Override
        public void onViewCreated(SurfaceTexture surfaceTexture, int width, int height) {
            mViewIsReady = true;
            mSurfaceTexture = surfaceTexture;
            mWidth = width;
            mHeight = height;
            callOnSurfaceCreate(surfaceTexture, width, height);
        }

        @Override
        public void onViewChanged(SurfaceTexture surfaceTexture, int width, int height) {
            // CameraTextureView also reports every frame update as a change, using its current
            // size, so only a real size change is passed on. For example, repeated 1080x1920
            // reports give no callback, and a switch to 1080x1440 gives exactly one.
            if (mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
                mSurfaceTexture = surfaceTexture;
                callOnSurfaceChanged(surfaceTexture, width, height);
            }
        }

        @Override
        public void onViewDestroyed(SurfaceTexture surfaceTexture) {
            // The flag is cleared before notifying, so getSurfaceTexture already returns null
            // inside onSurfaceDestroy. mSurfaceTexture itself keeps the old reference; only this
            // flag hides it.
            mViewIsReady = false;
            callOnSurfaceDestroy(surfaceTexture);
        }
    };

    public CameraCaptureView(Context context) {
        super(context);
        init(context);
    }

    public CameraCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context.getApplicationContext();

        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The texture view gets centered gravity, so when its onMeasure makes it larger than this
        // layout, it is placed centered in this layout.
        FrameLayout.LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;

        setLayoutParams(lp);

        mTextureView = new CameraTextureView(mContext);
        mTextureView.setViewCallBack(mViewCallBack);
        addView(mTextureView, lp1);
    }

    /**
     * get surface
     * 注意：通过此方法获取到的surface不可持有，切换时surface会重置，请随用随取！！
     *
     * @return
     */
    public SurfaceTexture getSurfaceTexture() {
        // Returns null before the first created event and after a destroyed event, even though a
        // texture may still be stored.
        if (mViewIsReady) {
            return mSurfaceTexture;
        }
        return null;
    }

    /**
     * set view size
     *
     * @param width  距离 px
     * @param height 距离 px
     */
    public void setFixSize(final int width, final int height) {
        // The size is stored on the calling thread at once, but requestLayout must run on the main
        // thread, so it is posted there when this is called from elsewhere.
        mTextureView.setWidthAndHeight(width, height);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mTextureView.requestLayout();
        } else {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mTextureView.requestLayout();
                }
            });
        }
    }

    /**
     * 设置view 的宽高比例
     *
     * @param w 宽
     * @param h 高
     */
    public void setRatio(final int w, final int h) {
        if (mTextureView != null) {
            mTextureView.setRatio(w, h);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mTextureView.requestLayout();
            } else {
                TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextureView.requestLayout();
                    }
                });
            }
        }
    }

    /**
     * check surface is ready!!
     *
     * @return surface is ready ?
     */
    public boolean isSurfaceReady() {
        return mViewIsReady;
    }

    /**
     * add call back of surface
     *
     * @param viewCallBack
     */
    public void addViewCallBack(CameraViewCallBack viewCallBack) {
        // The list is created on first use. CopyOnWriteArrayList lets listeners be added or
        // removed while a dispatch loop is running, because each loop iterates over a snapshot.
        // Adding the same listener twice has no effect because of the contains check.
        if (mVideoViewCallBackList == null) {
            mVideoViewCallBackList = new CopyOnWriteArrayList<>();
        }
        if (!mVideoViewCallBackList.contains(viewCallBack)) {
            mVideoViewCallBackList.add(viewCallBack);
        }
    }

    /**
     * remove surface call back
     *
     * @param viewCallBack
     */
    public void removeViewCallBack(CameraViewCallBack viewCallBack) {
        if (mVideoViewCallBackList != null && mVideoViewCallBackList.contains(viewCallBack)) {
            mVideoViewCallBackList.remove(viewCallBack);
        }
    }


    /**
     * Listeners run synchronously, on whichever thread delivered the texture view event. A
     * listener removed during a dispatch may still get that event from the snapshot.
     */
    final void callOnSurfaceCreate(final SurfaceTexture surfaceTexture, final int width, final int height) {
        // TODO 待改为主线程？
        if (mVideoViewCallBackList != null) {
            for (CameraViewCallBack videoViewCallBack : mVideoViewCallBackList) {
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSurfaceCreated(surfaceTexture, width, height);
                }
            }
        }
    }

    final void callOnSurfaceDestroy(final SurfaceTexture surfaceTexture) {
        // TODO 待改为主线程？
        if (mVideoViewCallBackList != null) {
            for (CameraViewCallBack videoViewCallBack : mVideoViewCallBackList) {
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSurfaceDestroy(surfaceTexture);
                }
            }
        }
    }

    final void callOnSurfaceChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
        // TODO 待改为主线程？
        if (mVideoViewCallBackList != null) {
            for (CameraViewCallBack videoViewCallBack : mVideoViewCallBackList) {
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSurfaceChanged(surfaceTexture, width, height);
                }
            }
        }
    }

    /**
     * surface 生命周期回调
     */
    public interface CameraViewCallBack {
        void onSurfaceCreated(final SurfaceTexture surfaceTexture, final int width, final int height);

        void onSurfaceDestroy(final SurfaceTexture surfaceTexture);

        void onSurfaceChanged(final SurfaceTexture surfaceTexture, final int width, final int height);
    }

}
