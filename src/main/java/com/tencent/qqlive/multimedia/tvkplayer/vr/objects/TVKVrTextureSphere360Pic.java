/*
 * Draws a still picture over a full sphere for VR playback, used as an overlay by the 180-degree
 * video sphere. The constructor builds the mesh and calls initShader, which builds the shader
 * program and loads the picture named by the FILE_NAME config entry into a GL texture. reset only
 * clears the init flag, so the next initShader rebuilds the program and loads the picture again.
 * render does nothing while the texture id is not positive, and otherwise draws with whatever
 * depth and blend state the caller has set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.objects;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.render.TVKVrTextureRender;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirector;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TVKVrTextureSphere360Pic {
    private static final String TAG = "MediaPlayerMgr[VRTextureSphereFAST.java]";
    FloatBuffer mVertexBuffer;
    FloatBuffer mTexCoorBuffer;
    FloatBuffer mTexCoorBufferRight;
    ShortBuffer mIndicesBuffer;
    private int mTextureID;
    private int mIndicesNum;
    /**
     * Stops initShader from rebuilding the program and reloading the picture; reset clears it.
     */
    private boolean mInitied = false;
    private TVKProgram mProgram;
    /**
     * Read by initShader for the FILE_NAME entry, so it must stay non-null with a config map for
     * as long as initShader may run.
     */
    private ITVKVrConfigChooser mVRConfigChooser;

    public TVKVrTextureSphere360Pic(float pWidth, TVKVrTextureRender.TexturePrepared texturePrepared, ITVKVrConfigChooser pVRConfigChooser) {
        TVKLogUtil.i(TAG, "TVKVrTextureSphere Construct, " + texturePrepared + "View type:" + pVRConfigChooser);
        generateSphere(18F, 60, 60);
        mInitied = false;
        mVRConfigChooser = pVRConfigChooser;
        mProgram = new TVKProgram(1);
        initShader();
    }

    /**
     * Releases nothing; it only makes the next initShader call build and load again.
     */
    public void reset() {
        mInitied = false;
    }

    /**
     * Needs a current GL context, a non-null chooser and a config map holding FILE_NAME, as
     * checked by the 180-degree sphere before it creates this object.
     */
    public void initShader() {
        if (!mInitied) {
            mInitied = true;
            mProgram.build(TVKCommParams.getApplicationContext());
            // The loaded id is kept as is, and render treats an id of zero or less as no picture.
            mTextureID = TVKUtils.getTextureFromBitmap(TVKCommParams.getApplicationContext(), mVRConfigChooser.getVRConfig().getVRConfigMap().get("FILE_NAME"));
        }
    }

    /**
     * Reads one GL error flag, logs it with the operation name and returns the same text; the
     * caller here ignores the return value.
     */
    private String checkError(String op) {

        String exceptionText;
        int error = GLES20.glGetError();

        switch (error) {
            case 0:
                exceptionText = "Render No ERROR in ";
                break;
            case GLES20.GL_INVALID_ENUM:
                exceptionText = "Render ERROR INVALID_ENUM in ";
                break;
            case GLES20.GL_INVALID_VALUE:
                exceptionText = "Render ERROR INVALID_VALUE in ";
                break;
            case GLES20.GL_INVALID_OPERATION:
                exceptionText = "Render ERROR INVALID_OPERATION in ";
                break;
            case GLES20.GL_OUT_OF_MEMORY:
                exceptionText = "Render ERROR OUT_OF_MEMORY in ";
                break;
            default:
                exceptionText = "Unknown ERROR in ";
        }

        TVKLogUtil.i(TAG, exceptionText + op);
        return exceptionText + op;
    }

    public void render(TVKDirector pDirector, int pTextureID, int pISSurfaceTexture, int pViewIndex) {

        // Skips all drawing, including the director calls, while no positive texture id has been
        // loaded.
        if (mTextureID <= 0) {
            return;
        }

        pDirector.updateViewport(pTextureID, pISSurfaceTexture);
        mProgram.use();

        int positionHandle = mProgram.getPositionHandle();
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        int textureCoordinateHandle = mProgram.getTextureCoordinateHandle();
        // Both coordinate buffers hold the same values, so the choice by view index gives every
        // eye the same image.
        if (pViewIndex == 1) {
            GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoorBufferRight);
        } else {
            GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoorBuffer);
        }
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);

        pDirector.shot(mProgram);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The picture is an ordinary 2D texture, unlike the external OES texture the video sphere
        // binds.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
        checkError("glBindTexture " + " OES");

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesNum, GLES20.GL_UNSIGNED_SHORT, mIndicesBuffer);
    }

    /**
     * Builds a full sphere of radius pWidth over a (pWidthDiv+1) x (pHeightDiv+1) grid; with 60
     * and 60 that is 3721 vertices, every slot of the arrays.
     */
    private void generateSphere(float pWidth, int pWidthDiv, int pHeightDiv) {
        short WID = 0, HID = 0;
        float unitWidthDiv = 1.0f / pWidthDiv;
        float unitHeightDiv = 1.0f / pHeightDiv;
        float[] vertices;
        float[] textureCoor;
        float[] textureCoorRight;
        short[] indices;
        //球体顶点个数的确定
        WID = (short) (pWidthDiv + 1);
        HID = (short) (pHeightDiv + 1);
        vertices = new float[3 * WID * HID];
        textureCoor = new float[2 * WID * HID];
        textureCoorRight = new float[2 * WID * HID];
        indices = new short[6 * WID * HID];
        float xPos, yPos, zPos;
        int index = 0;
        int vertexIndex = 0;
        int indexIndices = 0;
        int u = 0, v = 0;
        float xTexCoor, yTexCoor;

        // The first and last columns, v = 0 and v = pHeightDiv, fall at the same positions, giving
        // the seam two copies with s = 0 and s = 1.
        for (u = 0; u < pWidthDiv + 1; ++u) {
            for (v = 0; v < pHeightDiv + 1; ++v) {
                xPos = (float) (Math.cos(3.1415926f * 2 * v * unitHeightDiv)
                        * Math.sin(3.1415926f * u * unitWidthDiv));
                yPos = -(float) (Math.sin(3.1415926f * u * unitWidthDiv
                        + (-1.5707964f)));
                zPos = (float) (Math.sin(3.1415926f * 2 * v * unitHeightDiv)
                        * Math.sin(3.1415926f * u * unitWidthDiv));

                vertices[vertexIndex++] = xPos * pWidth;
                vertices[vertexIndex++] = yPos * pWidth;
                vertices[vertexIndex++] = zPos * pWidth;

                // s = v/pHeightDiv and t = u/pWidthDiv map the whole image once around the sphere;
                // for example v = 30 gives s = 0.5, the far side.
                xTexCoor = 0 + v * unitHeightDiv;
                yTexCoor = 0 + u * unitWidthDiv;
                textureCoor[index] = xTexCoor;
                textureCoorRight[index++] = xTexCoor;
                textureCoor[index] = yTexCoor;
                textureCoorRight[index++] = yTexCoor;

            }
        }
        short tempIndex = 0;
        // Row length is the full column count, 61; the largest index is 60*61 + 60 = 3720, which
        // fits in a short.
        WID = (short) (pHeightDiv + 1);
        for (short i = 0; i < pWidthDiv; ++i) {
            for (short j = 0; j < pHeightDiv; ++j) {
                tempIndex = (short) (i * WID + j);
                indices[indexIndices++] = tempIndex;
                tempIndex = (short) ((i + 1) * WID + j);
                indices[indexIndices++] = tempIndex;
                tempIndex = (short) (i * WID + j + 1);
                indices[indexIndices++] = tempIndex;
                tempIndex = (short) (i * WID + j + 1);
                indices[indexIndices++] = tempIndex;
                tempIndex = (short) ((i + 1) * WID + j);
                indices[indexIndices++] = tempIndex;
                tempIndex = (short) ((i + 1) * WID + j + 1);
                indices[indexIndices++] = tempIndex;
            }
        }
        // GL reads these arrays from native memory during the draw, so they are direct, in native
        // byte order, and rewound to position 0.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        ByteBuffer td = ByteBuffer.allocateDirect(textureCoor.length * 4);
        td.order(ByteOrder.nativeOrder());
        mTexCoorBuffer = td.asFloatBuffer();
        mTexCoorBuffer.put(textureCoor);
        mTexCoorBuffer.position(0);

        ByteBuffer tdr = ByteBuffer.allocateDirect(textureCoorRight.length * 4);
        tdr.order(ByteOrder.nativeOrder());
        mTexCoorBufferRight = tdr.asFloatBuffer();
        mTexCoorBufferRight.put(textureCoorRight);
        mTexCoorBufferRight.position(0);

        ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2);
        ib.order(ByteOrder.nativeOrder());
        mIndicesBuffer = ib.asShortBuffer();
        mIndicesBuffer.put(indices);
        mIndicesBuffer.position(0);

        // 60 x 60 x 6 = 21600 entries are written; the other 726 stay zero, point at vertex 0 and
        // form zero-area triangles.
        mIndicesNum = indices.length;
    }
}
