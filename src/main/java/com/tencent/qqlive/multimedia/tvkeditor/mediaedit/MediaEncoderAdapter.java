/*
 * Wraps a native encoder behind IEncoderBase. openEncoder takes a pooled handler thread, creates
 * and configures the native encoder and asks it to prepare asynchronously; frames are then pushed
 * in, and start, stop or stopAsync end the session. Native events arrive through
 * NativeEventForwarder and are posted to the EventHandler on that thread, where they move the
 * state field and reach the caller's callback as ENCODER_BASE_* codes. Completion, errors and
 * stops all end in Reset, which releases the native encoder and returns the thread to the pool.
 * Extra parameters stored by setExtraParameters outlive Reset and are replayed into each new
 * native encoder.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.encodernative.EncoderNativeWrapper;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.encodernative.IEncoderNativeCallback;

import java.nio.ByteBuffer;

/**
 * States run IDLE, then PREPARING in openEncoder, PREPARED on native event 83, STARTED in start,
 * then STOPPED. Reset always returns to IDLE and drops the native encoder and the handler thread;
 * the callback stays for the next openEncoder.
 */
public class MediaEncoderAdapter implements IEncoderBase {

	private static final String TAG = "MediaPlayerMgr[MediaEncoderAdapter.java]";
	/**
	 * State codes run up from 10001, so STARTED is 10001 + 3 = 10004, between PREPARED (10003) and
	 * STOPPED (10005); the code only ever compares them for equality.
	 */
	private static final int PLAYERSTATE_IDLE = 10001;
	private static final int PLAYERSTATE_PREPARING = PLAYERSTATE_IDLE + 1;
	private static final int PLAYERSTATE_PREPARED = PLAYERSTATE_PREPARING + 1;
	private static final int PLAYERSTATE_STARTED = PLAYERSTATE_IDLE + 3;
	private static final int PLAYERSTATE_STOPPED = 10005;

	/** mState stands for player state */
	private int mState = PLAYERSTATE_IDLE;

	/**
	 * -1 means there is no native encoder. init sets this from initEncoder, Reset puts it back to
	 * -1, and openEncoder treats any negative value as failure.
	 */
	private int mEncoderID = -1;

	private EncoderNativeWrapper mNativeEncoder = null;

	/**
	 * This is set only in the constructor and kept across Reset, so a session opened again after a
	 * stop or a failure still reports its events.
	 */
	private IEncoderBase.IEncoderBaseCallBack mEncoderCallback = null;
	/**
	 * Package-private so NativeEventForwarder can post native events to it. It is null before the
	 * first openEncoder and after Reset, and stopAsync does nothing then.
	 */
	EventHandler mEventHandler;
	private HandlerThread mHandlerThread = null;

	/**
	 * Created on the first setExtraParameters call and never cleared, so its entries survive
	 * Reset; a later call with the same id replaces the earlier entry.
	 */
	private SparseArray<ExtraParameters> mExtraParamMap;
	private boolean mIsRetrying = false;

	/**
	 * Holds the three values of one extra parameter until setConfigToPlayer replays them into a
	 * new native encoder.
	 */
	private static class ExtraParameters {
		public ExtraParameters(int param1, long param2, long param3) {
			this.param1 = param1;
			this.param2 = param2;
			this.param3 = param3;
		}

		public int param1;
		public long param2;
		public long param3;
	}


	/**
	 * Only the callback is kept here; nothing native is created until openEncoder.
	 */
	public MediaEncoderAdapter(Context context, IEncoderBase.IEncoderBaseCallBack cb) {
		mEncoderCallback = cb;
	}
	/**
	 * Returns -1 for an empty path, for a null callback, or when the wrapper constructor throws;
	 * otherwise it returns whatever initEncoder gave. The output path is set only when that id is
	 * 0 or more. openEncoder checks the outcome through mEncoderID and mNativeEncoder, not through
	 * this return value.
	 */
	public int init(String strOutputPath, final IEncoderNativeCallback iEncoderNativeCallback) {
		if (TextUtils.isEmpty(strOutputPath) || iEncoderNativeCallback == null) {
			TVKLogUtil.e(TAG, "init failed, outputpath : " + (strOutputPath == null ? "null" : strOutputPath) + ", cb is null :" + (iEncoderNativeCallback == null));
			return -1;
		}

		try {
			mNativeEncoder = new EncoderNativeWrapper();
		} catch (Exception e) {
			TVKLogUtil.i(TAG, "init failed, encoder is not available, exception:" + e.toString());
			return -1;
		}

		mEncoderID = mNativeEncoder.initEncoder(iEncoderNativeCallback);
		if (mEncoderID > -1) {
			mNativeEncoder.setEncoderOutputPath(strOutputPath);
		}

		TVKLogUtil.i(TAG, "init mEncoderID:" + mEncoderID);
		return mEncoderID;
	}

	/**
	 * 保存扩展参数，并在编码器存在时立即下发
	 */
	@Override
	public void setExtraParameters(int id, int param1) {
		setExtraParameters(id, param1, 0, 0);
	}
	/**
	 * The value is stored first so that setConfigToPlayer can send it to an encoder created later,
	 * and it is also sent at once when an encoder already exists, so calls made both before and
	 * after openEncoder take effect.
	 */
	public void setExtraParameters(int id, int param1, long param2, long param3) {

		TVKLogUtil.i(TAG, "setExtraParameters enter:" + mEncoderID + ", key:" + id + ", value:" + param1 + ", param1:" + param2
				+ ", param2:" + param3);
		if (null == mExtraParamMap) {
			mExtraParamMap = new SparseArray<ExtraParameters>();
		}

		ExtraParameters extraData = new ExtraParameters(param1, param2, param3);
		mExtraParamMap.put(id, extraData);

		if (null != mNativeEncoder) {
			mNativeEncoder.setExtraParameters(id, param1, param2, param3);
		}
	}

	/**
	 * Every failure path calls Reset before throwing, leaving the adapter IDLE with no native
	 * encoder or thread; a call in the wrong state therefore also tears down the running session.
	 * Returning normally only means preparation began, and readiness comes later as
	 * ENCODER_BASE_PREPARED.
	 */
	public void openEncoder(String strOutputPath) throws Exception {
		if (mState != PLAYERSTATE_IDLE && mState != PLAYERSTATE_STOPPED) {
			Reset();
			throw new Exception("player error state: " + mState);
		}

		if (TextUtils.isEmpty(strOutputPath)) {
			Reset();
			throw new Exception("outputpath is null");
		}

		// The thread and its handler must exist before init, because the native callback posts its
		// events to mEventHandler; an existing thread is reused.
		if (mHandlerThread == null) {
			try {
				mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_MEncAdapter");
				mEventHandler = new EventHandler(mHandlerThread.getLooper());
			} catch (Throwable e) {
				Reset();
				throw new Exception("thread start failed");
			}
		}

		TVKLogUtil.i(TAG, "openEncoder enter");

		// Set before prepareAsync so that the prepared event (83) finds PREPARING, the only state
		// in which that event is accepted.
		mState = PLAYERSTATE_PREPARING;

		/** 获取当前的playerID */
		init(strOutputPath, mNativeCallback); // outputpath is not null
		                                      // checked before.

		if (mEncoderID < 0 || mNativeEncoder == null) {
			TVKLogUtil.e(TAG, "apply player id failed, mEncoderID:" + mEncoderID);

			Reset();
			throw new Exception("apply player id failed, may be so error !!");
		}

		/** 设置外部设定的配置 */
		setConfigToPlayer();
		// Any non-zero return is treated as a failure.
		int nRet = mNativeEncoder.prepareAsync();
		if (nRet != 0) {
			TVKLogUtil.e(TAG, "prepareAsync failed, ret: " + nRet);
			Reset();
			throw new Exception("prepareAsync failed!!");
		}
	}

	/**
	 * 创建音频Stream
	 * 
	 * @return 返回Stream ID
	 */
	public int createAudioStreamId(boolean is_gensong) {
		// Returns -1 unless the state is exactly PREPARED, so audio streams must be created after
		// the prepared event and before start.
		int ret = -1;
		if (mState != PLAYERSTATE_PREPARED) {
			return ret;
		}

		if (null != mNativeEncoder) {
			ret = mNativeEncoder.createAudioStreamId(is_gensong);
		}

		return ret;
	}

	/**
	 * synchronized like Reset, so a frame is never handed to the native encoder while Reset is
	 * stopping and releasing it; after Reset this returns -1.
	 */
	public synchronized int setEncoderVideoFrame(ByteBuffer byteBuffer, int width, int height, int format, long pts_ms, int type, int arbitrary_data,
			int dsi) {
		int ret = -1;
		if (mNativeEncoder != null) {
			ret = mNativeEncoder.setEncoderVideoFrame(byteBuffer, width, height, format, pts_ms, type, arbitrary_data, dsi);
		}

		return ret;
	}

	public synchronized int setEncoderVideoFrame(byte[] byteArray, int width, int height, int format, long pts_ms, int type, int arbitrary_data, int dsi) {
		int ret = -1;
		if (mNativeEncoder != null) {
			ret = mNativeEncoder.setEncoderVideoFrame(byteArray, width, height, format, pts_ms, type, arbitrary_data, dsi);
		}

		return ret;
	}

	public synchronized int setEncoderAudioFrame(byte[] byteArray, int byteLen, long pts_ms, int type, int sampleRate, int channelID, int sampleFmt,
			int arbitrary_data_size, long frm_audio_duration) {
		int ret = -1;
		if (mNativeEncoder != null) {
			ret = mNativeEncoder.setEncoderAudioFrame(byteArray, byteLen, pts_ms, type, sampleRate, channelID, sampleFmt, arbitrary_data_size,
					frm_audio_duration);
		}
		return ret;
	}

	/**
	 * The state moves to STARTED before the native call, and -1 is returned when no native encoder
	 * exists.
	 */
	public int start() throws Exception {
		TVKLogUtil.i(TAG, "start enter:" + mEncoderID);
		mState = PLAYERSTATE_STARTED;
		if (mNativeEncoder != null) {
			return mNativeEncoder.start();
		}
		return -1;
	}

	public void stop() throws Exception {
		handleStop();

	}

	/**
	 * Runs handleStop on the handler thread, after any native events already queued there; with no
	 * handler the call does nothing.
	 */
	public void stopAsync() throws Exception {
		TVKLogUtil.i(TAG, "stopAsync,  id: " + mEncoderID);
		if (null != mEventHandler) {
			// 在编码器事件线程上执行停止
			mEventHandler.post(new StopRunnable(this));
		}
	}

	/**
	 * Only PREPARING, PREPARED or STARTED lead to a stop; IDLE and STOPPED are only logged, so a
	 * second stop changes nothing. The native stop is called here and again inside Reset, before
	 * reset and release.
	 */
	final void handleStop() {
		if (mState != PLAYERSTATE_STOPPED && mState != PLAYERSTATE_IDLE) {
			mState = PLAYERSTATE_STOPPED;
			if (null != mNativeEncoder) {
				mNativeEncoder.stop();
			}
			Reset();
		} else {
			TVKLogUtil.w(TAG, "handle stop , but state wrong :" + mState);
		}
	}

	/**
	 * 向外部回调发送事件
	 */
	private void sendMsg2Callback(int nID, int nParam1, int nParam2, Object obj) {
		// Anything the listener throws is caught and logged, so handleMessage still reaches the
		// Reset that follows each terminal event.
		try {
			if (null != mEncoderCallback) {
				mEncoderCallback.onEvent(nID, nParam1, nParam2, obj);
			}
		} catch (Throwable e) {
			TVKLogUtil.e(TAG, e);
		}
	}

	/**
	 * Stops, resets and releases the native encoder in that order, then drops it and returns the
	 * thread to the pool together with its handler, ignoring any error from recycling. The
	 * callback and mExtraParamMap are kept for the next openEncoder.
	 */
	private synchronized void Reset() {
		TVKLogUtil.i(TAG, "Reset ");

		mState = PLAYERSTATE_IDLE;

		if (null != mNativeEncoder) {
			mNativeEncoder.stop();
			mNativeEncoder.reset();
			mNativeEncoder.release();
		}

		mNativeEncoder = null;

		mEncoderID = -1;
		try {
			if (null != mHandlerThread) {
				TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
				mHandlerThread = null;
			}
			if (null != mEventHandler) {
				mEventHandler = null;
			}
		} catch (Throwable e1) {
			// ignore
		}
	}

	/**
	 * Sends the SDK version first, then each stored parameter in ascending id order as SparseArray
	 * keeps them, then the core count under id 18 when multi-thread decoding is enabled. Later
	 * sends follow earlier ones: with a stored id 18 of 2, an 8-core device and the flag on, the
	 * native encoder receives 2 and then 8.
	 */
	private void setConfigToPlayer() {
		// 设置android版本号
		mNativeEncoder
				.setExtraParameters(58, Build.VERSION.SDK_INT, 0, 0);

		if (null != mExtraParamMap && mExtraParamMap.size() > 0) {
			for (int index = 0; index < mExtraParamMap.size(); index++) {
				int key = mExtraParamMap.keyAt(index);
				ExtraParameters parameters = mExtraParamMap.get(key);
				if (null != parameters) {
					mNativeEncoder.setExtraParameters(key, parameters.param1, parameters.param2, parameters.param3);
				}
			}
		}

		// 设置解码线程个数。
		if (TVKMediaPlayerConfig.PlayerConfig.enable_multi_decode_thread.getValue().booleanValue()) {
			mNativeEncoder.setExtraParameters(18,
					TVKVcSystemInfo.getNumCores(), 0, 0);
		}
	}

	class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			TVKLogUtil.i(TAG, "mNativeCallback, id: " + msg.what + ", param1: " + msg.arg1 + ", param2: " + msg.arg2);

			// Runs on the pooled handler thread. msg.what is the native event id, and arg1 and
			// arg2 are the long parameters already cut to int by NativeEventForwarder.
			switch (msg.what) {
			case 81: // Encoder_MSG_Completed
				TVKLogUtil.i(TAG, "mNativeCallback handle Encoder_MSG_Completed");
				// COMPLETE is sent before Reset, while the native encoder still exists, and both
				// event parameters are passed through to it.
				if (PLAYERSTATE_STOPPED != mState) {
					mState = PLAYERSTATE_STOPPED;
					sendMsg2Callback(ENCODER_BASE_COMPLETE, msg.arg1, msg.arg2, null);
					Reset();
				}

				break;

			case 83: // Encoder_MSG_OnPrepared
				TVKLogUtil.i(TAG, "mNativeCallback handle Encoder_MSG_OnPrepared, width: " + msg.arg1 + ", height: " + msg.arg2);
				// A prepared event in any state other than PREPARING, such as IDLE after Reset, is
				// logged and dropped.
				if (PLAYERSTATE_PREPARING != mState) {
					TVKLogUtil.i(TAG, "mNativeCallback handle Encoder_MSG_OnPrepared state error : " + mState);
					break;
				}

				mState = PLAYERSTATE_PREPARED;

				// When retrying, start is called directly and no PREPARED event is sent. PREPARED
				// is reported, with both event parameters, only if start throws, and Reset follows
				// it.
				if (mIsRetrying) {
					mIsRetrying = false;
					try {
						start();
					} catch (Exception e) {
						TVKLogUtil.e(TAG, e);
						sendMsg2Callback(ENCODER_BASE_PREPARED, msg.arg1, msg.arg2, null);
						Reset();
					}
				} else {
					// The normal path reports PREPARED with 0, 0 rather than the event's two
					// parameters.
					sendMsg2Callback(ENCODER_BASE_PREPARED, 0, 0, null);
				}

				break;

			case 84: // Encoder_MSG_OneFrameEncTime
				TVKLogUtil.i(TAG, "mNativeCallback handle Encoder_MSG_OneFrameEncTime");
				if (PLAYERSTATE_STOPPED != mState) {
					// arg1 carries the encode time of one frame; the second parameter is dropped.
					sendMsg2Callback(ENCODER_BASE_ONE_FRAME_TIME, msg.arg1, 0, null);
				}
				break;

			// Unknown (130) and encode (133) errors end the session in any state. Input errors
			// (132) end it only while PREPARING, PREPARED or STARTED, and init failures (131) only
			// while PREPARING.
			case 130: // Encoder_MSG_ERR_Unknown
				TVKLogUtil.e(TAG, "mNativeCallback handle Encoder_MSG_ERR_Unknown ");
				mState = PLAYERSTATE_STOPPED;
				sendMsg2Callback(ENCODER_BASE_ERR_UNKNOW, msg.arg1, msg.arg2, null);
				Reset();
				break;

			case 131: // Encoder_MSG_ERR_FailedInit
				TVKLogUtil.e(TAG, "mNativeCallback Encoder_MSG_ERR_FailedInit ");
				if (mState != PLAYERSTATE_PREPARING) {
					TVKLogUtil.e(TAG, "mNativeCallback handle Encoder_MSG_ERR_FailedInit state error : " + mState);
					break;
				}

				mState = PLAYERSTATE_STOPPED;
				sendMsg2Callback(ENCODER_BASE_ERR_FAILED_INIT, msg.arg1, msg.arg2, null);
				Reset();
				break;

			case 132: // Encoder_MSG_ERR_Input
				TVKLogUtil.e(TAG, "mNativeCallback Encoder_MSG_ERR_Input ");
				if (mState != PLAYERSTATE_PREPARING && mState != PLAYERSTATE_PREPARED && mState != PLAYERSTATE_STARTED) {
					TVKLogUtil.e(TAG, "mNativeCallback handle Encoder_MSG_ERR_Input state error : " + mState);
					break;
				}

				mState = PLAYERSTATE_STOPPED;
				sendMsg2Callback(ENCODER_BASE_ERR_INPUT, msg.arg1, msg.arg2, null);
				Reset();
				break;

			case 133: // Encoder_MSG_ERR_Encode
				TVKLogUtil.e(TAG, "mNativeCallback handle Encoder_MSG_ERR_Encode ");
				mState = PLAYERSTATE_STOPPED;
				sendMsg2Callback(ENCODER_BASE_ERR_ENCODE, msg.arg1, msg.arg2, null);
				Reset();
				break;

			default:
				TVKLogUtil.e(TAG, "mNativeCallback handle unknow msg: " + msg.what);
				break;
			}

		}
	}

	/**
	 * Created with the adapter and handed to init on each openEncoder, so every native encoder
	 * reports through this same forwarder.
	 */
	IEncoderNativeCallback           mNativeCallback = new NativeEventForwarder(this);
}
