/*
 * Abstract adapter for the player callback: subclasses must implement onEvent, while the video
 * frame and PCM audio callbacks default to doing nothing and the decrypt I/O hooks default to
 * returning -1.
 */
package com.tencent.qqlive.mediaplayer.player;

public abstract class PlayerBaseCallBackAbs implements IPlayerBase.IPlayerBaseCallBack{

	@Override
	public abstract void onEvent(int eventType, int errorCode, int extra,
			Object pObject);

	@Override
	public void onVideoFrameOut_RGB(byte[] rgb, int bitsPerPixel, int width,
			int height, long timestampe) {
		
	}

	@Override
	public void onVideoFrameOut_YUV(byte[] y, byte[] u, byte[] v, int width,
			int height, int stride, long timestampe) {
		
	}

	@Override
	public void onAudioPcmData(byte[] bytes, int volatileValue, int length,
			long timestampe) {
		
	}

	/**
	 * Open, read and close each return -1 unless a subclass overrides them.
	 */
	@Override
	public long decryptIOOpen(String fileName) {
		return -1;
	}

	@Override
	public long decryptIORead(String fileName, byte[] buf, int bufLen, long offset) {
		return -1;
	}

	@Override
	public long decryptIOClose(String fileName) {
		return -1;
	}

	
	
}
