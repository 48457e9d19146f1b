package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.encodernative;

import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKFiledCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKMethodCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

import java.lang.ref.WeakReference;

public class EncoderNative
{
    private static final String TAG = "MediaPlayerMgr[EncoderNative.java]";
    
    public static final int     Encoder_MSG_Cancelled       = 0x52;

    public static final int     Encoder_MSG_Completed       = 0x51;

    public static final int     Encoder_MSG_ERR_Unknown     = 0x82;

    public static final int     Encoder_MSG_ERR_FailedInit  = 0x83;

    public static final int     Encoder_MSG_ERR_Input       = 0x84;

    public static final int     Encoder_MSG_ERR_Encode      = 0x85;

    public static final int     Encoder_MSG_OnPrepared      = 0x53;
    
    public static final int     Encoder_MSG_OneFrameEncTime = 0x54;
    
    
    /**
     * Both contexts are accessed from native code by name and type and never read in Java, so keep
     * them as long fields with these names.
     */
    @TVKFiledCalledByNative
    private long mNativeEncoderContext = 0;
    @TVKFiledCalledByNative      
    private long mNativeEncoderListenerContext  = 0;
    
    // the encoder callback.
    private IEncoderNativeCallback mEncoderCallback = null;
    
    /**
     * init native encoder
     * @return  -1 if an exception is thrown, otherwise the native result
     */
    public int initEncoder(IEncoderNativeCallback callback)
    {
        int ret = -1;
        try
        {
            // Native code keeps only a weak reference. The callback is stored after this returns,
            // even on an error code, and not at all if it throws.
            ret = initEncoder(new WeakReference<EncoderNative>(this));
            mEncoderCallback = callback;
        }
        catch (Throwable e)
        {
            TVKLogUtil.e(TAG, e);
        }
        return ret;
    }
    
    /**
     * remove the callback
     */
    public void reset()
    {
        // After this, native events still reach onEvent but are logged and dropped.
        mEncoderCallback = null;
    }
    
    /**
     * set encoder output file path
     * @param path output file path
     */
    public native int setEncoderOutputPath(String path) ;
    
    /**
     * start encoder asynchronously.
     */
    public native int prepareAsync();
    
    /**
     * create an audio id for audio encoding
     */
    public native int createAudioStreamId(boolean isHighPriority);
    
    /**
     * start encoder
     */
    public native int start();
    
    /**
     * stop encoder
     */
    public native int stop();
    
    /**
     * release encoder
     */
    public native int release();
    
    /**
     * set video data to encoder.
     * @param frame the frame buffer
     */
        
    public native int setEncoderVideoFrame(byte[] frame, int width, int height, int pixelFormat, long timestamp,int rotateDegree, int mirrorType, int isHDRFrame);
                                        
    /**
     * The wrapper passes only direct ByteBuffers here, with position as offset. Limit is an end
     * index, not a length: offset 16 with limit 1040 covers 1024 bytes.
     */
    public native int setEncoderVideoFrame(Object frame, int offset, int limit, int width, int height, int pixelFormat, long timestamp,int rotateDegree, int mirrorType, int isHDRFrame);

    /**
     * set audio data to encoder.
     * @param frame the frame buffer
     * @param streamId the stream id for audio stream
     * @param srcFilterId the source audio filter id
     */
    
    public native int setEncoderAudioFrame(byte[] frame, int nbSamples, long timestamp, int streamId, int SampleRate, int channels, int sampleFormat, int pcmBitWidth, long srcFilterId);

    public native int setExtraParameters(int key, int value1, long value2, long value3);
    
    
    public native int initEncoder(Object o);

    // the listener is call by native.
    @TVKMethodCalledByNative
    private static void onEvent(Object obj, int encoderID, int msg, byte[] obj0, long obj1, long obj2) {
        // obj is the weak reference from initEncoder; it is null once this encoder has been
        // collected.
        EncoderNative encoder = (EncoderNative) ((WeakReference<?>) obj).get();
        if (null == encoder)
        {
            TVKLogUtil.e(TAG, "onEvent, player is null, encoderID: " + encoderID);
            return;
        }
        
        // Single read into a local so a reset() between the check and the call cannot null it.
        IEncoderNativeCallback cb = encoder.mEncoderCallback;
        if (null == cb)
        {
            TVKLogUtil.e(TAG, "onEvent, cb is null, encoderID: " + encoderID);
            return;
        }
        
        cb.onEvent(msg, obj0, obj1, obj2);
    }
}
