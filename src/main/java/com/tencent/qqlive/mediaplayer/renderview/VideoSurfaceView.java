package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The display view on a SurfaceView; its surface object is the SurfaceHolder. */
class VideoSurfaceView extends SurfaceView implements IViewBase, SurfaceHolder.Callback {
    private final DisplayMeasure mMeasure = new DisplayMeasure();
    private viewCreateCallBack mCallBack;

    VideoSurfaceView(Context context, boolean zOrderOnTop, boolean zOrderMediaOverlay) {
        super(context);
        getHolder().addCallback(this);
        if (zOrderOnTop) {
            setZOrderOnTop(true);
        } else if (zOrderMediaOverlay) {
            setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean opaque) {
        getHolder().setFormat(opaque ? PixelFormat.OPAQUE : PixelFormat.TRANSPARENT);
    }

    @Override
    public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
        mMeasure.videoWidth = videoWidth;
        mMeasure.videoHeight = videoHeight;
    }

    @Override
    public void setXYaxis(int type) {
        mMeasure.xyAxis = type;
    }

    @Override
    public void setRadio(int ratioWidth, int ratioHeight) {
        mMeasure.ratioWidth = ratioWidth;
        mMeasure.ratioHeight = ratioHeight;
    }

    @Override
    public void setDegree(int degree) {
        mMeasure.degree = degree;
    }

    @Override
    public void setScaleParam(int width, int height, float zoomRate) {
        mMeasure.zoom = zoomRate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = mMeasure.measure(widthMeasureSpec, heightMeasureSpec);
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
