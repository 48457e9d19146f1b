/*
 * Turns a quad given in 0..1 screen coordinates into a GPU draw command. setQuadLayout stores the
 * layout, derives a vertically mirrored shade layout, converts both to -1..1 render coordinates
 * and marks the target dirty. generateCommand then, only when dirty, builds a new GeneralCommand
 * from one of the two render layouts and a matching texture table. isForBitmap picks the pair but
 * does not mark the target dirty, so a change made after a build only takes effect after the next
 * layout change.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import android.graphics.PointF;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands.AbsCommand;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands.GeneralCommand;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class QuadTargetAttribute extends RenderTargetAttribute {

    private static final float[] VERTEX = new float[]{ 1.0f, 1.0f, -1.0f, 1.0f, -1.0f,-1.0f, 1.0f,-1.0f };
    private static final float[] VERTEX_LEFT = new float[]{ 0.0f, 1.0f, -1.0f, 1.0f, -1.0f,-1.0f, 0.0f,-1.0f };
    private static final float[] VERTEX_RIGHT = new float[]{ 1.0f, 1.0f,0.0f, 1.0f, 0.0f,-1.0f, 1.0f,-1.0f };
    /**
     * Two triangles over the corners in the order top_right, top_left, bottom_left, bottom_right:
     * (0,1,2) and (0,2,3).
     */
    private static final short[] VERTEX_INDEX = new short[]{ 0, 1, 2, 0, 2, 3 };

    /**
     * Texture coordinates per corner in that same order; the FLIP table puts t = 1 at the top
     * corners, while TEX_VERTEX puts t = 0 there.
     */
    private static final float[] TEX_VERTEX_FLIP = new float[]{ 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };
    private static final float[] TEX_VERTEX = new float[]{ 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f };
    /**
     * Static, so all instances share it: generateCommand sets it just before
     * generateQuadFromLayout reads it.
     */
    private static float[] mTexVertex;

    /**
     * Called with a QuadPoint argument, equals compares the four corners by value; it is an
     * overload, so Object-typed calls and collections still use identity.
     */
    public static class QuadPoint
    {
        public PointF top_right = new PointF();
        public PointF top_left = new PointF();
        public PointF bottom_left = new PointF();
        public PointF bottom_right = new PointF();

        public boolean equals(QuadPoint right)
        {
            return right==this ||(right!=null && right.top_right.equals(top_right)
                    && right.top_left.equals(top_left)
                    && right.bottom_left.equals(bottom_left)
                    && right.bottom_right.equals(bottom_right));
        }
    }
    /**
     * Stored by reference, so a later change to the caller's object also changes what the equality
     * check in setQuadLayout compares against.
     */
    private QuadPoint mScreenLayout;

    /**
     * mScreenLayout in render space (x and y in -1..1, y up), used when mIsBitmapType is true.
     */
    private QuadPoint mRenderLayout;

    //屏幕左下角为原点，右上角为正的坐标系
    private QuadPoint mShadeScreenLayout;

    /**
     * Render-space form of the shade layout, used when mIsBitmapType is false.
     */
    private QuadPoint mShadeRenderLayout;

    /**
     * Set by each layout change and cleared after a build.
     */
    private boolean mNeedUpdate = false;

    /**
     * Starts true; isForBitmap stores the inverse of its argument.
     */
    private boolean mIsBitmapType = true;


    public QuadTargetAttribute() {
        mTargetType = TargetType.QUADTARGET;
    }

    // Layout in screen coordinates (0..1, origin top-left)
    public void setQuadLayout(QuadPoint quadLayout){
        // An equal layout skips the recompute and leaves mNeedUpdate as it is, so a change not yet
        // built is still built by generateCommand. quadLayout must not be null.
        if (mScreenLayout != null && mScreenLayout.equals(quadLayout) ){
            return;
        }
        mScreenLayout = quadLayout;

        // The shade layout must be built before the conversions below, which read it.
        initShadeScreenLayout(mScreenLayout);

        mRenderLayout = new QuadPoint();
        mRenderLayout.top_left = window2renderCoord(mScreenLayout.top_left);
        mRenderLayout.top_right = window2renderCoord(mScreenLayout.top_right);
        mRenderLayout.bottom_left = window2renderCoord(mScreenLayout.bottom_left);
        mRenderLayout.bottom_right = window2renderCoord(mScreenLayout.bottom_right);

        mShadeRenderLayout = new QuadPoint();
        mShadeRenderLayout.top_left = window2renderCoord(mShadeScreenLayout.top_left);
        mShadeRenderLayout.top_right = window2renderCoord(mShadeScreenLayout.top_right);
        mShadeRenderLayout.bottom_left = window2renderCoord(mShadeScreenLayout.bottom_left);
        mShadeRenderLayout.bottom_right = window2renderCoord(mShadeScreenLayout.bottom_right);
        mNeedUpdate = true;
        return ;
    }

    /**
     * true selects the shade layout with TEX_VERTEX; false selects the plain render layout with
     * TEX_VERTEX_FLIP.
     */
    public void isForBitmap(boolean val) {
        if(val) {
            mIsBitmapType = false;
        } else {
            mIsBitmapType = true;
        }
    }

    /**
     * x' = 2x - 1 and y' = 1 - 2y: (0,0) maps to (-1,1), (1,1) to (1,-1), and (0.25,0.1) to
     * (-0.5,0.8).
     */
    private PointF window2renderCoord(PointF point)
    {
        return new PointF(2*point.x-1.0f, -2*point.y + 1.0f);
    }

    /**
     * Without a setQuadLayout since the last build, mNeedUpdate is false and mRenderCommand keeps
     * whatever it already held.
     */
    @Override
    public void generateCommand() {
        if (mNeedUpdate){
            mRenderCommand = new GeneralCommand();
            if (mIsBitmapType) {
                mTexVertex = TEX_VERTEX_FLIP;
                generateQuadFromLayout(mRenderCommand, mRenderLayout);
            } else {
                mTexVertex = TEX_VERTEX;
                generateQuadFromLayout(mRenderCommand, mShadeRenderLayout);
            }
            mNeedUpdate = false;
        }

    }

    /**
     * Corners are written top_right, top_left, bottom_left, bottom_right to match VERTEX_INDEX and
     * the texture tables. The same coordinates fill vertex slots 0, 1 and 2, and one texture
     * buffer is shared by all three slots.
     */
    private static void generateQuadFromLayout(AbsCommand command, QuadPoint layout){
        float coords[] = new float[8];
        coords[0] = layout.top_right.x; coords[1] = layout.top_right.y;
        coords[2] = layout.top_left.x; coords[3] = layout.top_left.y;
        coords[4] = layout.bottom_left.x; coords[5] = layout.bottom_left.y;
        coords[6] = layout.bottom_right.x; coords[7] = layout.bottom_right.y;

        // A direct buffer in native byte order, 4 bytes per float (8 floats, 32 bytes); the
        // position is reset to 0 after put so the reader starts at the first element.
        FloatBuffer vertex_floatBuf = ByteBuffer.allocateDirect(coords.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer().put(coords);
        ((Buffer) vertex_floatBuf).position(0);

        FloatBuffer vertex_left_floatBuf = ByteBuffer.allocateDirect(coords.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer().put(coords);
        ((Buffer) vertex_left_floatBuf).position(0);

        FloatBuffer vertex_right_floatBuf = ByteBuffer.allocateDirect(coords.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer().put(coords);
        ((Buffer) vertex_right_floatBuf).position(0);

        ShortBuffer index_shortBuf = ByteBuffer.allocateDirect(VERTEX_INDEX.length * 2).order(
                ByteOrder.nativeOrder()).asShortBuffer().put(VERTEX_INDEX);
        ((Buffer) index_shortBuf).position(0);

        FloatBuffer tex_floatBuf = ByteBuffer.allocateDirect(mTexVertex.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer().put(mTexVertex);
        ((Buffer) tex_floatBuf).position(0);

        command.setVerticesBuffer(0, vertex_floatBuf);
        command.setVerticesBuffer(1, vertex_left_floatBuf);
        command.setVerticesBuffer(2, vertex_right_floatBuf);
        command.setTexCoordinateBuffer(0, tex_floatBuf);
        command.setTexCoordinateBuffer(1, tex_floatBuf);
        command.setTexCoordinateBuffer(2, tex_floatBuf);
        command.setIndicesBuffer(index_shortBuf);
        command.setNumIndices(VERTEX_INDEX.length);
    }

    /**
     * Mirrors vertically: each corner keeps its x and takes 1 minus the y of the opposite corner
     * on the same side. With top y 0.1 and bottom y 0.6, the shade top becomes 0.4 and the bottom
     * 0.9, so top stays above bottom.
     */
    private void initShadeScreenLayout(QuadPoint quadPoint){
        mShadeScreenLayout = new QuadPoint();
        mShadeScreenLayout.top_left = new PointF(quadPoint.top_left.x, 1-quadPoint.bottom_left.y);
        mShadeScreenLayout.top_right = new PointF(quadPoint.top_right.x, 1-quadPoint.bottom_right.y);
        mShadeScreenLayout.bottom_left = new PointF(quadPoint.bottom_left.x, 1-quadPoint.top_left.y);
        mShadeScreenLayout.bottom_right = new PointF(quadPoint.bottom_right.x, 1-quadPoint.top_right.y);
    }

}
