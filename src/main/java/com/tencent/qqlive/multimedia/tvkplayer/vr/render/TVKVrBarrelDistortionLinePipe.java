/*
 * Distorts a side-by-side stereo image for lens viewing by drawing a cached frame through a
 * barrel-distorted grid mesh. Each frame the caller runs setup, then takeover, then draws its
 * eyes, then commit. setup builds the mesh and program once. takeover, when the config enables
 * anti-distortion, records the screen size and eye count, binds the rendering cache, sets the
 * director's viewport and clears. commit unbinds the cache and, for each eye, draws the mesh into
 * that eye's strip of the screen, sampling the cache's output texture. When anti-distortion is off
 * at takeover, both takeover and commit do nothing.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.render;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.SparseArray;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirector;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirectorFactory;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKPosition;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TVKVrBarrelDistortionLinePipe {
    private static final String TAG = "MediaPlayerMgr[TVKVrBarrelDistortionLinePipe.java]";

    private TVKDirector mDirector;
    private TVKProgram mProgram;
    private TVKVrRenderingCache mRenderingCache;

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTexCoorBufferLeft;
    private FloatBuffer mTexCoorBufferRight;
    private FloatBuffer mTexCoorSingleBuffer;

    /**
     * Holds the per-eye texture-coordinate buffers under keys 0 (left half of the cached image)
     * and 1 (right half); generateMesh fills it.
     */
    private SparseArray<FloatBuffer> mTexCoordinateBuffers = new SparseArray<FloatBuffer>(2);

    private ShortBuffer mIndicesBuffer;
    private int mIndicesNum;
    private ITVKVrConfigChooser mVRConfigChooser;
    /**
     * Eye-count mode: 1 samples the whole cached image, 2 samples one half per eye, and any other
     * value makes getVertexBuffer log an error and return null.
     */
    private int mVRtype;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Read again at every takeover; commit acts on the value from the most recent takeover, so the
     * two calls stay paired within a frame.
     */
    private boolean mEnableDis = false;

    public TVKVrBarrelDistortionLinePipe(ITVKVrConfigChooser config) {
        TVKLogUtil.i(TAG, "TVKVrTextureSphere Construct, View type:" + config);
        mRenderingCache = new TVKVrRenderingCache();
        mDirector = new TVKDirectorFactory.OrthogonalImpl().createDirector(0);
        mProgram = new TVKProgram(1);
        mVRConfigChooser = config;
        mVRtype = mVRConfigChooser.getVRConfig().getVrVisonType();
    }

    public void setWidthAndHeight(int w, int h) {
        mScreenWidth = w;
        mScreenHeight = h;
    }

    public void reset() {
    }

    private boolean isSetup = false;

    public void setup() {
        // The mesh and the program are built only on the first call; later calls do nothing.
        if (!isSetup) {
            generateMesh();
            mProgram.build(TVKCommParams.getApplicationContext());
            isSetup = true;
        }
    }

    /**
     * x and y are the screen size and type is the eye count. The stored size and mode change only
     * when anti-distortion is enabled.
     */
    public void takeover(int x, int y, int type) {
        mEnableDis = mVRConfigChooser.getVRConfig().isAntiDis();
        if (mEnableDis) {
            mScreenHeight = y;
            mScreenWidth = x;
            mRenderingCache.bind(x, y);
            mDirector.updateViewport(x, y);
            mVRtype = type;
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    /**
     * eye is the number of side-by-side viewports and must be at least 1, or the integer division
     * throws. For example, a 1920-pixel width with eye = 2 gives two 960-pixel strips starting at
     * x = 0 and x = 960.
     */
    public void commit(int eye) {
        if (mEnableDis) {
            mRenderingCache.unbind();
            int vWidth = mScreenWidth / eye;
            int vHeight = mScreenHeight;
            for (int i = 0; i < eye; i++) {
                GLES20.glViewport(vWidth * i, 0, vWidth, vHeight);
                // The scissor keeps each eye's draw inside its own strip.
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                GLES20.glScissor(vWidth * i, 0, vWidth, vHeight);
                draw(i);
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
        }
    }

    /**
     * Every eye uses the same distorted vertex grid; idx only selects which texture coordinates
     * sample the cache output, which is bound as an ordinary 2D texture.
     */
    private void draw(int idx) {
        mProgram.use();
        int mPositionHandle = mProgram.getPositionHandle();
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        int mTextureCoordinateHandle = mProgram.getTextureCoordinateHandle();
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
                getVertexBuffer(idx));
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        mDirector.shot(mProgram, TVKPosition.sOriginalPositionBD);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mRenderingCache.getTextureOutput());

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesNum, GLES20.GL_UNSIGNED_SHORT,
                mIndicesBuffer);
    }

    /**
     * Returns the texture-coordinate buffer for an eye index. In mode 2 an idx other than 0 or 1
     * gives null from the SparseArray.
     */
    private FloatBuffer getVertexBuffer(int idx) {
        FloatBuffer buffer = null;
        if (mVRtype == 1) {
            buffer = mTexCoorSingleBuffer;
        } else if (mVRtype == 2) {
            buffer = mTexCoordinateBuffers.get(idx);
        } else {
            TVKLogUtil.e(TAG,
                    "VR render type error, can not render should be 1 or 2, now :" + mVRtype);
        }
        return buffer;
    }

    /**
     * The grid has 10 cells per side: 11 * 11 = 121 vertices and 600 indices that the loop fills.
     */
    private static final int lines = 10;
    private static final float size = 1.0f;

    /**
     * Every grid vertex sits at z = -8; only x and y get distorted.
     */
    private static final float camera = 8.0f;

    /**
     * Coefficients k1, k2 and k3 for barrelDistortion. Here k4 = 1 + 0.068 - 0.32 + 0.2 = 0.948,
     * so at radius 1 the polynomial adds up to exactly 1 and points there keep their place before
     * scaling.
     */
    private double mParamA = -0.068;
    private double mParamB = 0.32;
    private double mParamC = -0.2;

    /**
     * After distortion every x and y is multiplied by 0.95, which shrinks the mesh toward the
     * centre.
     */
    private float mScale = 0.95f;

    private void generateMesh() {
        // Positions run from -1 to 1: n = 0 gives -1 and n = 10 gives 0 * 0.1 * 2 + 1... more
        // exactly n * 0.2 - 1, reaching 1 at n = 10. Texture coordinates run from 0 to 1 over the
        // same grid.
        float minisizeX = size / lines;
        float minisizeY = size / lines;
        float minisizeU = 1.0f / lines;
        float minisizeV = 1.0f / lines;
        int vertexCount = (lines + 1) * (lines + 1);
        float[] vertex = new float[vertexCount * 3];

        float[] texture = new float[vertexCount * 2];
        float[] texture_Left = new float[vertexCount * 2];
        float[] texture_Right = new float[vertexCount * 2];
        short[] indics = new short[vertexCount * 6];

        int countPoint = 0, countXYZ = 0, countST = 0;

        float x, y, z, s, t;
        for (int m = 0; m < lines + 1; m++) {
            for (int n = 0; n < lines + 1; n++) {
                s = n * minisizeU;
                t = m * minisizeV;
                float xd = n * minisizeX * 2 - size;
                float yd = m * minisizeY * 2 - size;
                float zd = -camera;
                x = xd;
                y = yd;
                z = zd;

                // The left eye maps s into 0 to 0.5 and the right eye into 0.5 to 1; t is the same
                // for both halves.
                texture_Left[countST] = s * 0.5f;
                texture_Right[countST] = 0.5f + s * 0.5f;
                texture[countST++] = s;

                texture_Left[countST] = t;
                texture_Right[countST] = t;
                texture[countST++] = t;

                vertex[countXYZ++] = x;
                vertex[countXYZ++] = y;
                vertex[countXYZ++] = z;
            }
        }

        // Only the positions are distorted, and texture coordinates stay on the even grid. The
        // image is therefore sampled evenly but drawn at displaced spots, which bends it.
        applyBarrelDistortion(vertexCount, vertex);

        countPoint = 0;
        for (int i = 0; i < lines; i++) {
            for (int j = 0; j < lines; j++) {
                // Two triangles per cell, (i,j+1),(i+1,j),(i,j) and (i,j+1),(i+1,j+1),(i+1,j), in
                // the opposite order from the sphere. The remaining 126 of the 726 index slots
                // stay 0 and form triangles with no area.
                indics[countPoint++] = (short) (i * (lines + 1) + (j + 1));
                indics[countPoint++] = (short) ((i + 1) * (lines + 1) + j);
                indics[countPoint++] = (short) (i * (lines + 1) + j);

                indics[countPoint++] = (short) (i * (lines + 1) + (j + 1));
                indics[countPoint++] = (short) ((i + 1) * (lines + 1) + (j + 1));
                indics[countPoint++] = (short) ((i + 1) * (lines + 1) + j);
            }
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(vertex.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = buffer.asFloatBuffer();
        mVertexBuffer.put(vertex);
        mVertexBuffer.position(0);
        buffer = ByteBuffer.allocateDirect(texture.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        mTexCoorSingleBuffer = buffer.asFloatBuffer();
        mTexCoorSingleBuffer.put(texture);
        mTexCoorSingleBuffer.position(0);

        buffer = ByteBuffer.allocateDirect(texture_Left.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        mTexCoorBufferLeft = buffer.asFloatBuffer();
        mTexCoorBufferLeft.put(texture_Left);
        mTexCoorBufferLeft.position(0);
        mTexCoordinateBuffers.put(0, mTexCoorBufferLeft);

        buffer = ByteBuffer.allocateDirect(texture_Right.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        mTexCoorBufferRight = buffer.asFloatBuffer();
        mTexCoorBufferRight.put(texture_Right);
        mTexCoorBufferRight.position(0);
        mTexCoordinateBuffers.put(1, mTexCoorBufferRight);

        buffer = ByteBuffer.allocateDirect(indics.length * 2);
        buffer.order(ByteOrder.nativeOrder());
        mIndicesBuffer = buffer.asShortBuffer();
        mIndicesBuffer.put(indics);
        mIndicesBuffer.position(0);
        mIndicesNum = indics.length;
    }

    /**
     * Overwrites x and y of each vertex in place and leaves z alone.
     */
    private void applyBarrelDistortion(int vertexCount, float[] vertexes) {
        PointF coord = new PointF();
        for (int i = 0; i < vertexCount; i++) {
            coord.set(vertexes[i * 3], vertexes[i * 3 + 1]);
            barrelDistortion(mParamA, mParamB, mParamC, coord);
            vertexes[i * 3] = coord.x * mScale;
            vertexes[i * 3 + 1] = coord.y * mScale;
        }
    }

    /**
     * The scale factor comes to 1 / |k4 + k1 r^3 + k2 r^2 + k3 r| about the centre (0,0). For the
     * edge midpoint (1,0), r = 1 and the scale is 1. For the corner (1,1), r ≈ 1.414 and the
     * polynomial ≈ 1.113, so the corner moves to about (0.898, 0.898). Corners are pulled in more
     * than edges, which gives the barrel shape.
     */
    public void barrelDistortion(double k1, double k2, double k3, PointF point) {
        double k4 = 1 - k1 - k2 - k3;
        double cx = 0;
        double cy = 0;
        double x0 = point.x;
        double y0 = point.y;
        // The origin returns early because r = 0 would make the scale 0 / 0.
        if (x0 == 0 && y0 == 0) {
            return;
        }
        x0 -= cx;
        y0 -= cy;
        double radius = Math.sqrt(x0 * x0 + y0 * y0);
        // radial scale 1 / (k4 + k1*r^3 + k2*r^2 + k3*r)
        double res = Math.abs(radius
                / ((k4 + (k1 * radius * radius * radius + k2 * radius * radius + k3 * radius)) * radius));
        double x = cx + x0 * res;
        double y = res * y0 + cy;
        point.set((float) x, (float) y);
    }
}
