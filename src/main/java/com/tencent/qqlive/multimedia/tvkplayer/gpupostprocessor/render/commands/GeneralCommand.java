package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands;

import android.opengl.GLES20;

/** Draws a target as indexed triangles: 2D positions and 2D texture coordinates. */
public class GeneralCommand extends AbsCommand {

    @Override
    public void draw(int view, int positionHandle, int texCoordHandle) {
        if (mVertices[view] == null || mTexCoordinates[view] == null || mIndices == null || mNumIndices <= 0) {
            return;
        }
        mVertices[view].position(0);
        mTexCoordinates[view].position(0);
        mIndices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertices[view]);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoordinates[view]);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mNumIndices, GLES20.GL_UNSIGNED_SHORT, mIndices);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }
}
