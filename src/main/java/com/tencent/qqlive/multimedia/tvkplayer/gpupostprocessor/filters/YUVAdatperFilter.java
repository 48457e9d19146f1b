/*
 * Buffers decoded YUV frames from the Java layer or from a MediaCodec decoder and draws the
 * current one through a Software420PRenderFilter instead of the base class's texture path. Each
 * copyData2Render overload stores a frame in a CircleBuffer and marks data as available. render
 * waits for that flag, recreates the renderer lazily after reset or destroy, and hands it the
 * frame's three planes. Sizes from setWidthAndHeight are kept here so a renderer created later
 * still receives them.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.os.Build;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.CircleBuffer;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Describe: YUV 模式下的滤镜
 */
public class YUVAdatperFilter extends VideoFilter {
    private static final String TAG = "MediaPlayerMgr[YUVAdatperFilter.java]" ;
    /**
     * software mode yuvrender
     */
    private Software420PRenderFilter mYUV420PRender = null;
    /**
     * Shared between the copy calls and render; each Data entry it returns carries the planes, the
     * frame size and a used flag.
     */
    CircleBuffer mBuffer = new CircleBuffer();
    /**
     * render returns early until some overload has stored a frame; reset and onDestroy clear it
     * again.
     */
    private boolean mInitialDataFilled = false;

    public YUVAdatperFilter(IVEConfigChooser mVRconfigChooser) {
        super();
        TVKLogUtil.i(TAG,"View type:" + mVRconfigChooser);
        // 1. 配置 View 配置类
        this.mVRconfigChooser = mVRconfigChooser;

        mYUV420PRender = new Software420PRenderFilter(mVRconfigChooser);
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        // The renderer is null after reset or onDestroy; the size stored above is applied when
        // render recreates it.
        if (mYUV420PRender != null) {
            mYUV420PRender.setWidthAndHeight(width, height);
        }
    }

    @Override
    public void reset() {
        initied = false;
        mInitialDataFilled = false;
        // Dropping the renderer makes the next render build a new one, and nothing is drawn until
        // new data arrives.
        mYUV420PRender = null;
    }

    /**
     * 由java层将YUV数据传进来
     *
     * @param yData
     * @param uData
     * @param vData
     * @param length
     * @param width
     */
    public void copyData2Render(byte[] yData, byte[] uData, byte[] vData,
                                int length, int width, int height, int callBackTimes) {
        long time2CopyBuffer = System.currentTimeMillis();

        mBuffer.putData(yData, uData, vData, length, width, height, callBackTimes);
        // The flag is set only after putData returns, so a call that throws does not itself mark
        // data as available.
        mInitialDataFilled = true;

    }

    /**
     * 此处为MediaCodec解码端解码输出
     *
     * @param videoSrcBuffer
     * @param size
     * @param width
     * @param height
     * @param stride
     * @param slice_height
     */
    public void copyData2Render(final ByteBuffer videoSrcBuffer, int size, int width,
                                int height, int stride, int slice_height) throws Exception {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String hardware = Build.HARDWARE;
        TVKLogUtil.i(TAG, "device info, manufacturer: " + manufacturer + ", model " + model + ", hardware: " + hardware);

        if (isInBlackList(manufacturer, model, hardware, width)) {
            TVKLogUtil.e(TAG, model + " is in black list");
            throw new RuntimeException("The phone is in black list");
        } else if (stride <= 0 || slice_height <= 0) {
            // A non-positive stride or slice height throws before anything is buffered, leaving
            // the buffer and the flag untouched.
            TVKLogUtil.e(TAG, model + " stride or slice height error, is " + stride + "x" + slice_height);
            throw new RuntimeException("Cannot get stride and slice height");
        }
        long time2CopyBuffer = System.currentTimeMillis();

        mBuffer.putData(videoSrcBuffer, size, width, height, stride, slice_height);
        mInitialDataFilled = true;

        // The reported time covers only putData, measured from just before the call.
        TVKLogUtil.i(TAG, "copyData2Render from MediaCodec Decoder, size " + width
                + "x" + height + ", stride " + stride + ", sliceHeight " + slice_height + ", format " + size
                + ", takes " + (System.currentTimeMillis() - time2CopyBuffer) + " ms");

    }

    /**
     * 此处为MediaCodec解码端解码输出，转成ByteBuffer之后的YUV对象输入
     *
     * @param yy_plane
     * @param uv_plane
     * @param vv_plane
     * @param format
     * @param width
     * @param height
     * @param y_plane_stride
     * @param uv_plane_stride
     * @throws Exception
     */
    public void copyData2Render(final ByteBuffer yy_plane, final ByteBuffer uv_plane, final ByteBuffer vv_plane,
                                int format, int width, int height, int y_plane_stride, int uv_plane_stride) throws Exception {
        long time2CopyBuffer = System.currentTimeMillis();

        mBuffer.putData(yy_plane, uv_plane, vv_plane, format, width, height, y_plane_stride, uv_plane_stride);
        mInitialDataFilled = true;

        TVKLogUtil.i(TAG, "copyData2Render from MediaCodec Decoder, size " + width
                + "x" + height + ", stride " + y_plane_stride + ", sliceHeight " + uv_plane_stride + ", format " + format
                + ", takes " + (System.currentTimeMillis() - time2CopyBuffer) + " ms");

    }

    /**
     * 黑名单机型 返回true
     *
     * @param width
     * @return
     */
    private boolean isInBlackList(String manufacturer, String model, String hardware, int width) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // destroy calls this after deleting the base program; it clears the same state as reset,
        // so a later render needs new data and builds a fresh renderer.
        initied = false;
        mInitialDataFilled = false;
        mYUV420PRender = null;
    }

    @Override
    public void render(int textureId, int screenWidth, int screenHeight,
                       FloatBuffer vertexbuffer, FloatBuffer textureBuffer) {
        // Until the first frame is stored, nothing is drawn and no renderer is created.
        if (!mInitialDataFilled) return;

        if (mYUV420PRender == null) {
            float alpha = 1.0f;
            // Built with alpha 1.0 and the chooser. The size comes from the last setWidthAndHeight
            // call, because this method does not store its screenWidth and screenHeight arguments.
            mYUV420PRender = new Software420PRenderFilter(alpha,mVRconfigChooser);
            mYUV420PRender.setWidthAndHeight(mScreenWidth, mScreenHeight);
        }
        CircleBuffer.Data data = mBuffer.getData();
        // getData may return null, in which case this call draws nothing.
        if (data != null) {
            // The last argument is true only the first time a given Data entry is drawn; use()
            // then marks it, so later renders of the same entry pass false.
            mYUV420PRender.drawSelf(data.yData, data.uData, data.vData,
                    data.mWidth, data.mHeight, !data.isUsed());
            data.use();
        }
    }

}
