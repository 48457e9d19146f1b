package com.tencent.qqlive.mediaplayer.player;

/**
 * Callbacks from a player. The YUV frame variant passes each plane in its own array and the RGB
 * variant passes one buffer; both carry size, rotation and timestamp.
 */
public abstract interface IPlayerBase$IPlayerBaseCallBack
{
  public abstract long decryptIOClose(String path);
  
  public abstract long decryptIOOpen(String path);
  
  public abstract long decryptIORead(String path, byte[] buffer, int size, long offset);
  
  public abstract void onAudioPcmData(byte[] data, int size, int sampleRate, long timestamp);
  
  public abstract void onEvent(int what, int arg1, int arg2, Object extra);
  
  public abstract void onVideoFrameOut_RGB(byte[] data, int width, int height, int rotation, long timestamp);
  
  public abstract void onVideoFrameOut_YUV(byte[] yData, byte[] uData, byte[] vData, int width, int height, int rotation, long timestamp);
}
