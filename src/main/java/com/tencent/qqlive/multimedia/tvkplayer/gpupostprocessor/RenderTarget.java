/*
 * Tracks one render target through a three-state cycle. loadAttribute, accepted only while
 * PREPARING, stores an attribute, builds its command and moves to READY; commit moves READY to
 * RENDERING; renderFinish returns to PREPARING. The target also carries a filter type, a pixel
 * buffer index and an optional bitmap, and exposes the attribute's command through
 * getRenderCommand.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands.AbsCommand;

public class RenderTarget {

    private static final String TAG = "MediaPlayerMgr[RenderTarget.java]";
    /**
     * Static counter shared by all instances, incremented once in every constructor.
     */
    private static int TARGET_ID = 0;

    private int mPixelBufferIndex;

    private RenderTargetAttribute mRenderAttribute;
    private TargetState mTargetState = TargetState.TARGTE_STATE_PREPARING;
    private boolean targetHasAttr = false;
    private TargetType mTargetType = TargetType.VIDEO_TARGET;

    private TVKPostProcessorParameters.FilterType mGPUFilterType;
    private Bitmap mBitmapDrawable = null;

    public enum TargetType{
        VIDEO_TARGET,
        BITMAP_TARGTE,
    }

    public enum TargetState{
        TARGTE_STATE_PREPARING,
        TARGTE_STATE_READY,
        TARGTE_STATE_RENDERING,
    }


    public RenderTarget() {
        TARGET_ID ++;
        mGPUFilterType = TVKPostProcessorParameters.FilterType.NONE;
        mTargetState = TargetState.TARGTE_STATE_PREPARING;
        mTargetType = TargetType.VIDEO_TARGET;
    }

    /**
     * Calls generateCommand right away, so the attribute's layout must already be set. In READY or
     * RENDERING the call is ignored apart from a log line.
     */
    public void loadAttribute(Context context, RenderTargetAttribute attri){
        if(mTargetState != TargetState.TARGTE_STATE_PREPARING){
            TVKLogUtil.i(TAG,"Target cannot be changed for now, " +
                    "target state: " + mTargetState);
            return;
        }
        mRenderAttribute = attri;
        mRenderAttribute.generateCommand();
        mTargetState = TargetState.TARGTE_STATE_READY;
        targetHasAttr = true;
    }

    public void commit(){
        // Blocks unless the state is READY and an attribute has been loaded.
        // targetHasAttr is never cleared.
        if(mTargetState != TargetState.TARGTE_STATE_READY || targetHasAttr != true){
            TVKLogUtil.i(TAG, "Target  not ready, " +
                    "target state:" + mTargetState + "target has attribute: " + targetHasAttr);
            return;
        }
        mTargetState = TargetState.TARGTE_STATE_RENDERING;
    }

    /**
     * Runs from any state and keeps the attribute, but because commit needs READY, each new cycle
     * needs another loadAttribute before commit.
     */
    public void renderFinish(){
        mTargetState = TargetState.TARGTE_STATE_PREPARING;
    }


    public void setGPUFilterType(TVKPostProcessorParameters.FilterType type){
        mGPUFilterType = type;
    }

    public void setTargetType(TargetType type){
        mTargetType = type;
    }

    public void setPixelBuffer(int ind){
        mPixelBufferIndex = ind;
    }

    public int getPixelBufferIndex(){
        return mPixelBufferIndex;
    }

    public int getTargetId(){
        return TARGET_ID;
    }

    public TargetType getTargetType(){
        return mTargetType;
    }

    public TVKPostProcessorParameters.FilterType getGPUFilterType(){
        return mGPUFilterType;
    }

    /**
     * Needs a prior loadAttribute, since mRenderAttribute starts null.
     */
    public final AbsCommand getRenderCommand(){
        return mRenderAttribute.getCommand();
    }

    /**
     * Also switches the type to BITMAP_TARGTE; only setTargetType switches it back.
     */
    public void uploadBitmap(Bitmap bitmap){
        mBitmapDrawable = bitmap;
        mTargetType = TargetType.BITMAP_TARGTE;
    }

    public Bitmap getBitmap(){
        return mBitmapDrawable;
    }

}
