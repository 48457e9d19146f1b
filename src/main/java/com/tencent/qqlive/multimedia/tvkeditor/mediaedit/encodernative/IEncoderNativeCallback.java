/*
 * Receiver for native encoder events: code, buffer and two numbers.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.encodernative;

public interface IEncoderNativeCallback {
	public void onEvent(int what, byte[] buffer, long arg0, long arg1);
}
