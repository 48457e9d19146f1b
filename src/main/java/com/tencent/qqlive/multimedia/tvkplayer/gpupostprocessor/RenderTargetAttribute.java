/*
 * Holds a render target's geometry by handing vertex, texture-coordinate and index buffer access
 * to one render command object. Subclasses create that command in generateCommand, which must run
 * before any getter or setter here, since mRenderCommand starts null and each accessor calls
 * straight into it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands.AbsCommand;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class RenderTargetAttribute {

    public enum TargetType
    {
        NONE(0),
        QUADTARGET(1);

        private final int value;

        TargetType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected TargetType mTargetType;
    protected AbsCommand mRenderCommand;

    /**
     * Package-private, so only classes in this package can subclass it; both fields stay null
     * until a subclass assigns them.
     */
    RenderTargetAttribute()
    {
    }

    public int getNumIndices()
    {
        return mRenderCommand.getNumIndices();
    }
    public void setNumIndices(int numIndices)
    {
        mRenderCommand.setNumIndices(numIndices);
    }

    public FloatBuffer getVerticesBuffer(int i)
    {
        return mRenderCommand.getVerticesBuffer(i);
    }
    public void setVerticesBuffer(int index, FloatBuffer verticesBuffer)
    {
        mRenderCommand.setVerticesBuffer(index, verticesBuffer);
    }

    public FloatBuffer getTexCoordinateBuffer(int i)
    {
        return mRenderCommand.getTexCoordinateBuffer(i);
    }
    public void setTexCoordinateBuffer(int index, FloatBuffer texCoordinateBuffer)
    {
        mRenderCommand.setTexCoordinateBuffer(index, texCoordinateBuffer);
    }

    public ShortBuffer getIndicesBuffer()
    {
        return mRenderCommand.getIndicesBuffer();
    }
    public void setIndicesBuffer(ShortBuffer indicesBuffer)
    {
        mRenderCommand.setIndicesBuffer(indicesBuffer);
    }

    /**
     * Implementations are expected to assign mRenderCommand here, because every delegating
     * accessor above depends on it being non-null.
     */
    public abstract void generateCommand();

    protected final AbsCommand getCommand()
    {
        return mRenderCommand;
    }
}
