package com.tencent.qqlive.multimedia.tvkplayer.renderview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The video view on a SurfaceView; its callback gets the SurfaceHolder. */
public class TVKSurfaceView extends SurfaceView implements ITVKViewBase, SurfaceHolder.Callback {
    private final TVKViewSizer mSizer = new TVKViewSizer();
    private viewCreateCallBack mCallBack;

    public TVKSurfaceView(Context context, boolean isZOrderOnTop, boolean isZOrderMediaOverlay) {
        super(context);
        if (isZOrderOnTop) {
            setZOrderOnTop(true);
        }
        if (isZOrderMediaOverlay) {
            setZOrderMediaOverlay(true);
        }
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean isOpaque) {
        getHolder().setFormat(isOpaque ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
        mSizer.videoWidth = videoWidth;
        mSizer.videoHeight = videoHeight;
    }

    @Override
    public void setRadio(int width, int height) {
        mSizer.ratioWidth = width;
        mSizer.ratioHeight = height;
    }

    @Override
    public void setScaleParam(float scale) {
        mSizer.scale = scale > 0 ? scale : 1.0f;
    }

    @Override
    public void setXYaxis(int type) {
        mSizer.xyType = type;
    }

    @Override
    public boolean setDegree(int degree) {
        return mSizer.setDegree(degree);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = mSizer.measure(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCallBack != null) {
            mCallBack.onViewCreated(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCallBack != null) {
            mCallBack.onViewChanged(holder, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCallBack != null) {
            mCallBack.onViewDestroyed(holder);
        }
    }
}
