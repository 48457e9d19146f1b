package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * What a render target draws: its vertices and texture coordinates per view (0: the whole
 * picture, 1 and 2: the left and right eye), and the triangle indices into them.
 */
public abstract class AbsCommand {

    public static final int VIEW_COUNT = 3;

    protected final FloatBuffer[] mVertices = new FloatBuffer[VIEW_COUNT];
    protected final FloatBuffer[] mTexCoordinates = new FloatBuffer[VIEW_COUNT];
    protected ShortBuffer mIndices;
    protected int mNumIndices;

    public void setVerticesBuffer(int view, FloatBuffer buffer) {
        mVertices[view] = buffer;
    }

    public FloatBuffer getVerticesBuffer(int view) {
        return mVertices[view];
    }

    public void setTexCoordinateBuffer(int view, FloatBuffer buffer) {
        mTexCoordinates[view] = buffer;
    }

    public FloatBuffer getTexCoordinateBuffer(int view) {
        return mTexCoordinates[view];
    }

    public void setIndicesBuffer(ShortBuffer buffer) {
        mIndices = buffer;
    }

    public ShortBuffer getIndicesBuffer() {
        return mIndices;
    }

    public void setNumIndices(int numIndices) {
        mNumIndices = numIndices;
    }

    public int getNumIndices() {
        return mNumIndices;
    }

    /** Draws view's triangles with the bound program, whose attributes are at the given locations. */
    public abstract void draw(int view, int positionHandle, int texCoordHandle);
}
