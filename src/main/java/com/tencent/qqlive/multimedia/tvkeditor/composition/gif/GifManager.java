/*
 * Turns a GIF input stream into frames for an animation overlay. init creates a decoder and starts
 * decoding. The built-in callback sets mGifReady when decoding finishes (index -1) and otherwise
 * records the latest frame index. getLogoInfo pulls the decoder's next frame only after one of
 * those has happened. It puts that frame into one shared TVK_BitmapLayerInfo whose layout
 * setLayout fills in. release frees the decoder, then recycles the last bitmap it handed out.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.gif;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKRectLayoutF;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_BitmapLayerInfo;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAnimationMgr;

import java.io.InputStream;

/**
 * gif画面管理类
 */
public class GifManager implements TVK_IAnimationMgr {
    private static final String TAG = "MediaPlayerMgr[GifManager.java]";
    private TVK_BitmapLayerInfo mLogoInfo = null;

    /**
     * gif解码工具
     */
    IGifDecoder mGifDecoder = null;
    /**
     * gif是否解析完毕
     */
    boolean mGifReady = false;
    /**
     * gif总帧数
     */
    int mGifFrameCount = 0;
    /**
     * 当前gif index
     */
    int mCurrentGifFrameIndex = 0;

    /**
     * 当前状态下，刷新的gif bitmap
     */
    private GifFrame mGifFrame = null;

    /**
     * 取得gif图片后回调
     */
    private GifAction mGifAction = new GifAction() {
        @Override
        public void parseOk(boolean parseStatus, int frameIndex) {
            //解析出错，解析完毕(-1)，或者取到第n帧
            if (!parseStatus) {
                // Errors are only logged, so mGifReady stays false.
                TVKLogUtil.e(TAG, "decoder gif error");
            } else {
                if (frameIndex == -1) {
                    mGifReady = true;
                    // The frame count is read only on completion and stays 0 until then.
                    mGifFrameCount = mGifDecoder.getFrameCount();
                    TVKLogUtil.i(TAG, "parse ok,  gif is ready and frame count:" + mGifFrameCount);
                } else {
                    // getLogoInfo starts drawing only once this is above 0, so an index of 0 alone
                    // still returns null.
                    mCurrentGifFrameIndex = frameIndex;
                }
            }
        }

    };

    /**
     * Created here so setLayout can be called before init.
     */
    public GifManager() {
        mLogoInfo = new TVK_BitmapLayerInfo();
    }

    /**
     * 初始化，使用内部解析回调
     *
     * @param input    gif文件输入流
     */
    public void init(InputStream input) {
        // Decoding is started with the built-in callback, which keeps the ready flag and frame
        // index above up to date.
        mGifDecoder = GifDecoderFactory.getGifDecoder();
        mGifDecoder.startDecode(input, mGifAction);
    }

    /**
     * 初始化
     *
     * @param input    gif文件输入流
     * @param gifAction gif解析回调
     */
    public void init(InputStream input, GifAction gifAction) {
        // A caller-supplied callback replaces mGifAction, so decoding never updates this manager's
        // ready flag or frame index.
        mGifDecoder = GifDecoderFactory.getGifDecoder();
        mGifDecoder.startDecode(input, gifAction);
    }

    /**
     * 设置显示画面布局
     *
     * @param rect 布局位置
     */
    public void setLayout(TVKRectLayoutF rect) {
        // The rectangle is kept on the shared layer info and goes out with each frame that
        // getLogoInfo returns.
        mLogoInfo.mShowRect = rect;
    }

    @Override
    public TVK_BitmapLayerInfo getLogoInfo(long l) {
        //gif解析完成 或者 解析过程中已有帧(mCurrentGifFrameIndex > 0)时，取下一帧
        if (mGifReady || mCurrentGifFrameIndex > 0) {
            mGifFrame = mGifDecoder.getNextFrame();
            // A recycled bitmap is rejected because release recycles the bitmap held in mLogoInfo.
            if (mGifFrame != null && mGifFrame.image != null && !mGifFrame.image.isRecycled()) {
                // The same layer-info object is returned on every call, so its bitmap is replaced
                // by the next call.
                mLogoInfo.mBitmap = mGifFrame.image;
                return mLogoInfo;
            } else
                TVKLogUtil.e(TAG, "getLogoInfo , GifFrame or image is null, or image is recycled");

        } else {
            TVKLogUtil.e(TAG, "getLogoInfo , gif is not ready");
        }
        return null;
    }

    @Override
    public TVKRectLayoutF getLayout(long l) {
        // Layout is carried instead in mShowRect of the object that getLogoInfo returns.
        return null;
    }

    public void release() {
        // The null checks let release run more than once or before init.
        if (mGifDecoder != null) {
            mGifDecoder.release();
            mGifDecoder = null;
        }
        if (mLogoInfo != null) {
            if (mLogoInfo.mBitmap != null) {
                mLogoInfo.mBitmap.recycle();
                mLogoInfo.mBitmap = null;
            }
            mLogoInfo.mShowRect = null;
        }
        mLogoInfo = null;
    }

}
