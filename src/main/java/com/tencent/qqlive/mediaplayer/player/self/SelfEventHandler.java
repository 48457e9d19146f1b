/*
 * Runs on the looper it is given and turns native player events into listener callbacks on the
 * adapter. Each message's what is a native event id, and arg1, arg2 and obj carry its data. Most
 * cases only forward the arguments through sendMsg2Callback under a different callback id.
 * Completion and error cases end by calling Reset, and most of them first set the adapter's mState
 * to PLAYERSTATE_STOPPED. The prepared event also checks whether any decoder can play the stream,
 * and may stop playback instead of reporting that it is ready. Reset clears mPlayerBaseCallback,
 * so every callback in a case must be sent before Reset runs.
 */
package com.tencent.qqlive.mediaplayer.player.self;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.UnsupportedEncodingException;

class SelfEventHandler extends Handler
{
  /**
   * The adapter whose state, size, view and native player fields this handler reads and writes
   * directly, not through methods.
   */
  final SelfNewMediaPlayerAdapter adapter;
  
  /**
   * Binding to the given looper makes every handleMessage call run on that looper's thread. The
   * adapter passes the looper of a pooled HandlerThread.
   */
  public SelfEventHandler(SelfNewMediaPlayerAdapter adapter, Looper looper) {
    super(looper);
    this.adapter = adapter;
  }
  
  public void handleMessage(Message message)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback, id: " + message.what + ", param1: " + message.arg1 + ", param2: " + message.arg2);
    // Event ids that are not listed fall to the default branch, which only logs. Every case ends
    // in return or break, so the order of the cases does not matter.
    switch (message.what)
    {
    default: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle unknow msg: " + message.what);
      return;
    case 1: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
      // Skipped only while mState is already PLAYERSTATE_STOPPED. After Reset the state is
      // PLAYERSTATE_IDLE, so a late completion passes this check but finds no callback left to
      // send to.
      if (10006 != adapter.mState)
      {
        adapter.mState = 10006;
        // The try lets Reset below run even if sending fails.
        try
        {
          adapter.sendMsg2Callback(0, message.arg1, message.arg2, null);
        }
        catch (Exception localException) {}
        // Reset releases the native player, the handler thread and the view link, and clears the
        // callback. That is why it comes after the callback is sent.
        adapter.Reset();
      }
      return;
    case 2: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED");
      // Seek completion is reported in any state and does not change the state.
      adapter.sendMsg2Callback(1, message.arg1, message.arg2, null);
      return;
    case 10: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
      // Same guard as case 1, but it reports callback 4.
      if (10006 != adapter.mState)
      {
        adapter.mState = 10006;
        adapter.sendMsg2Callback(4, message.arg1, message.arg2, null);
        adapter.Reset();
        return;
      }
      // Reached only when the state is already stopped, so nothing is sent.
      break;
    case 13: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH param1:" + message.arg1 + ",param2:" + message.arg2);
      adapter.sendMsg2Callback(5, message.arg1, message.arg2, null);
      return;
    case 14: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR param1:" + message.arg1 + ",param2:" + message.arg2);
      adapter.sendMsg2Callback(6, message.arg1, message.arg2, null);
      return;
    case 6: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");
      adapter.sendMsg2Callback(21, message.arg1, message.arg2, null);
      return;
    case 11: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
      adapter.sendMsg2Callback(28, message.arg1, message.arg2, null);
      return;
    case 7: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");
      adapter.sendMsg2Callback(22, message.arg1, message.arg2, null);
      return;
    case 15: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:" + message.arg1 + ",param2:" + message.arg2);
      adapter.sendMsg2Callback(7, message.arg1, message.arg2, null);
      return;
    // Cases 18, 19, 20, 21 and 33 forward their arguments without logging.
    case 18: 
      adapter.sendMsg2Callback(30, message.arg1, message.arg2, null);
      return;
    case 16: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWITCH_DEF param1:" + message.arg1 + ",param2:" + message.arg2);
      adapter.sendMsg2Callback(8, message.arg1, message.arg2, null);
      return;
    case 19: 
      adapter.sendMsg2Callback(31, message.arg1, message.arg2, null);
      return;
    case 17: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_CHANGED_SWITCH_DEF param1:" + message.arg1 + ",param2:" + message.arg2);
      adapter.sendMsg2Callback(9, message.arg1, message.arg2, null);
      return;
    case 20: 
      adapter.sendMsg2Callback(32, message.arg1, message.arg2, null);
      return;
    case 21: 
      adapter.sendMsg2Callback(34, message.arg1, message.arg2, null);
      return;
    case 8: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
      adapter.sendMsg2Callback(26, message.arg1, message.arg2, null);
      return;
    case 33: 
      adapter.sendMsg2Callback(23, message.arg1, message.arg2, null);
      return;
    // Accepted only while preparing. It records size and duration, then reports callback 2 only if
    // some decoder can handle the stream. An exception in the check is logged and callback 2 is
    // still reported.
    case 0: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_PREPARED, width: " + message.arg1 + ", height: " + message.arg2);
      // A prepared event outside PLAYERSTATE_PREPARING is dropped. This covers a late event after
      // Reset has made the state idle, and it means readiness is reported at most once per open.
      if (10002 != adapter.mState)
      {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_PREPARED state error : " + adapter.mState);
        return;
      }
      adapter.mState = 10003;
      // For this event arg1 and arg2 carry width and height. getMediaCodecCap and getSoftLevel
      // below read mWidth and mHeight, so these must be stored before the check.
      adapter.mWidth = message.arg1;
      adapter.mHeight = message.arg2;
      // Caching the duration here lets getDuration and seekTo use it without querying the native
      // player.
      adapter.mBaseDuration = adapter.mNativePlayer.getDuration(adapter.mPlayerID);
      try
      {
        int codecCap = adapter.getMediaCodecCap();
        // A hardware capability of 0 together with a soft level of 0 means no decoder path is
        // left. getSoftLevel returns 0 only for an HEVC stream above the device's HEVC level.
        if ((codecCap == 0) && (adapter.getSoftLevel() == 0))
        {
          // Key 9 equal to 3 is the HEVC codec id, the same value getMediaCodecCap maps to
          // "video/hevc". HEVC streams report 2008 and other streams report 2005, each with the
          // start position.
          if (adapter.mNativePlayer.getIntParam(adapter.mPlayerID, 9) == 3)
          {
            QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "soft and hw not support position: " + adapter.mBasePosition + "switch h264");
            adapter.sendMsg2Callback(2008, (int)adapter.mBasePosition, 0, null);
            // handleStop stops and resets the player, and the return skips callback 2.
            adapter.handleStop();
            return;
          }
          QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "soft and hw not support position: " + adapter.mBasePosition);
          adapter.sendMsg2Callback(2005, (int)adapter.mBasePosition, 0, null);
          adapter.handleStop();
          return;
        }
      }
      catch (Exception localException)
      {
        QLogUtil.e("MediaPlayerMgr", localException);
      }
      adapter.sendMsg2Callback(2, 0, 0, null);
      return;

    case 3: 
      // getVideoWidth and getVideoHeight return mWidth and mHeight, so this reports the size
      // already stored (for example by the prepared event), not this message's arguments.
      adapter.mWidth = adapter.getVideoWidth();
      adapter.mHeight = adapter.getVideoHeight();
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE, width: " + adapter.mWidth + ", height: " + adapter.mHeight);
      
        adapter.sendMsg2Callback(3, adapter.mWidth, adapter.mHeight, null);
      // The size callback goes out before the view is touched, so a failure while sizing the view
      // cannot suppress it.
      try
      {
        if (adapter.mViewBase == null) {
          return;
        }
        if (adapter.mNativePlayer != null)
        {
          int rotation = adapter.mNativePlayer.getIntParam(adapter.mPlayerID, 39);
          // Key 39 is read as rotation. At 90 or 270 degrees width and height are swapped: a
          // 1920x1080 frame rotated 90 becomes setFixedSize(1080, 1920). Unlike setViewFixSize,
          // this swap does not depend on the API level.
          if ((rotation == 90) || (rotation == 270))
          {
            adapter.mViewBase.setFixedSize(adapter.mHeight, adapter.mWidth);
            return;
          }
          adapter.mViewBase.setFixedSize(adapter.mWidth, adapter.mHeight);
          return;
        }
        adapter.mViewBase.setFixedSize(adapter.mWidth, adapter.mHeight);
        return;
      }
      catch (Exception localException)
      {
        return;
      }
    case 30: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_VIDEO_DEC_MODE_CHANGE param1:" + message.arg1 + ",param2:" + message.arg2);
      // arg2 holds the new decoder mode. getPlayerDescriptionId reads it and returns 3 for mode 1
      // and 2 for any other mode.
      adapter.mCurrentDecoderMode = message.arg2;
      adapter.sendMsg2Callback(35, message.arg2, 0, null);
      return;
    case 53: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBackhandle EV_PLAYER_OPEN_FAILED ");
      // An open failure counts only while preparing. In any other state it is logged and ignored.
      if (10002 != adapter.mState)
      {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_OPEN_FAILED state error : " + adapter.mState);
        return;
      }
      adapter.mState = 10006;
      adapter.sendMsg2Callback(2012, message.arg1, message.arg2, null);
      adapter.Reset();
      return;
    case 31: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SkipTooManyFramesInTime param1:" + message.arg1 + ",param2:" + message.arg2);
      // Only arg2 is forwarded, and it goes in the first argument position.
      adapter.sendMsg2Callback(36, message.arg2, 0, null);
      return;
    case 32: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle PLAYER_BASE_INFO_HLS_M3U8_TAG param1:" + message.arg1 + ",param2:" + message.arg2);
      try
      {
        // Nothing is sent without a payload. The payload bytes are decoded as UTF-8 and passed as
        // the callback's extra argument.
        if (message.obj != null) {
          adapter.sendMsg2Callback(37, message.arg1, message.arg2, new String((byte[])message.obj, "UTF-8"));
        }
      }
      catch (Exception localException)
      {
        QLogUtil.e("MediaPlayerMgr", localException);
      }
      return;
    // Timeout, network, stream and unknown errors stop the player in any state. Completion, open
    // failures and URL errors check the state first.
    case 54: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");
      adapter.mState = 10006;
      adapter.sendMsg2Callback(2042, message.arg1, message.arg2, null);
      adapter.Reset();
      return;
    case 52: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");
      adapter.mState = 10006;
      adapter.sendMsg2Callback(2041, message.arg1, message.arg2, null);
      adapter.Reset();
      return;
    case 56: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");
      adapter.mState = 10006;
      adapter.sendMsg2Callback(2001, message.arg1, message.arg2, null);
      adapter.Reset();
      return;
    case 50: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");
      adapter.mState = 10006;
      adapter.sendMsg2Callback(2000, message.arg1, message.arg2, null);
      adapter.Reset();
      return;
    case 51: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_URL_ERROR ");
      // Like open failure, a URL error counts only while preparing.
      if (10002 != adapter.mState)
      {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_URL_ERROR state error : " + adapter.mState);
        return;
      }
      adapter.mState = 10006;
      adapter.sendMsg2Callback(2011, message.arg1, message.arg2, null);
      adapter.Reset();
      return;
    case 60: 
      // Decoder open failure. A stream whose key 9 is 3 reports 2008, any other reports 2006, each
      // with arg1 as the position. mState is not set to stopped here, and Reset leaves it idle.
      if (adapter.mNativePlayer.getIntParam(adapter.mPlayerID, 9) == 3)
      {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_DECODER_HEVC_FAIL_OPEN, switch player, position: " + message.arg1);
        adapter.sendMsg2Callback(2008, message.arg1, 0, null);
        adapter.Reset();
        return;
      }
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_DECODER_FAIL_OPEN, switch player, position: " + message.arg1);
      adapter.sendMsg2Callback(2006, message.arg1, 0, null);
      adapter.Reset();
      return;
    case 61: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "eventHandler buffering timeout.");
      try
      {
        // The native player is stopped before the callback is sent. The catch only logs, so Reset
        // below runs even if the stop or the send throws.
        if (adapter.mNativePlayer != null) {
          adapter.mNativePlayer.stop(adapter.mPlayerID);
        }
        adapter.sendMsg2Callback(2060, 0, 0, null);
      }
      catch (Exception localException)
      {
        QLogUtil.e("MediaPlayerMgr", localException);
      }
      adapter.Reset();
      return;
    case 12: 
      // Only the first connect-time event is reported. Reset does not clear mIsSetTCPConnectTime,
      // so later sessions on the same adapter report none.
      if (!adapter.mIsSetTCPConnectTime)
      {
        adapter.mIsSetTCPConnectTime = true;
        adapter.sendMsg2Callback(29, message.arg1, message.arg2, null);
      }
      return;
    case 9: 
      try
      {
        // Sent only when a payload is present, decoded as UTF-8 text.
        if (message.obj != null) {
          adapter.sendMsg2Callback(27, message.arg1, message.arg2, new String((byte[])message.obj, "UTF-8"));
        }
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        QLogUtil.e("MediaPlayerMgr", localUnsupportedEncodingException);
      }
      return;
    case 62: 
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SYS_CLOCK_BIG_JUMP param1:" + message.arg1 + ",param2:" + message.arg2);
      try
      {
        // Like cases 9 and 32, the payload is decoded as UTF-8, and nothing is sent without one.
        if (message.obj != null) {
          adapter.sendMsg2Callback(2061, message.arg1, message.arg2, new String((byte[])message.obj, "UTF-8"));
        }
      }
      catch (Exception localException)
      {
        QLogUtil.e("MediaPlayerMgr", localException);
      }
      return;
    }
  }
}
