/*
 * Wraps one EncoderNative so every encoder call is guarded against throwables. Each method
 * forwards to the native encoder, logs any caught failure with a name, and returns a fallback. The
 * lifecycle calls (init, prepareAsync, createAudioStreamId, start, stop, release) fall back to -1,
 * while the parameter, path and frame calls fall back to 0. Construction fails when the native
 * player library is unavailable. Native events reach the IEncoderNativeCallback given to
 * initEncoder until reset clears it; after that EncoderNative logs and drops them.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.encodernative;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

import java.nio.ByteBuffer;

public class EncoderNativeWrapper
{
    private static final String TAG = "MediaPlayerMgr[EncoderNativeWrapper.java]";

    private EncoderNative mEncoder = null;

    /**
     * Throws before creating the native encoder object when the library is reported unavailable,
     * so mEncoder is never null once construction succeeds.
     */
    public EncoderNativeWrapper() throws Exception
    {
        if (!TVKPlayerNativeWrapper.isPlayerAvailable())
        {
            throw new Exception("so is not load");
        }
        mEncoder = new EncoderNative();
    }
    
    /**
     * EncoderNative.initEncoder registers the callback only after its native init returns without
     * throwing, and it returns -1 itself on a throwable, so a failed init gives -1 here too.
     */
    public int initEncoder(IEncoderNativeCallback cb)
    {
        int ret = -1;
        try
        {
            ret = mEncoder.initEncoder(cb);
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "initEncoder " + e.toString());
        }
        
        return ret;
    }
    
    public int prepareAsync()
    {
        int ret = -1;
        try
        {
            ret = mEncoder.prepareAsync();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "prepareAsync " + e.toString());
        }
        
        return ret;
    }
    
    public int createAudioStreamId(boolean isHighPriority)
    {
        int ret = -1;
        try
        {
            ret = mEncoder.createAudioStreamId(isHighPriority);
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "getAudioStreamId " + e.toString());
        }
        
        return ret;
    }
    
    public int start()
    {
        int ret = -1;
        try
        {
            ret = mEncoder.start();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "start " + e.toString());
        }
        
        return ret;
    }
    
    public int stop()
    {
        int ret = -1;
        try
        {
            ret = mEncoder.stop();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "stop " + e.toString());
        }
        
        return ret;
    }
    /**
     * Drops the callback, so later native events are logged and discarded. Unlike the other
     * methods, this one catches Exception rather than Throwable, so an Error from this call
     * propagates.
     */
    public void reset()
    {
        try{
            mEncoder.reset();
        }catch (Exception e) {
            TVKLogUtil.e(TAG, "reset " + e.toString());
        }
    }
    
    public int release()
    {
        int ret = -1;
        try
        {
            ret = mEncoder.release();
        }
        catch (Throwable e)
        {
            ret = -1;
            TVKLogUtil.e(TAG, "release " + e.toString());
        }
        
        return ret;
    }
    
    /**
     * On a throwable this returns 0, not -1, as do the path and frame setters below.
     */
    public int setExtraParameters(int key, int value1, long value2, long value3)
    {
        int ret = 0;
        try
        {
            ret = mEncoder.setExtraParameters(key, value1, value2, value3);
        }
        catch (Throwable e)
        {
            ret = 0;
            TVKLogUtil.e(TAG, "setExtraParameters " + e.toString());
        }
        
        return ret;
    }

    public int setEncoderOutputPath(String path){
        int ret = 0;
        try
        {
            ret = mEncoder.setEncoderOutputPath(path);
        }
        catch (Throwable e)
        {
            ret = 0;
            TVKLogUtil.e(TAG, "setEncoderOutputPath " + e.toString());
        }
        
        return ret;
        
    }
    /**
     * The buffer object itself is handed to native code rather than copied into an array, so only
     * a direct ByteBuffer is accepted. A null or heap buffer is logged and returns 0 without
     * reaching native code.
     */
    public int setEncoderVideoFrame(ByteBuffer pixels, int width, int height, int pixelFormat, long timestamp,int rotateDegree, int mirrorType, int isHDRFrame)
    {
        int ret = 0;
        try
        {
            if (null == pixels) {
                TVKLogUtil.e(TAG, "setEncoderVideoData: The ByteBuffer is null");
            } else if (!pixels.isDirect()) {
                TVKLogUtil.e(TAG, "setEncoderVideoData: The ByteBuffer is not a direct one");
            } else {
                // Position and limit are passed as absolute indexes. For example, a buffer with
                // position 16 and limit 1040 hands native offset 16 and limit 1040, which is 1024
                // readable bytes. The buffer's position is not advanced here.
                ret = mEncoder.setEncoderVideoFrame(pixels, pixels.position(), pixels.limit(), width, height, pixelFormat, timestamp,rotateDegree,mirrorType,isHDRFrame);
            }
        }
        catch (Throwable e)
        {
            ret = 0;
            TVKLogUtil.e(TAG, "setEncoderVideoData " + e.toString());
        }
        
        return ret;
    }
    
    /**
     * The array overload does no null or size check of its own; the native call decides the
     * result, and a throwable yields 0.
     */
    public int setEncoderVideoFrame(byte[] frame, int width, int height, int pixelFormat, long timestamp,int rotateDegree, int mirrorType, int isHDRFrame)
    {
        int ret = 0;
        try
        {
            ret = mEncoder.setEncoderVideoFrame(frame, width,height,pixelFormat,timestamp,rotateDegree,mirrorType,isHDRFrame);
        }
        catch (Throwable e)
        {
            ret = 0;
            TVKLogUtil.e(TAG, "setEncoderVideoData " + e.toString());
        }
        
        return ret;
    }
    
    /**
     * streamId names an audio stream, such as one returned by createAudioStreamId; a throwable
     * during the native call yields 0.
     */
    public int setEncoderAudioFrame(byte[] frame, int nbSamples, long timestamp, int streamId, int SampleRate, int channels, int sampleFormat, int pcmBitWidth, long srcFilterId)
    {
        int ret = 0;
        try
        {
            ret = mEncoder.setEncoderAudioFrame(frame,nbSamples, timestamp, streamId, SampleRate,channels, sampleFormat, pcmBitWidth, srcFilterId);
        }
        catch (Throwable e)
        {
            ret = 0;
            TVKLogUtil.e(TAG, "setEncoderAudioFrame " + e.toString());
        }
        
        return ret;
    }

}
