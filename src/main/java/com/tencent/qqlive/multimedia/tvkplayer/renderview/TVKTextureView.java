package com.tencent.qqlive.multimedia.tvkplayer.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * The video view on a TextureView, for views that move inside scrolling lists; its callback gets a
 * Surface made on the view's SurfaceTexture.
 */
public class TVKTextureView extends TextureView implements ITVKViewBase, TextureView.SurfaceTextureListener {
    private final TVKViewSizer mSizer = new TVKViewSizer();
    private viewCreateCallBack mCallBack;
    private Surface mSurface;

    public TVKTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean isOpaque) {
        setOpaque(isOpaque);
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
        if (!mSizer.setDegree(degree)) {
            return false;
        }
        setRotation(degree);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = mSizer.measure(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mCallBack != null) {
            mCallBack.onViewCreated(mSurface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (mCallBack != null) {
            mCallBack.onViewChanged(mSurface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mCallBack != null) {
            mCallBack.onViewDestroyed(mSurface);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
