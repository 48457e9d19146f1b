/*
 * Wraps a MonetProcessMgr engine as a stateful video effect processor. prepare creates and
 * initializes the engine; only after that can effects be added or removed. The surface, data size,
 * crop values and listener may arrive before the engine exists, so they are cached in fields and
 * replayed inside initProcess. Each change to the effect list or to the data size resends the
 * whole list to the first layer of the composition. stop tears down the engine and clears the size
 * and crop state but keeps the effects, which are reapplied once a new data size arrives; release
 * also drops the list, the context and the surface callback.
 */
package com.tencent.qqlive.multimedia.tvkmonet;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKEffect;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.IMonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.MonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetComposition;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetEffect;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;

import java.util.ArrayList;
import java.util.Map;

public class TVKMonetProcess implements ITVKMonetProcessInner {
    public static final String TAG = "MediaPlayerMgr[TVKMonetProcess.java]";

    /**
     * Picks video type 2 instead of 1 when initProcess starts the engine.
     */
    private boolean mUseSoftYUV = false;
    /**
     * True only after initProcess got a non-zero handler; addEffect and removeEffect throw while
     * it is false.
     */
    private boolean mInitEngine = false;
    private Context mContext;

    MonetProcessMgr mMonetImpl = null;
    /**
     * Handler returned by the engine's initProcess: -1 before the first prepare, 0 after a failed
     * init.
     */
    private long mHandler = -1;
    private ITVKMonetPreparedListener mListener = null;

    /**
     * Last data size, where 0 means unknown; initProcess builds a composition only when both sides
     * are non-zero.
     */
    private int mDataWidth = 0;
    private int mDataHeight = 0;
    /**
     * Ordered effects sent to the native layer; null until the first addEffect, and it can hold at
     * most one effect per type because addEffect replaces by type.
     */
    private ArrayList<TVKEffect> mEffectList = null;

    ITVKRenderSurface mRenderSurface;
    /**
     * Set when the surface was not ready yet, so the surface callback applies it when the surface
     * is created.
     */
    boolean mNeedSetSurface = false;

    /**
     * Cached so initProcess can resend crop values given before the engine existed; stop clears
     * it.
     */
    private IMonetProcessMgr.RenderExtraParam mRenderExtraParam = null;

    public TVKMonetProcess(Context context) {
        mContext = context;
    }

    @Override
    public boolean isInit() {
        return mInitEngine;
    }

    @Override
    public int prepare() {
        // Once init has succeeded, further calls do nothing and return 0. A failed init keeps the
        // created manager, so the next prepare retries initProcess on it.
        if (!mInitEngine){
            mInitEngine = initProcess();
        }
        return mInitEngine ? 0 : -1;
    }

    @Override
    public int prepareSTModel(Map<String, String> stModels) {
        // Returns -1 while prepare has not yet created the engine.
        return mMonetImpl != null ? mMonetImpl.prepareVision(stModels) : -1;
    }

    @Override
    public void addEffect(TVKEffect effect) throws IllegalStateException {

        if (!mInitEngine) {
            throw new IllegalStateException("Not init, Please prepare first and then add Effect!");
        }
        if (null == effect) {
            TVKLogUtil.e(TAG, "AddEffect failed, effect is null");
            return;
        }
        TVKLogUtil.i(TAG, "AddEffect type:" + effect.getEffectType());

        // Removes the first entry of the same type. The loop breaks right after the removal, so it
        // never indexes the shortened list past its new size.
        if (mEffectList != null) {
            int length = mEffectList.size();
            for (int i = 0; i < length; i++) {
                TVKEffect eff = mEffectList.get(i);
                if (eff.getEffectType() == effect.getEffectType()) {
                    mEffectList.remove(i);
                    break;
                }
            }
            // the super resolution effect goes in front of the others
            if (mEffectList.size() > 0 && effect.getEffectType() == 2) {
                // Example: with the list [color blindness, sticker], adding super resolution gives
                // [super resolution, color blindness, sticker]. Any other type is appended at the
                // end.
                ArrayList<TVKEffect> effectList = new ArrayList<>();
                effectList.addAll(mEffectList);
                mEffectList.clear();
                mEffectList.add(effect);
                mEffectList.addAll(effectList);
            } else {
                mEffectList.add(effect);
            }
        } else {
            mEffectList = new ArrayList<>();
            mEffectList.add(effect);
        }
        // The whole list is resent, not just the new effect.
        if (mMonetImpl != null) {
            updateEffect(mMonetImpl.getComposition());
        } else {
            TVKLogUtil.e(TAG, "AddEffect updateEffect failed, mMonetImpl is null");
        }
    }

    @Override
    public void removeEffect(TVKEffect effect) throws IllegalStateException {

        if (!mInitEngine) {
            throw new IllegalStateException("Not init, Please prepare first and then remove Effect!");
        }

        if (effect == null) {
            TVKLogUtil.e(TAG, "RemoveEffect failed, effect is null");
            return;
        }

        if (mEffectList == null || mEffectList.size() == 0) {
            TVKLogUtil.e(TAG, "RemoveEffect failed, EffectList is null");
            return;
        }
        TVKLogUtil.i(TAG, "RemoveEffect type:" + effect.getEffectType());
        // Entries match by reference, not by type, so a different TVKEffect instance of the same
        // type is reported as missing.
        int count = mEffectList.size();
        int i = 0;
        for (; i < count; i++) {
            TVKEffect item = mEffectList.get(i);
            if (item == effect) {
                mEffectList.remove(effect);
                break;
            }
        }
        // i reaches count only when no entry matched, because a match breaks out first.
        if (i == count) {
            TVKLogUtil.e(TAG, "RemoveEffect failed, the EffectList has not this effect:" + effect.getEffectType());
            return;
        }
        // After the last effect is removed, convertToMonetEffect returns null and a count of 0 is
        // sent.
        if (mMonetImpl != null) {
            updateEffect(mMonetImpl.getComposition());
        } else {
            TVKLogUtil.e(TAG, "RemoveEffect updateEffect failed, mMonetImpl is null");
            return;
        }
    }

    @Override
    public void setListener(ITVKMonetPreparedListener listener) {
        // Kept in a field so initProcess can hand it to a manager created later.
        mListener = listener;
        if (mMonetImpl != null) {
            mMonetImpl.setPreparedListener(mListener);
        }
    }

    @Override
    public void setRenderSurface(ITVKRenderSurface surface) {
        // Setting the same non-null surface again is ignored. A null surface always goes on to
        // detach the current one.
        if (surface != null && mRenderSurface == surface){
            TVKLogUtil.i(TAG, "setRenderSurface, is the same");
            return;
        }
        // Unregisters from the old surface so that its late onSurfaceCreated cannot apply a
        // surface that has been replaced.
        if (mRenderSurface != null) {
            mRenderSurface.removeSurfaceCallBack(mSurfaceCallback);
        }

        TVKLogUtil.i(TAG, "setRenderSurface, surface is null :" + (surface == null));
        mRenderSurface = surface;
        if (mRenderSurface != null) {
            // The surface is not ready, so it is applied later by onSurfaceCreated through the
            // callback.
            if (!mRenderSurface.isSurfaceReady()) {
                TVKLogUtil.e(TAG, "setRenderSurface, surface is not ready, so wait");
                mRenderSurface.addSurfaceCallBack(mSurfaceCallback);
                mNeedSetSurface = true;
                return;
            }
            // Without an engine the surface is only stored; initProcess applies it if it is ready
            // by then.
            if (mMonetImpl != null) {
                mRenderSurface.readyRender();
                mMonetImpl.setSurface(mRenderSurface.getRenderObject());
                mNeedSetSurface = false;
            }
        }else {
            if (mMonetImpl != null) {
                mMonetImpl.setSurface(null);
                mNeedSetSurface = false;
            }
        }

    }

    @Override
    public void updateDataSize(int nDataWidth, int nDataHeight) {
        // Rebuilds only on a change: calling twice with 1280x720 rebuilds once. Without an engine,
        // updateComposition does nothing and initProcess builds the composition later from these
        // fields.
        boolean isDiff = ((nDataWidth != mDataWidth) || (nDataHeight != mDataHeight));
        if (isDiff) {
            mDataWidth = nDataWidth;
            mDataHeight = nDataHeight;
            updateComposition();
        }
    }

    // sets the surface once a surface that was not ready gets created
    private ITVKRenderSurface.IVideoSurfaceCallBack mSurfaceCallback = new ITVKRenderSurface.IVideoSurfaceCallBack() {
        @Override
        public void onSurfaceCreated(Object surface) {
            // mNeedSetSurface stops a surface that was already applied by setRenderSurface or
            // initProcess from being applied again.
            if (mNeedSetSurface && mRenderSurface != null) {
                if (mMonetImpl != null) {
                    TVKLogUtil.i(TAG, "onSurfaceCreated, setSurface ");
                    mRenderSurface.readyRender();
                    mMonetImpl.setSurface(mRenderSurface.getRenderObject());
                    mNeedSetSurface = false;
                }
            }
        }

        @Override
        public void onSurfaceChanged(Object surface) {
        }

        @Override
        public void onSurfaceDestroy(Object surface) {
        }
    };

    @Override
    public void updateRenderExtraParam(int videoWidth, int videoHeight,
                                       int crop_left, int crop_right, int crop_top,
                                       int crop_bottom){
        // One object is reused, and each call overwrites all of its fields.
        if (mRenderExtraParam == null){
            mRenderExtraParam = new IMonetProcessMgr.RenderExtraParam();
        }
        mRenderExtraParam.mVideoWidth = videoWidth;
        mRenderExtraParam.mVideoHeight = videoHeight;

        mRenderExtraParam.mCropLeft = crop_left;
        mRenderExtraParam.mCropRight = crop_right;
        mRenderExtraParam.mCropTop = crop_top;
        mRenderExtraParam.mCropBottom = crop_bottom;

        // Without an engine the values wait in the field until initProcess.
        if (mMonetImpl != null){
            mMonetImpl.updateRenderExtraParam(mRenderExtraParam);
        }
    }

    @Override
    public Object getRenderObject() {
        return mMonetImpl != null ? mMonetImpl.getRenderObject() : null;
    }

    @Override
    public long getHandler() {
        return mHandler;
    }

    @Override
    public int getEffectsSize() {
        return mEffectList == null ? 0 : mEffectList.size();
    }

    @Override
    public void stop() {
        // Exceptions from stopping the engine are logged so the state below is still reset.
        try {
            if (mMonetImpl != null) {
                mMonetImpl.stopProcess();
                mMonetImpl = null;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "stop, has exception:" + e.toString());
        }
        // mEffectList is kept on purpose, and updateComposition reapplies it once a new size
        // arrives after the next prepare.
        mInitEngine = false;
        mDataWidth = 0 ;
        mDataHeight = 0;
        mRenderExtraParam = null;
    }

    @Override
    public void release() {
        // stop runs first, so the engine is gone before the list and the surface are dropped.
        stop();

        if (mEffectList != null) {
            mEffectList.clear();
        }
        mContext = null;
        if (mRenderSurface != null) {
            mRenderSurface.removeSurfaceCallBack(mSurfaceCallback);
            mRenderSurface = null;
        }
    }

    private boolean initProcess() {
        boolean isOk = true;

        if (mMonetImpl == null) {
            mMonetImpl = new MonetProcessMgr(mContext);
            mMonetImpl.setPreparedListener(mListener);
        }

        int videoType = mUseSoftYUV ? 2 : 1;
        mHandler = mMonetImpl.initProcess(videoType);
        // A zero handler means init failed. mMonetImpl is kept, and nothing below runs.
        if (mHandler == 0) {
            TVKLogUtil.e(TAG, "initProcess failed , handler is 0");
            isOk = false;
        } else {
            // prepareProcess runs before anything is replayed. The surface, the composition and
            // the extra parameters are then applied in that order.
            mMonetImpl.prepareProcess();
            if (mRenderSurface != null && mRenderSurface.isSurfaceReady()) {
                TVKLogUtil.i(TAG, "initProcess , setSurface");
                mRenderSurface.readyRender();
                mMonetImpl.setSurface(mRenderSurface.getRenderObject());
                mNeedSetSurface = false;
            }

            //set composition
            if (mDataWidth != 0 && mDataHeight != 0) {
                TVKLogUtil.i(TAG, "initProcess , need updateComposition");
                updateComposition();
            }

            if (mRenderExtraParam != null && mMonetImpl != null){
                mMonetImpl.updateRenderExtraParam(mRenderExtraParam);
            }

        }
        return isOk;
    }


    /**
     * Effects attach only to the first layer. Both callers check first that mEffectList is
     * non-null, which the size call below needs.
     */
    private void updateEffect(MonetComposition composition) {
        if (composition != null) {
            if (composition.getLayerSize() > 0) {
                composition.updateEffects(composition.getLayerList()[0].mLayerId,
                        mEffectList.size(), convertToMonetEffect());
            } else {
                TVKLogUtil.e(TAG, "updateEffect failed, the composition has no layer");
            }
        } else {
            TVKLogUtil.e(TAG, "updateEffect failed, MonetImpl or composition is null");
        }
    }

    /**
     * Has one element per list entry, in the same order, and an effect of unknown type gives a
     * null element. An empty list gives null instead of an empty array.
     */
    private MonetEffect[] convertToMonetEffect() {
        int length = mEffectList.size();
        if (length == 0) {
            return null;
        }

        MonetEffect[] monetEffect = new MonetEffect[length];
        for (int i = 0; i < length; i++) {
            monetEffect[i] = TVKEffectHelper.createMonetEffect(mEffectList.get(i));
        }
        return monetEffect;
    }

    /**
     * Each call builds a new default composition at the current size instead of changing the
     * existing one. Effects are attached before it is passed to the engine, so the engine receives
     * it complete.
     */
    private void updateComposition() {
        if (mMonetImpl != null) {
            mMonetImpl.updateDataSize(mDataWidth, mDataHeight);
            MonetComposition composition = new MonetComposition();
            long handler = composition.initDefault(mDataWidth, mDataHeight, 25);
            if (handler != 0) {
                if (mEffectList != null && mEffectList.size() > 0) {
                    TVKLogUtil.e(TAG, "updateComposition , need updateEffect");
                    updateEffect(composition);
                }
                mMonetImpl.updateComposition(handler, composition);
            } else {
                TVKLogUtil.e(TAG, "updateComposition failed, handler is invalid");
            }
        }
    }
}
