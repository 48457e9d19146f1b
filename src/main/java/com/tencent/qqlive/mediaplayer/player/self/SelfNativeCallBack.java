/*
 * Receives calls from the native player and routes them to the adapter. Decrypt I/O, audio and
 * video frame calls go straight to the adapter's current mPlayerBaseCallback on the calling
 * thread. When Reset has cleared that callback, they return -1 or do nothing. Events go instead to
 * mEventHandler, so they are handled on the adapter's looper thread. Every call reads the
 * adapter's fields afresh, so a callback swapped in by setPlayerCallBack takes effect at once.
 */
package com.tencent.qqlive.mediaplayer.player.self;

import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

class SelfNativeCallBack
  implements IPlayerNativeCallBack
{
  final SelfNewMediaPlayerAdapter adapter;
  
  SelfNativeCallBack(SelfNewMediaPlayerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public long decryptIOClose(String path)
  {
    if (adapter.mPlayerBaseCallback != null) {
      return adapter.mPlayerBaseCallback.decryptIOClose(path);
    }
    return -1L;
  }
  
  public long decryptIOOpen(String path)
  {
    if (adapter.mPlayerBaseCallback != null) {
      return adapter.mPlayerBaseCallback.decryptIOOpen(path);
    }
    return -1L;
  }
  
  public long decryptIORead(String path, byte[] buffer, int size, long offset)
  {
    if (adapter.mPlayerBaseCallback != null) {
      return adapter.mPlayerBaseCallback.decryptIORead(path, buffer, size, offset);
    }
    return -1L;
  }
  
  public void onAudioData(byte[] data, int length, int sampleRate, long timestamp)
  {
    if (adapter.mPlayerBaseCallback != null) {
      adapter.mPlayerBaseCallback.onAudioPcmData(data, length, sampleRate, timestamp);
    }
  }
  
  public void onEvent(int eventId, byte[] data, long param1, long param2)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback, id: " + eventId + ", param1: " + param1 + ", param2: " + param2);
    // The casts narrow param1 and param2 to int, so values outside the int range lose their high
    // bits. The byte payload is passed unchanged for SelfEventHandler to decode.
    Utils.sendMessage(adapter.mEventHandler, eventId, (int)param1, (int)param2, data);
  }
  
  /**
   * Subtitle data is ignored here, and getCurrentSubText returns an empty string.
   */
  public void onSubtitleData(byte[] text, int startTime, int endTime, byte[] extra, int extraLength) {}
  
  public void onVideoData_RGB(byte[] data, int width, int height, int stride, int rotation, long timestamp)
  {
    if (adapter.mPlayerBaseCallback != null) {
      adapter.mPlayerBaseCallback.onVideoFrameOut_RGB(data, width, height, rotation, timestamp);
    }
  }
  
  public void onVideoData_YUV(byte[] planeY, byte[] planeU, byte[] planeV, int strideY, int strideUV, int width, int height, int rotation, long timestamp)
  {
    if (adapter.mPlayerBaseCallback != null) {
      // The strides are not passed on; only the planes, width, height, rotation and timestamp
      // reach the listener. The RGB path likewise drops its stride.
      adapter.mPlayerBaseCallback.onVideoFrameOut_YUV(planeY, planeU, planeV, width, height, rotation, timestamp);
    }
  }
}
