/*
 * Wraps one CombinerNative so that every call into the native combiner is guarded. Each method
 * passes its arguments through unchanged, catches any Throwable, logs it with the method name, and
 * returns -1 instead (0 for getCurrentTime). Construction fails up front when the native player
 * library is reported unavailable, so a built wrapper always holds a non-null combiner. Native
 * events reach the callback given to initCombiner, which CombinerNative stores once its native
 * init call returns without throwing.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.combinernative;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

public class CombinerNativeWrapper
{
    private static final String TAG = "MediaPlayerMgr[CombinerNativeWrapper.java]";

    private CombinerNative mCombiner = null;

    /**
     * Throws a checked Exception before any native object is created when TVKPlayerNativeWrapper
     * reports the library unavailable, so callers must handle construction failure.
     */
    public CombinerNativeWrapper() throws Exception
    {
        if (!TVKPlayerNativeWrapper.isPlayerAvailable())
        {
            throw new Exception("so is not load");
        }
        mCombiner = new CombinerNative();
    }
    
    /**
     * CombinerNative.initCombiner already catches its own throwables and returns -1, so both
     * layers map a failed init to -1.
     */
    public int initCombiner(ICombinerNativeCallback cb)
    {
        int ret = -1;
        try
        {
            ret = mCombiner.initCombiner(cb);
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "initCombiner " + e.toString());
        }
        
        return ret;
    }
    
    public int setCombineInputFile(String outputDir, String[] inputList, int[] typeList, int inputNum)
    {
        int ret = -1;
        try
        {
            ret = mCombiner.setCombineInputFile(outputDir, inputList, typeList, inputNum);
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "setCombineInputFile " + e.toString());
        }
        
        return ret;
    }
    
    public int setCombineOutputFile(String outputStream)
    {
        int ret = -1;
        try
        {
            ret = mCombiner.setCombineOutputFile(outputStream);
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "setCombineOutputFile " + e.toString());
        }
        
        return ret;
    }
    
    public int startCombine()
    {
        int ret = -1;
        try
        {
            ret = mCombiner.startCombine();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "startCombine " + e.toString());
        }
        
        return ret;
    }
    
    public int cancelCombine()
    {
        int ret = -1;
        try
        {
            ret = mCombiner.cancelCombine();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "cancelCombine " + e.toString());
        }
        
        return ret;
    }
    
    public int release()
    {
        int ret = -1;
        try
        {
            ret = mCombiner.release();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "release " + e.toString());
        }
        
        return ret;
    }
    
    /**
     * A throwable yields 0 here, so a result of 0 is either a real time of zero or a caught
     * failure, and only the log tells them apart.
     */
    public long getCurrentTime()
    {
        long ret = 0;
        try
        {
            ret = mCombiner.getCurrentTime();
        }
        catch (Throwable e)
        {
            ret = 0;
            TVKLogUtil.e(TAG, "getCurrentTime " + e.toString());
        }
        
        return ret;
    }
}
