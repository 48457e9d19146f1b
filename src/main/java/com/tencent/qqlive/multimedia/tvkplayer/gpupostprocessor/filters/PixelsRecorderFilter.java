/*
 * Draws the incoming texture with a shader that outputs each sampled colour unchanged and, while
 * recording is on, copies each drawn frame back from the GPU for a TranscoderRecordHelper. The
 * copy alternates between two pixel-pack buffers: after each draw, glReadPixels starts into one
 * buffer while the other, filled on the previous frame, is mapped and its bytes passed to
 * onRecord. Each delivered frame is therefore one frame old. setWidthAndHeight sizes the buffers
 * and starts recording; onDestroy stops recording and frees them.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.GLHelperJNI;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.GLUtilFilter;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.TextureRotationUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.TranscoderRecordHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class PixelsRecorderFilter extends VideoFilter {
    private static final String TAG = "MediaPlayerMgr[PixelsRecorderFilter.java]";

    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "uniform mat4 stMatrix;" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
            "}";

    public static final String GRAYSCALE_FRAGMENT_SHADER="" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "  lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  float luminance = dot(textureColor.rgb, W);\n" +
            "\n" +
            "  gl_FragColor = textureColor;\n" +
            "}";

    /**
     * Column-major 4x4 matrix for stMatrix; the one set in onInitialized maps x to 1 - x, e.g.
     * 0.25 to 0.75, and leaves y alone.
     */
    private float[] mStMatrtix;
    private int mUniformStMatrix;
    /**
     * Names of the two pack buffers, or null when none are allocated.
     */
    private IntBuffer mPboIds;
    private boolean mRecordEnabled;
    /**
     * mPboIndex is the buffer read into this frame, mPboNewIndex the one mapped; they start at 0
     * and 1 and both toggle every frame, so they always differ.
     */
    private int mPboIndex, mPboNewIndex;
    /**
     * Bytes per buffer: mRowStride times height, with mRowStride being width times 4 bytes per
     * RGBA pixel.
     */
    private int mPboSize;
    private final int mPixelStride = 4;
    private int mRowStride;
    /**
     * True for the first frame after startRecord, when the other buffer holds no frame yet.
     */
    private boolean mInitRecord;

    private boolean mIsSetUpRecord = false;
    private long mLastTimestamp;
    private TranscoderRecordHelper mRecordHelper;

    /**
     * Texture coordinates render uses in place of the buffer the caller passes.
     */
    private final FloatBuffer mGLTextureFlipBuffer;


    public PixelsRecorderFilter(IVEConfigChooser mVRconfigChooser) {
        TVKLogUtil.i(TAG, "View type:" + mVRconfigChooser);
        this.mVRconfigChooser = mVRconfigChooser;
        initShader(NO_FILTER_VERTEX_SHADER, GRAYSCALE_FRAGMENT_SHADER);


        mRecordHelper = new TranscoderRecordHelper();
        if (this.mVRconfigChooser != null && this.mVRconfigChooser.getVRConfig() != null && this.mVRconfigChooser.getVRConfig().getRecordListener() != null) {
            mRecordHelper.setOnRecordListener(this.mVRconfigChooser.getVRConfig().getRecordListener());
            TVKLogUtil.i(TAG, "PixelsRecorderFilter set RecordListener success");
        }

        float[] flipTextureCoordinates = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);

        // Direct, native-order storage at 4 bytes per float, as glVertexAttribPointer needs a
        // direct buffer.
        mGLTextureFlipBuffer = ByteBuffer.allocateDirect(flipTextureCoordinates.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLTextureFlipBuffer.put(flipTextureCoordinates).position(0);
    }


    public void initPixelBuffer(int width, int height) {
        if (mPboIds != null) {
            // Buffers are kept unless the size differs from the one they were allocated for.
            if ((mRowStride != width * mPixelStride || mPboSize != mRowStride * height)) {
                destroyPixelBuffers();
            }
        }
        if (mPboIds == null) {
            mRowStride = width * mPixelStride;
            mPboSize = mRowStride * height;
            mPboIds = IntBuffer.allocate(2);
            int count = 2;
            GLES30.glGenBuffers(count, mPboIds);

            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(0));
            // Allocated with no data; GL_STATIC_READ hints that GL writes and the app reads.
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, mPboSize, null, GLES30.GL_STATIC_READ);

            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(1));
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, mPboSize, null, GLES30.GL_STATIC_READ);

            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);

            // Any (re)allocation starts recording afresh, resetting the indices and first-frame
            // flag for the new buffers; stopRecord does nothing when not recording.
            stopRecord();
            startRecord();
        }
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        mStMatrtix = new float[]{
                -1f, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                1, 0, 0, 1
        };
        mUniformStMatrix = GLES20.glGetUniformLocation(getProgram(), "stMatrix");
        setStMatrix(mStMatrtix);
    }

    public void startRecord() {
        // Repeated calls while recording do nothing; a helper dropped by stopRecord is rebuilt
        // with the listener.
        if (mRecordEnabled == false) {
            mRecordEnabled = true;
            mInitRecord = true;
            mPboIndex = 0;
            mPboNewIndex = 1;
            if (mRecordHelper == null) {
                mRecordHelper = new TranscoderRecordHelper();
                if (mVRconfigChooser != null && mVRconfigChooser.getVRConfig() != null && mVRconfigChooser.getVRConfig().getRecordListener() != null) {
                    mRecordHelper.setOnRecordListener(mVRconfigChooser.getVRConfig().getRecordListener());
                }
            }
            mRecordHelper.start();
        }
    }

    public void stopRecord() {
        if (mRecordEnabled) {
            mRecordEnabled = false;
            mRecordHelper.stop();
            // Dropping the helper makes the next startRecord build a new one.
            mRecordHelper = null;
        }
    }

    public boolean isRecording() {
        return mRecordEnabled;
    }

    // pack parallel
    private void bindPixelBuffer() {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(mPboIndex));
        // Width comes from the row stride, so the read matches the allocated buffer size.
        GLHelperJNI.glReadPixels(0, 0, mRowStride / mPixelStride, mScreenHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE);
        // On the first frame the other buffer is still empty, so only the read is issued and the
        // indices swap.
        if (mInitRecord) {
            unbindPixelBuffer();
            mInitRecord = false;
            return;
        }

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(mPboNewIndex));

        // Mapping the buffer filled last frame, not the one just read into, avoids waiting for the
        // read just issued.
        ByteBuffer pixelBuffer = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, mPboSize,
                GLES30.GL_MAP_READ_BIT);

        // The mapped bytes are valid only until glUnmapBuffer below, so onRecord must finish with
        // or copy them first.
        mRecordHelper.onRecord(pixelBuffer, mScreenWidth, mScreenHeight, mPixelStride, mRowStride, mLastTimestamp);

        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);

        unbindPixelBuffer();
    }

    private void unbindPixelBuffer() {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        // Both indices flip between 0 and 1, e.g. (0,1) becomes (1,0).
        mPboIndex = (mPboIndex + 1) % 2;
        mPboNewIndex = (mPboNewIndex + 1) % 2;
    }

    @Override
    public void setWidthAndHeight(int mScreenWidth, int mScreenHeight) {
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
        // Each size change may reallocate the buffers and so restart recording.
        initPixelBuffer(mScreenWidth, mScreenHeight);
        mIsSetUpRecord = true;
    }

    @Override
    public void reset() {
        // Clears the inherited flag; render returns at once while it is false.
        initied = false;
    }

    @Override
    protected void onPreDrawArray() {
    }

    @Override
    protected void runAfterDraw() {
        // Runs after glDrawArrays in render, so the read captures this draw; it also needs the
        // config's read-pixel mode on.
        if (mRecordEnabled && mVRconfigChooser.getVRConfig().getReadPixelMode())
            bindPixelBuffer();
    }

    public void setStMatrix(float[] stMatrtix) {
        mStMatrtix = stMatrtix;
        setUniformMatrix4f(mUniformStMatrix, mStMatrtix);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TVKLogUtil.i(TAG, "onDestory PixelsRecorderFilter");
        stopRecord();
        // Recording stops first, so runAfterDraw no longer reads into buffers about to be deleted.
        destroyPixelBuffers();
    }

    private void destroyPixelBuffers() {
        if (mPboIds != null) {
            int count = 2;
            GLES30.glDeleteBuffers(count, mPboIds);
            // Nulling makes a repeat call do nothing and lets initPixelBuffer allocate afresh.
            mPboIds = null;
        }
    }

    @Override
    public void render(int textureId, int screenWidth, int screenHeight, FloatBuffer mGLCubeBuffer, FloatBuffer mGLTextureBuffer) {

        if (!initied) {
            return;
        }

        // bindPixelBuffer reads with this height; the buffers themselves are sized only through
        // setWidthAndHeight.
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;

        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLUtilFilter.checkError("glBindTexture");

        mGLCubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mGLCubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        mGLTextureFlipBuffer.position(0);
        // Coordinates come from the buffer built in the constructor, not from the mGLTextureBuffer
        // argument.
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mGLTextureFlipBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        onPreDrawArray();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        runAfterDraw();
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
    }
}
