/*
 * Runs a fixed chain of four filters: skin mask, two bilateral passes and a composite, through the
 * group's framebuffers. render walks the merged list; every stage but the last draws into
 * framebuffer i, whose texture becomes the next stage's input. The first bilateral pass reads the
 * original frame rather than the mask output. The last stage, a three-input filter, takes the
 * original, the mask and the smoothed image.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

import java.nio.FloatBuffer;

public class SimpleBeautifyFilterGroup extends FilterGroup {

    public SimpleBeautifyFilterGroup(IVEConfigChooser mVEConfigChooser) {
        super(mVEConfigChooser, null);

        addFilter(new SkinMaskFilter(mVEConfigChooser));
        // radius 4, horizontal then vertical pass
        addFilter(new BilateralFilter(4.0f, 0));
        addFilter(new BilateralFilter(4.0f, 1));
        addFilter(new CompBeautifyFilter(mVEConfigChooser));
    }

    @Override
    public void render(int textureId, int screenWidth, int screenHeight, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        // Framebuffers and the merged list must exist first; until then nothing is drawn.
        if ((mFrameBuffers == null) || (mFrameBufferTextures == null) || (mMergedFilters == null)) {
            return;
        }
        int size = mMergedFilters.size();
        int previousTexture = textureId;
        // True until the first bilateral pass runs, so that pass can be given the original frame.
        boolean backOffsetRadius = true;

        for (int i = 0; i < size; i++) {
            final VideoFilter filter = mMergedFilters.get(i);
            final boolean isNotLast = i < size - 1;
            // The last stage binds nothing; the previous stage already rebound mDefaultFBO, so the
            // composite draws there.
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
                GLES20.glClearColor(0, 0, 0, 0);
            }
            if (i == 0) {
                // Only the first stage gets the caller's cube and texture buffers; later stages
                // use the group's own.
                filter.render(previousTexture, mScreenWidth, mScreenHeight, cubeBuffer, textureBuffer);
            } else if (i == size - 1) {
                ((ThreeInputFilter)filter).setInputTexture(textureId, mFrameBufferTextures[0]);
                // The composite gets the original frame plus mFrameBufferTextures[0], the skin
                // mask output; index 0 holds only for this filter order. With four filters
                // the size is even, so the flip coordinates are used.
                filter.render(previousTexture, mScreenWidth, mScreenHeight, mGLCubeBuffer, (size % 2 == 0) ? mGLTextureFlipBuffer : mGLTextureBuffer);
            } else if (filter instanceof BilateralFilter) {
                // The first bilateral pass smooths the original frame, not the mask in
                // previousTexture; the second smooths the first pass's output.
                if (backOffsetRadius) {
                    backOffsetRadius = false;
                    filter.render(textureId, mScreenWidth, mScreenHeight, mGLCubeBuffer, mGLTextureBuffer);
                } else {
                    filter.render(previousTexture, mScreenWidth, mScreenHeight, mGLCubeBuffer, mGLTextureBuffer);
                }
            } else {
                filter.render(previousTexture, mScreenWidth, mScreenHeight, mGLCubeBuffer, mGLTextureBuffer);
            }
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mDefaultFBO);
                // Stage i's output feeds stage i+1, so the composite's previousTexture is
                // mFrameBufferTextures[2], the second bilateral pass.
                previousTexture = mFrameBufferTextures[i];
            }
        }
    }
}
