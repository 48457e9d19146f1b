/*
 * Receiver for native combiner events: code, buffer and two numbers.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.combinernative;

public interface ICombinerNativeCallback {
	public void onEvent(int what, byte[] buffer, long arg0, long arg1);
}
