/*
 * Receives native encoder events and posts each one as a message to the adapter's current event
 * handler, so the handling runs on the handler thread rather than on the native caller's thread.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.encodernative.IEncoderNativeCallback;

/**
 * 将native层的编码器事件转发到MediaEncoderAdapter的事件Handler。
 **/
class NativeEventForwarder implements IEncoderNativeCallback
{
	final MediaEncoderAdapter adapter;

	NativeEventForwarder(MediaEncoderAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onEvent(int id, byte[] paramStr, long param1, long param2)
	{
		TVKLogUtil.i("MediaPlayerMgr[MediaEncoderAdapter.java]", "mNativeCallback, id: " + id + ", param1: " + param1 + ", param2: "
				+ param2);
		// Both long parameters are cast to int, keeping only their low 32 bits; paramStr becomes
		// the message object.
		TVKThreadUtil.sendMessage(adapter.mEventHandler, id, (int) param1, (int) param2, paramStr);
	}
}
