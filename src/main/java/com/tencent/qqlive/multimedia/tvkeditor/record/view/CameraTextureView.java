/*
 * A TextureView that acts as its own SurfaceTextureListener and forwards the available,
 * size-changed, destroyed and updated events to one callback; updates are reported as size
 * changes. When a video size has been set, it measures itself so that its shape follows that video
 * size or a width-to-height ratio set by the caller. Without a video size, it measures like a
 * plain TextureView.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * TexturView for camera usage
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private CameraTextureViewCallBack mViewCallBack;

    /**
     * view 宽高比例
     * 宽:高
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    private int mVideoWidth;
    private int mVideoHeight;


    public CameraTextureView(Context context) {
        super(context);
        initListener();
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    /**
     * set callback
     *
     * @param viewCallBack
     */
    public void setViewCallBack(CameraTextureViewCallBack viewCallBack) {
        this.mViewCallBack = viewCallBack;
    }

    /**
     * set video view w and h
     *
     * @param width
     * @param height
     */
    public void setWidthAndHeight(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
    }

    /**
     * 设置此view 的 宽高比例
     *
     * @param w
     * @param h
     */
    public void setRatio(int w, int h) {
        ratioWidth = w;
        ratioHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int width = getDefaultSize(getWidth(), widthMeasureSpec);
            int height = getDefaultSize(getHeight(), heightMeasureSpec);

            // A ratio of 0 on either side, or 9:16, keeps the video aspect ratio by enlarging one
            // side. For example, with a 720x1280 video and 1080x1080 space, 720*1080 < 1280*1080,
            // so height becomes 1280*1080/720 = 1920, giving 1080x1920.
            if(ratioWidth == 0  || ratioHeight == 0 || ratioWidth == 9 && ratioHeight == 16) {
                // enlarge one side to keep the video aspect ratio
                if (mVideoWidth * height > mVideoHeight * width) {
                    width = mVideoWidth * height / mVideoHeight;
                } else if (mVideoWidth * height < mVideoHeight * width) {
                    height = mVideoHeight * width / mVideoWidth;
                }
            } else {
                // Any other ratio keeps the width and derives the height from it. For example, 4:3
                // with width 1080 gives height 810.
                height = (int)((float)width * ratioHeight / ratioWidth);
                TVKLogUtil.i("MediaPlayerMgr", "onMeasure--->has ratio, new width:" + width + ", height:" + height);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initListener() {
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mViewCallBack != null) {
            this.mViewCallBack.onViewCreated(surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mViewCallBack != null) {
            this.mViewCallBack.onViewChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mViewCallBack != null) {
            this.mViewCallBack.onViewDestroyed(surface);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, so whoever
        // handles the destroyed event owns its release.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (mViewCallBack != null) {
            // This runs on every new frame, passing the current view size. Receivers must compare
            // sizes to tell a real change from a routine frame update.
            this.mViewCallBack.onViewChanged(surfaceTexture, getWidth(), getHeight());
        }
    }

    /**
     * re-callBack
     */
    public interface CameraTextureViewCallBack {
        void onViewCreated(SurfaceTexture surfaceTexture, int width, int height);

        void onViewChanged(SurfaceTexture surfaceTexture, int width, int height);

        void onViewDestroyed(SurfaceTexture surface);
    }
}
