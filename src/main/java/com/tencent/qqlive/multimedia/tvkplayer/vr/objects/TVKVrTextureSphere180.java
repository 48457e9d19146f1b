/*
 * Draws video frames onto the front half of a sphere for VR playback, optionally with a picture
 * sphere drawn over them. The constructor builds the mesh once and then calls initShader, which
 * builds the shader program, creates an external OES texture and reports its id to the
 * TexturePrepared listener; all of this is GL work, so construction needs a current GL context.
 * render binds that texture and draws, choosing one half of a side-by-side frame by view index.
 * reset clears the init flag so the next initShader rebuilds the GL objects, and the overlay
 * sphere, if any, goes through the same calls.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.objects;

import android.opengl.GLES20;
import android.text.TextUtils;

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

public class TVKVrTextureSphere180 implements ITVKVrSphere {
    private static final String TAG = "MediaPlayerMgr[TVKVrTextureSphere180.java]";
    /**
     * Texture target for external OES textures, the same value as
     * GLES11Ext.GL_TEXTURE_EXTERNAL_OES; the video texture is bound here, not to GL_TEXTURE_2D.
     */
    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
    FloatBuffer mVertexBuffer;
    /**
     * Texture coordinates for every view index except 1; they read the right half of the frame,
     * with s from 0.5 to 1.0.
     */
    FloatBuffer mTexCoorBuffer;
    /**
     * Texture coordinates for view index 1; they read the left half of the frame, with s from 0 to
     * 0.5.
     */
    FloatBuffer mTexCoorBufferRight;
    ShortBuffer mIndicesBuffer;
    private int mTextureID;
    private int mIndicesNum;
    /**
     * Stops initShader from rebuilding the program and texture on every call; reset clears it.
     */
    private boolean mInitied = false;
    private TVKProgram mProgram;
    private TVKVrTextureRender.TexturePrepared mPreparedListener;

    /**
     * Picture sphere drawn after the video, or null when the config does not ask for one.
     */
    private TVKVrTextureSphere360Pic mSpherePicture;


    public TVKVrTextureSphere180(float pWidth, TVKVrTextureRender.TexturePrepared texturePrepared, ITVKVrConfigChooser pVRConfigChooser) {
        TVKLogUtil.i(TAG, "TVKVrTextureSphere Construct, " + texturePrepared + "View type:" + pVRConfigChooser);
        mPreparedListener = texturePrepared;
        generateSphere(18f, 60, 60);
        mInitied = false;
        mProgram = new TVKProgram(0);
        initShader();

        // The overlay is built only when every link of the config chain is non-null, VR_MODE
        // equals 3D_MODE and FILE_NAME is non-empty; the overlay reads FILE_NAME when it loads its
        // texture, so this check is what makes that lookup meaningful.
        if (pVRConfigChooser != null && pVRConfigChooser.getVRConfig() != null && pVRConfigChooser.getVRConfig().getVRConfigMap() != null && pVRConfigChooser.getVRConfig().getVRConfigMap().containsKey("VR_MODE") && pVRConfigChooser.getVRConfig().getVRConfigMap().get("VR_MODE").equals("3D_MODE") && !TextUtils.isEmpty(pVRConfigChooser.getVRConfig().getVRConfigMap().get("FILE_NAME"))) {

            mSpherePicture = new TVKVrTextureSphere360Pic(1.0f, mPreparedListener, pVRConfigChooser);
        } else {
            mSpherePicture = null;
        }
    }

    @Override
    public void reset() {
        // This clears the flag and resets the overlay sphere. The next initShader call rebuilds the
        // program, generates a new texture id and reports it to the listener again, and rebuilds
        // the overlay.
        mInitied = false;
        if (mSpherePicture != null) {
            mSpherePicture.reset();
        }
    }

    /**
     * Builds the program and the OES texture at most once per init flag, then always passes the
     * call on to the overlay, which has a flag of its own.
     */
    public void initShader() {
        if (!mInitied) {
            mInitied = true;
            mProgram.build(TVKCommParams.getApplicationContext());

            int[] setTexUnit = new int[1];
            //创建纹理
            GLES20.glGenTextures(1, setTexUnit, 0);
            mTextureID = setTexUnit[0];
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
            checkError("glBindTexture");
            // External textures have no mipmaps, so the minifying filter must be NEAREST or
            // LINEAR, and CLAMP_TO_EDGE is the only wrap mode they accept.
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            checkError("glTexParameterf");

            // The listener gets a new id each time the texture is created, including after reset.
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared(mTextureID);
            }
        }
        if (mSpherePicture != null) {
            mSpherePicture.initShader();
        }
    }

    /**
     * Reads one GL error flag, logs it with the operation name and returns the same text; every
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

    /**
     * Depth test and blending stay on for both this draw and the overlay's draw, and are switched
     * off only after both.
     */
    @Override
    public void render(TVKDirector pDirector, int pTextureID, int pISSurfaceTexture, int pViewIndex) {

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // pTextureID and pISSurfaceTexture go only to the director; the draw below binds this
        // sphere's own mTextureID.
        pDirector.updateViewport(pTextureID, pISSurfaceTexture);
        mProgram.use();

        int positionHandle = mProgram.getPositionHandle();
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        int textureCoordinateHandle = mProgram.getTextureCoordinateHandle();
        // With a side-by-side frame, view index 1 samples the left half and every other index the
        // right half.
        if (pViewIndex == 1) {
            GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoorBufferRight);
        } else {
            GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoorBuffer);
        }
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);

        // The director receives the program after it is in use and the attributes are set, just
        // before the texture bind and draw.
        pDirector.shot(mProgram);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
        checkError("glBindTexture " + " OES");

        // Draws mIndicesNum indices, which is the full length of the index array.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesNum, GLES20.GL_UNSIGNED_SHORT, mIndicesBuffer);

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Drawn after the video with the same blend and depth state, so the picture lands on top
        // where it passes the depth test.
        if (mSpherePicture != null) {
            mSpherePicture.render(pDirector, pTextureID, pISSurfaceTexture, pViewIndex);
        }

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void setWidthAndHeight(int pWidth, int pHeight) {
    }

    /**
     * Builds a sphere of radius pWidth split into pWidthDiv latitude steps and pHeightDiv
     * longitude steps, but fills only the longitude band from a quarter to three quarters of the
     * way round, which is a 180-degree half sphere.
     */
    private void generateSphere(float pWidth, int pWidthDiv, int pHeightDiv) {
        short WID = 0, HID = 0;
        float unitWidthDiv = 1.0f / pWidthDiv;
        float unitHeightDiv = 1.0f / pHeightDiv;
        float[] vertices;
        float[] textureCoor;
        float[] textureCoorRight;
        short[] indices;
        WID = (short) (pWidthDiv + 1);
        HID = (short) (pHeightDiv + 1);
        // Sized for the full (pWidthDiv+1) x (pHeightDiv+1) grid; with 60 and 60 that is 3721
        // slots, of which only 61 x 31 = 1891 vertices are written and the rest stay zero.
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
        // the 180-degree band covers the middle half of the longitude divisions
        int cutLeftWidthDivL = pHeightDiv / 4;
        // With pHeightDiv = 60 this gives v from 15 to 45 inclusive, 31 columns, so the azimuth
        // runs from pi/2 to 3pi/2.
        int cutRightWidthDivL = pHeightDiv * 3 / 4;

        for (u = 0; u < pWidthDiv + 1; ++u) {
            for (v = cutLeftWidthDivL; v < cutRightWidthDivL + 1; ++v) {

                // u gives the polar angle pi*u/pWidthDiv and v the azimuth 2pi*v/pHeightDiv; x and
                // z lie on the horizontal circle scaled by sin of the polar angle.
                xPos = (float) (Math.cos(3.1415926f * 2 * v * unitHeightDiv)
                        * Math.sin(3.1415926f * u * unitWidthDiv));
                // -sin(a - pi/2) equals cos(a), so y goes from 1 at u = 0 down to -1 at u =
                // pWidthDiv.
                yPos = -(float) (Math.sin(3.1415926f * u * unitWidthDiv
                        + (-1.5707964f)));
                zPos = (float) (Math.sin(3.1415926f * 2 * v * unitHeightDiv)
                        * Math.sin(3.1415926f * u * unitWidthDiv));

                if (v >= cutLeftWidthDivL && v <= cutRightWidthDivL) {
                    // The offset makes s start at 0.5; at v = 45, s = 0.5 + 30/60 = 1.0, and t =
                    // u/pWidthDiv runs from 0 to 1 top to bottom.
                    xTexCoor = 0.5f + (v - cutLeftWidthDivL) * unitHeightDiv;
                    yTexCoor = 0.0f + u * unitWidthDiv;
                    textureCoor[index] = xTexCoor;

                    // The same column offset without the 0.5 gives the left-half range, from 0 at
                    // v = 15 to 0.5 at v = 45.
                    xTexCoor = 0 + (v - cutLeftWidthDivL) * unitHeightDiv;
                    textureCoorRight[index++] = xTexCoor;

                    textureCoor[index] = yTexCoor;
                    textureCoorRight[index++] = yTexCoor;
                } else {
                    xTexCoor = 0.5f;
                    yTexCoor = 0.5f;
                    textureCoor[index] = xTexCoor;
                    textureCoorRight[index++] = 0;
                    textureCoor[index] = yTexCoor;
                    textureCoorRight[index++] = 0;
                }
                vertices[vertexIndex++] = xPos * pWidth;
                vertices[vertexIndex++] = yPos * pWidth;
                vertices[vertexIndex++] = zPos * pWidth;
            }
        }
        short tempIndex = 0;
        // The row length becomes the 31 columns actually written per u, so index math matches the
        // packed vertex order rather than the full-grid size.
        WID = (short) (pHeightDiv / 2 + 1);
        for (short i = 0; i < pWidthDiv; ++i) {
            for (short j = 0; j < pHeightDiv / 2; ++j) {
                // Each quad is two triangles: (i,j), (i+1,j), (i,j+1) and (i,j+1), (i+1,j),
                // (i+1,j+1); the largest index is 60*31 + 30 = 1890, the last vertex written, well
                // inside the short range.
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

        // Only 60 x 30 x 6 = 10800 of the 22326 entries are written; the zero-filled rest all
        // point at vertex 0 and form zero-area triangles.
        mIndicesNum = indices.length;
    }
}
