/*
 * Wraps ObjectAnimator creation and starting with verbose logging. When the target is null, a
 * throwaway Exception is built only so its stack trace records the caller, and the normal call
 * still goes ahead.
 */
package com.tencent.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;

import com.tencent.qqlivebroadcast.log.Logger;

public class AnimatorUtil {

    public static ObjectAnimator createFloatAnimator(Object target, String propertyName, float... values) {
        Logger.verbose("ObjectAnimatorUtils", "ofFloat target:" + target + " propertyName:" + propertyName + "  " + values);
        if (target == null) {
            Exception e = new Exception();
            Logger.verboseMessage("target is null" + Log.getStackTraceString(e));
            Log.i("ObjectAnimatorUtils", "target is null", e);
            Logger.verbose("ObjectAnimatorUtils", "target is null" + e);
        }
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }

    public static void startAnimator(Animator animator) {
        Logger.verbose("ObjectAnimatorUtils", "start animator" + animator);
        // Only an ObjectAnimator has a target to check; other Animator types go straight to start,
        // and a null animator throws at start.
        if (animator instanceof ObjectAnimator && ((ObjectAnimator) animator).getTarget() == null) {
            Exception e = new Exception();
            Logger.verboseMessage("start target is null" + Log.getStackTraceString(e));
            Logger.verbose("ObjectAnimatorUtils", "start target is null" + e);
        }
        animator.start();
    }
}
