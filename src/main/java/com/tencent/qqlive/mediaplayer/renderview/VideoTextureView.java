package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/** The display view on a TextureView; its surface object is the SurfaceTexture. */
class VideoTextureView extends TextureView implements IViewBase, TextureView.SurfaceTextureListener {
    private final DisplayMeasure mMeasure = new DisplayMeasure();
    private viewCreateCallBack mCallBack;

    VideoTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean opaque) {
        setOpaque(opaque);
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
        setRotation(degree);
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCallBack != null) {
            mCallBack.onViewCreated(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mCallBack != null) {
            mCallBack.onViewChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCallBack != null) {
            mCallBack.onViewDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
