/*
 * Draws decoded YUV video onto a VRSphere420P. Frames are first copied into a CircleBuffer from
 * one of three input forms: separate byte arrays, a single ByteBuffer with stride and slice
 * height, or separate plane ByteBuffers with pixel and row stride. Each copy sets a flag that lets
 * drawing begin. onDrawFrame does nothing until that flag is set. After that it creates the sphere
 * lazily at the stored screen size and draws the buffer's current entry. reset clears both the
 * flag and the sphere, so the next frame after new data rebuilds the sphere.
 */
package com.tencent.qqlive.mediaplayer.vr.render;

import android.os.Build;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;
import com.tencent.qqlive.mediaplayer.vr.objects.VRSphere420P;
import com.tencent.qqlive.mediaplayer.vr.tools.CircleBuffer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VRYUVRender extends VRRenderBase
{
    private static final String FILE_NAME = "VRYUVRender.java";
    private static final String TAG = "MediaPlayerMgr";
    /**
     * 活的编码/解码后的图像数据的buffer
     */
    CircleBuffer mBuffer = new CircleBuffer();

    /**
     * 球体
     */
    private VRSphere420P mSphere420P;

    /**
     * 是否开始填充数据
     */
    private boolean mInitialDataFilled = false;

    public VRYUVRender(IVRConfigChooser vrConfigChooser)
    {
        super(vrConfigChooser);
    }

    /**
     * Hands the three plane arrays and pixelStride to the buffer unchanged. The start time taken
     * here is not used afterwards.
     */
    public void copyData2Render(byte[] yData, byte[] uData, byte[] vData,int format, int width, int height, int pixelStride)
    {
        long startTime = System.currentTimeMillis();
        mBuffer.putData(yData, uData, vData, format, width, height, pixelStride);
        mInitialDataFilled = true;
    }

    /**
     * Both checks run before the buffer is touched, so a thrown RuntimeException leaves the buffer
     * and mInitialDataFilled as they were. For example, a stride of 0 with a slice height of 1088
     * throws "Cannot get stride and slice height".
     */
    public void copyData2Render(ByteBuffer yuvData, int format, int srcWidth, int srcHeight, int strideWidth, int strideHeight)
    {
        String strManufacturer = android.os.Build.MANUFACTURER;
        String strModel = Build.MODEL;
        String strHardware = Build.HARDWARE;

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "device info, manufacturer: " + strManufacturer + ", model " + strModel + ", hardware: " + strHardware);

        if (isInBlackList(strManufacturer, strModel, strHardware, srcWidth))
        {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, strModel + " is in black list");
            throw new RuntimeException("The phone is in black list");
        }

        if (strideWidth <= 0 || strideHeight <= 0)
        {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, strModel + " stride or slice height error, is " + strideWidth + "x" + strideHeight);
            throw new RuntimeException("Cannot get stride and slice height");
        }

        long startTime = System.currentTimeMillis();
        // The elapsed time around this copy is logged below in milliseconds, along with the size,
        // stride and format.
        mBuffer.putData(yuvData, format, srcWidth, srcHeight, strideWidth, strideHeight);
        mInitialDataFilled = true;
        long endTime = System.currentTimeMillis();

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "copyData2Render from MediaCodec Decoder, size " + srcWidth + "x" +
                        srcHeight + ", stride " + strideWidth + ", sliceHeight " + strideHeight + ", format " + format + ", takes " + (endTime - startTime) + " ms");

    }

    /**
     * Passes the separate Y, U and V buffers, with their pixel and row strides, straight to the
     * buffer, then logs the copy time.
     */
    public void copyData2Render(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int format, int width, int height, int pixelStride, int rowStride)
    {
        long startTime = System.currentTimeMillis();
        mBuffer.putData(yData, uData, vData, format, width, height, pixelStride, rowStride);
        mInitialDataFilled = true;
        long endTime = System.currentTimeMillis();

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "copyData2Render from MediaCodec Decoder, size " + width + "x" +
                        height + ", stride " + pixelStride + ", sliceHeight " + rowStride + ", format " + format + ", takes " + (endTime - startTime) + " ms");

    }

    /**
     * 检查是否在黑名单之中
     *
     * @param manufacturer
     *                厂商
     * @param model
     *                型号
     * @param hardware
     *                硬件
     * @return 是否在黑名单中
     */
    private boolean isInBlackList(String manufacturer, String model, String hardware, int srcWidth)
    {
        // 填入黑名单
        return false;
    }

    /**
     * 重置渲染状态
     */
    public void reset()
    {
        // Dropping the sphere makes the next draw after new data build a fresh one sized from the
        // current screen fields.
        super.reset();
        mInitialDataFilled = false;
        mSphere420P = null;
    }

    @Override
    public void onDrawFrame(GL10 unused)
    {
        long startTime = System.currentTimeMillis();
        super.onDrawFrame(unused);

        if (mInitialDataFilled)
        {
            // Built inside the draw call, so its size must come from the fields that
            // onSurfaceChanged stored earlier; an existing sphere would not see that earlier call.
            if (mSphere420P == null)
            {
                mSphere420P = new VRSphere420P(1.0f, mVRconfigChooser);
                mSphere420P.setWidthAndHeight(mScreenWidth, mScreenHeight);
            }

            // A null entry means nothing is drawn this frame. The last drawSelf argument is true
            // only the first time an entry is drawn; use() then marks it, so repeated draws of the
            // same entry pass false.
            CircleBuffer.Data data = mBuffer.getData();
            if (data != null)
            {
                mSphere420P.drawSelf(data.yData, data.uData, data.vData,
                        data.mWidth, data.mHeight, !data.isUsed());
                data.use();
            }
        }
        long endTime = System.currentTimeMillis();
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Kept so a sphere created later gets this size. An existing sphere is resized
        // immediately.
        mScreenWidth = width;
        mScreenHeight = height;
        if (mSphere420P != null)
        {
            mSphere420P.setWidthAndHeight(width, height);
        }
    }
}
