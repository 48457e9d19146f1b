/*
 * Runs a render target's attribute loading on the shared TVKThreadUtil pool so callers return at
 * once, then optionally reports completion. Every overload ends in a pool task that calls
 * loadAttribute on a non-null target and then notifies the listener, so onComplete runs on a pool
 * thread, not on the caller's.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;

public class TargetHelper {

    /**
     * Receives the same target that was passed in, even when that target is null.
     */
    public interface LoadComplete
    {
        void onComplete(RenderTarget target);
    }

    public static void loadObj(final Context context, final RenderTarget target)
    {
        loadObjDefault(context, target, null);
    }

    /**
     * Loads with a null attribute; loadObj(context, target) calls this with no listener.
     */
    public static void loadObjDefault(final Context context, final RenderTarget target, final LoadComplete completeListener)
    {
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if( target != null )
                {
                    target.loadAttribute(context, null);
                }
                if(completeListener != null)
                {
                    completeListener.onComplete(target);
                }
            }
        });
    }

    public static void loadObj(final Context context, final RenderTarget target, final RenderTargetAttribute attribute)
    {
        loadObj(context, target, attribute, null);
    }
    public static void loadObj(final Context context, final RenderTarget target, final RenderTargetAttribute attribute,
                               final LoadComplete completeListener)
    {
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If loadAttribute throws, the task stops there and the listener is not notified.
                if( target != null )
                {
                    target.loadAttribute(context, attribute);
                }
                if(completeListener != null)
                {
                    completeListener.onComplete(target);
                }
            }
        });
    }
}
