package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.IPlayerBaseCallBack;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

class PlayerBaseCallback implements IPlayerBase.IPlayerBaseCallBack {
    final MediaPlayerManager manager;

    PlayerBaseCallback(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Player events are posted to the work thread handler rather than handled on the caller's
     * thread.
     */
    public void onEvent(int what, int arg1, int arg2, Object extra) {
        Utils.sendMessage(this.manager.mWorkThreadHandler, what, arg1, arg2, extra);
    }

    /**
     * Any exception, including a missing encrypt file IO, is logged and turned into 0.
     */
    public long decryptIOOpen(String path) {
        try {
            return FactoryManager.getEncryptFileIO().decryptIOOpen(path);
        } catch (Exception e) {
            QLogUtil.e(this.manager.TAG, e);
            return 0;
        }
    }

    /**
     * Reads through the encrypted file IO. Failure returns 0, the same value as nothing read.
     */
    public long decryptIORead(String path, byte[] buffer, int size, long offset) {
        try {
            return FactoryManager.getEncryptFileIO().decryptIORead(path, buffer, size, offset);
        } catch (Exception e) {
            QLogUtil.e(this.manager.TAG, e);
            return 0;
        }
    }

    /**
     * Close failures are logged and reported as 0.
     */
    public long decryptIOClose(String path) {
        try {
            return FactoryManager.getEncryptFileIO().decryptIOClose(path);
        } catch (Exception e) {
            QLogUtil.e(this.manager.TAG, e);
            return 0;
        }
    }

    /**
     * YUV frames are ignored. Only RGB frames reach the frame listener.
     */
    public void onVideoFrameOut_YUV(byte[] yData, byte[] uData, byte[] vData, int width, int height, int rotation, long timestamp) {
    }

    public void onVideoFrameOut_RGB(byte[] data, int width, int height, int rotation, long timestamp) {
        if (this.manager.mOnVideoOutputFrameListener != null) {
            // The fifth argument is always 0 here.
            this.manager.mOnVideoOutputFrameListener.OnVideoOutputFrame(data, width, height, rotation, 0, timestamp);
        }
    }

    /**
     * PCM data is not forwarded.
     */
    public void onAudioPcmData(byte[] data, int size, int sampleRate, long timestamp) {
    }
}
