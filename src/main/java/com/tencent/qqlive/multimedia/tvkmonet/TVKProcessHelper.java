/*
 * Static entry points that turn color blindness and super resolution on or off on a player's
 * effect processor. Each effect kind is held as one shared TVKEffect in a static field and reused
 * across calls and players. This matters because removeEffect matches by instance, so it can find
 * what addEffect stored. Exceptions, including the IllegalStateException thrown before the
 * processor is initialized, are caught and logged as warnings.
 */
package com.tencent.qqlive.multimedia.tvkmonet;

import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcess;
import com.tencent.qqlive.multimedia.tvkmonet.api.TVKEffect;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;

public class TVKProcessHelper {

    private static final String TAG = "TVKProcessHelper";

    /**
     * Created on first use; its parameters are replaced on each later switch.
     */
    private static TVKEffect mColorBlindEffect = null;
    private static TVKEffect mSuperResolutionEffect = null;
    private static TVKEffect mSTEffect = null;

    public static void switchColorBlind(ITVKMediaPlayer player, String colorBlindMode) {
        if (TextUtils.isEmpty(colorBlindMode)){
            TVKLogUtil.e(TAG, "Monet ### switchColorBlind failed, colorBlindMode is null");
            return;
        }

        TVKLogUtil.i(TAG, "Monet ### switchColorBlind ,colorBlindMode:" + colorBlindMode);
        try {
            ITVKMonetProcess tvkProcess = player.getProcess();
            if (tvkProcess == null) {
                TVKLogUtil.e(TAG, "Monet ### switchColorBlind ,process is null");
                return;
            }

            // "DEFAULT" turns the effect off. If no effect was created yet, removeEffect gets null
            // and only logs.
            if (colorBlindMode.equals("DEFAULT")){
                tvkProcess.removeEffect(mColorBlindEffect);
            } else {
                // prepare must come before addEffect, which throws until the engine is
                // initialized; once initialized, prepare returns at once.
                tvkProcess.prepare();

                if (null == mColorBlindEffect) {
                    mColorBlindEffect = new TVKEffect(1);
                }
                TVKEffect.TVKColorBlindnessParam colorBlindParam =
                        new TVKEffect.TVKColorBlindnessParam(colorBlindMode);

                // The same instance is changed and added again, and addEffect replaces the old
                // entry of the same type.
                mColorBlindEffect.setEffectParam(colorBlindParam);
                tvkProcess.addEffect(mColorBlindEffect);
            }
        } catch (Exception e) {
            TVKLogUtil.w(TAG, "Monet ### switchColorBlind, has exception:" + e.toString());
        }
    }

    public static void openSuperResolution(ITVKMediaPlayer player, String modePath) {
        TVKLogUtil.i(TAG, "Monet ### openSuperResolution ,modePath:" + modePath);
        try {
            ITVKMonetProcess tvkProcess = player.getProcess();
            if (tvkProcess == null ) {
                TVKLogUtil.e(TAG, "Monet ### openSuperResolution ,process is null");
                return;
            }

            // Super resolution is moved to the front of the processor's effect list when it is
            // added.
            tvkProcess.prepare();
            if (null == mSuperResolutionEffect) {
                mSuperResolutionEffect = new TVKEffect(2);
            }

            TVKEffect.TVKSuperResolutionParam superParam =
                    new TVKEffect.TVKSuperResolutionParam(modePath);

            mSuperResolutionEffect.setEffectParam(superParam);
            tvkProcess.addEffect(mSuperResolutionEffect);
        } catch (Exception e) {
            TVKLogUtil.w(TAG, "Monet ### openSuperResolution, has exception:" + e.toString());
        }
    }
    public static void closeSuperResolution(ITVKMediaPlayer player , boolean isForceClose) {
        TVKLogUtil.i(TAG, "Monet ### closeSuperResolution ,isForceClose:"+isForceClose);
        // Nothing to remove if super resolution was never opened in this process.
        if (mSuperResolutionEffect == null) {
            TVKLogUtil.e(TAG, "Monet ### closeSuperResolution ,mSuperResolutionEffect is null and return");
            return;
        }

        try {
            ITVKMonetProcess tvkProcess = player.getProcess();
            if (tvkProcess == null) {
                TVKLogUtil.e(TAG, "Monet ### closeSuperResolution ,process is null");
                return;
            }

            // A forced close skips the removal, so the effect stays in the processor's list.
            if(!isForceClose) {
                tvkProcess.removeEffect(mSuperResolutionEffect);
            }
        } catch (Exception e) {
            TVKLogUtil.w(TAG, "Monet ### closeSuperResolution, has exception:"+e.toString());
        }
    }

}
