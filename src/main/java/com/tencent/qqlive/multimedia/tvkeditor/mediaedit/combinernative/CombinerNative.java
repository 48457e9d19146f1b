package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.combinernative;

import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKFiledCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKMethodCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

import java.lang.ref.WeakReference;

public class CombinerNative
{
    private static final String TAG = "MediaPlayerMgr[CombinerNative.java]";
    // native int constants
    public static final int     COMBINER_OK                 = 0;
    public static final int     COMBINER_ERROR_UnmatchState = 1;
    public static final int     COMBINER_ERROR_Unknown      = 2;
    public static final int     COMBINER_ERROR_ErrInput     = 3;
    public static final int     COMBINER_ERROR_ErrOutput    = 4;
    public static final int     COMBINER_ERROR_Cancel       = 5;
    
    
    /**
     * Read and written by native code through this name and long type, never by Java, so keep both
     * unchanged.
     */
    @TVKFiledCalledByNative
    private long mNativeCombinerContext = 0;
    // use by native
    @TVKFiledCalledByNative
    private long mNativeCombinerListenerContext = 0;
    
    /**
     * Null until native init returns without throwing, and again after reset; native events
     * arriving then are logged and dropped.
     */
    private ICombinerNativeCallback mCombinerCallback = null; 

    /**
     * init native combiner
     * @return  -1 if an exception is thrown, otherwise the native result
     */
    public int initCombiner(ICombinerNativeCallback callback)
    {
        int ret = -1;
        try
        {
            // Native code gets only a weak reference, so it does not keep this object alive. The
            // callback is stored after this returns, even on an error code, but not if it throws.
            ret = initCombiner(new WeakReference<CombinerNative>(this));
            mCombinerCallback = callback;
        }
        catch (Throwable e)
        {
            TVKLogUtil.e(TAG, e);
        }
        return ret;
    }
    
    /**
     * clear call back
     */
    
    public void reset()
    {
        mCombinerCallback = null;
    }

    /**
     * set input file list.
     * @param outputDir the output directory
     * @param inputList the list of input files
     * @param typeList the list of input file type
     * @param inputNum the number of input files
     */

    public native int setCombineInputFile(String outputDir, String[] inputList, int[] typeList, int inputNum);

    /**
     * set the output file.
     * @param outputFile the output file.
     */

    public native int setCombineOutputFile(String outputFile);

    /**
     * start combine.
     */

    public native int startCombine();

    /**
     * cancel combine.
     */

    public native int cancelCombine();

    /**
     * release
     */

    public native int release();
    /**
     * get Combine current time
     */
    public native long getCurrentTime();

    /**
     * init native combiner with a weak reference to this instance
     */

    public native int initCombiner(Object o);

    // the listener is call by native.
    @TVKMethodCalledByNative
    private static void onEvent(Object obj, int combinerID, int msg, byte[] obj0, long obj1, long obj2) 
    {
        // obj is the weak reference handed to initCombiner; it yields null once this instance has
        // been collected.
        CombinerNative combiner = (CombinerNative) ((WeakReference<?>) obj).get();
        if (null == combiner)
        {
            TVKLogUtil.e(TAG, "onEvent, player is null, combinerID: " + combinerID);
            return;
        }
        
        // Read once into a local so a reset() between the check and the call cannot null it.
        ICombinerNativeCallback cb = combiner.mCombinerCallback;
        if (null == cb)
        {
            TVKLogUtil.e(TAG, "onEvent, cb is null, combinerID: " + combinerID);
            return;
        }
        
        cb.onEvent(msg, obj0, obj1, obj2);
    }
}
