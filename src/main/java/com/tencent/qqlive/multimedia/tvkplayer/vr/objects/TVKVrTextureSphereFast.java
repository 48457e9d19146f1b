/*
 * Builds a sphere mesh of radius 18 and draws it with a video texture. The constructor fills the
 * vertex, texture-coordinate and index buffers, then calls initShader. initShader builds the
 * program, creates an external texture and passes its id to the prepared listener. reset clears
 * the one-shot flag, so the next initShader call builds the program and texture again. render sets
 * the viewport through the director, binds the program, the attributes and the texture, and draws
 * indexed triangles. Every GL call here needs a current GL context on the calling thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.objects;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.render.TVKVrTextureRender;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirector;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TVKVrTextureSphereFast implements ITVKVrSphere {
    private static final String TAG = "MediaPlayerMgr[VRTextureSphereFAST.java]";

    /**
     * Guards initShader so that the program build and texture creation happen once until reset
     * clears it.
     */
    private boolean mInitied = false;

    /**
     * Texture target from the OES external-image extension, which GLES20 does not define. This is
     * the kind of texture a SurfaceTexture writes frames into.
     */
    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
    private int mTextureID;

    private TVKProgram mProgram;

    FloatBuffer mVertexBuffer;
    FloatBuffer mTexCoorBuffer;
    ShortBuffer mIndicesBuffer;

    private int mIndicesNum;

    private TVKVrTextureRender.TexturePrepared mPreparedListener;

    public TVKVrTextureSphereFast(float size, TVKVrTextureRender.TexturePrepared l,
            ITVKVrConfigChooser configChooser) {
        TVKLogUtil.i(TAG, "TVKVrTextureSphere Construct, " + l + "View type:" + configChooser);
        mPreparedListener = l;
        generateSphere(18.f, 75, 150);
        // Forces the flag off so the initShader call just below always does its setup work.
        mInitied = false;
        mProgram = new TVKProgram(0);
        initShader();
    }

    @Override
    public void setWidthAndHeight(int w, int h) {

    }

    @Override
    public void reset() {
        // Only clears the flag; the existing program and texture id stay until initShader runs
        // again and replaces them, notifying the listener with the new id.
        mInitied = false;
    }

    public void initShader() {
        if (mInitied == false) {
            mInitied = true;
            mProgram.build(TVKCommParams.getApplicationContext());
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mTextureID = textures[0];
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
            checkError("glBindTexture");
            // External textures cannot have mipmaps, so the minification filter has to be a
            // non-mipmap mode such as NEAREST.
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            checkError("glTexParameterf");
            // The listener is called only after the texture exists and its filters are set, so it
            // can attach the id right away.
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared(mTextureID);
            }
        }
    }

    /**
     * glGetError returns one pending error flag and clears it. The code maps that flag to text,
     * logs it at info level even when there is no error, and returns the same text; the callers in
     * this class ignore the return value.
     */
    private String checkError(String prefix) {
        String tip = "";
        int error = GLES20.glGetError();
        if (error == GLES20.GL_NO_ERROR) {
            tip = "Render No ERROR in ";
        } else if (error == GLES20.GL_INVALID_ENUM) {
            tip = "Render ERROR INVALID_ENUM in ";
        } else if (error == GLES20.GL_INVALID_VALUE) {
            tip = "Render ERROR INVALID_VALUE in ";
        } else if (error == GLES20.GL_INVALID_OPERATION) {
            tip = "Render ERROR INVALID_OPERATION in ";
        } else if (error == GLES20.GL_OUT_OF_MEMORY) {
            tip = "Render ERROR OUT_OF_MEMORY in ";
        } else {
            tip = "Unknown ERROR in ";
        }
        TVKLogUtil.i(TAG, tip + prefix);
        return tip + prefix;
    }

    @Override
    public void render(TVKDirector d, int width, int height, int idx) {
        // Runs before the director's shot call, so the director works with the per-eye size the
        // caller passes in.
        d.updateViewport(width, height);
        mProgram.use();

        int mPositionHandle = mProgram.getPositionHandle();
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        int mTextureCoordinateHandle = mProgram.getTextureCoordinateHandle();
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
                mTexCoorBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);

        // Called after use() so it runs while this sphere's program is current.
        d.shot(mProgram);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
        checkError("glBindTexture  OES");
        // Draws the whole index array, including its zero-filled tail, with unsigned 16-bit
        // indices from client memory.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesNum, GLES20.GL_UNSIGNED_SHORT,
                mIndicesBuffer);
    }

    /**
     * segNum is the number of rings from pole to pole and segSize the number of segments around.
     * For ring i and column j, theta = PI * i / segNum and phi = 2 * PI * j / segSize. Then x =
     * cos(phi) sin(theta), y = -sin(theta - PI/2) = cos(theta), and z = sin(phi) sin(theta). So i
     * = 0 is the pole at y = +r and i = segNum the pole at y = -r.
     */
    private void generateSphere(float r, int segNum, int segSize) {
        int i, j;
        float x, y, z;
        float miniSphereUnitX = 1.0f / segSize;
        float miniSphereUnitY = 1.0f / segNum;
        float miniSphereUnitU = 1.0f / segSize;
        float miniSphereUnitV = 1.0f / segNum;

        int vertexCount = (segNum + 1) * (segSize + 1);
        float[] vertexs = new float[vertexCount * 3];
        float[] textures = new float[vertexCount * 2];
        // There is room for vertexCount * 6 = 68856 indices, but the loops fill only 75 * 150 * 6
        // = 67500. The remaining 1356 entries stay 0, so the extra triangles all use vertex 0 and
        // cover no area.
        short[] indics = new short[vertexCount * 6];

        int countPoint = 0, countXYZ = 0, countST = 0;
        for (i = 0; i < segNum + 1; i++) {
            for (j = 0; j < segSize + 1; j++) {
                x = (float) (Math.cos(2 * (float) Math.PI * j * miniSphereUnitX) * Math.sin(
                        (float) Math.PI * i * miniSphereUnitY));
                y = -(float) Math.sin(-((float) Math.PI / 2) + (float) Math.PI * i * miniSphereUnitY);
                z = (float) (Math.sin(2 * (float) Math.PI * j * miniSphereUnitX) * Math.sin(
                        (float) Math.PI * i * miniSphereUnitY));

                // Texture coordinates follow the grid linearly: u = j / segSize and v = i /
                // segNum. v = 0 sits at the top pole, and column j = segSize repeats the positions
                // of j = 0 with u = 1 so the seam closes.
                textures[countST++] = j * miniSphereUnitU;
                textures[countST++] = i * miniSphereUnitV;

                vertexs[countXYZ++] = x * r;
                vertexs[countXYZ++] = y * r;
                vertexs[countXYZ++] = z * r;
            }
        }

        countPoint = 0;
        // Row stride of the vertex grid, because each ring holds segSize + 1 vertices.
        int top = segSize + 1;

        for (i = 0; i < segNum; i++) {
            for (j = 0; j < segSize; j++) {
                // Each grid cell becomes two triangles: (i,j),(i+1,j),(i,j+1) and
                // (i,j+1),(i+1,j),(i+1,j+1). Their winding decides which faces survive the face
                // culling that TVKVrRender enables, so both triangles must keep the same order.
                indics[countPoint++] = (short) (i * top + j);
                indics[countPoint++] = (short) ((i + 1) * top + j);
                indics[countPoint++] = (short) (i * top + (j + 1));

                indics[countPoint++] = (short) (i * top + (j + 1));
                indics[countPoint++] = (short) ((i + 1) * top + j);
                indics[countPoint++] = (short) ((i + 1) * top + (j + 1));
            }
        }

        // GL reads these arrays from client memory, so they go into direct buffers in native byte
        // order: 4 bytes per float and 2 per short. Each position is reset to 0 after put so GL
        // reads from the start.
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertexs.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = buffer.asFloatBuffer();
        mVertexBuffer.put(vertexs);
        mVertexBuffer.position(0);

        buffer = ByteBuffer.allocateDirect(textures.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        mTexCoorBuffer = buffer.asFloatBuffer();
        mTexCoorBuffer.put(textures);
        mTexCoorBuffer.position(0);

        buffer = ByteBuffer.allocateDirect(indics.length * 2);
        buffer.order(ByteOrder.nativeOrder());
        mIndicesBuffer = buffer.asShortBuffer();
        mIndicesBuffer.put(indics);
        mIndicesBuffer.position(0);
        mIndicesNum = indics.length;
    }

}
