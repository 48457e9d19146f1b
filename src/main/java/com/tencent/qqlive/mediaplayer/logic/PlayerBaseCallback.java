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
    public void onEvent(int i, int i2, int i3, Object obj) {
        Utils.sendMessage(this.manager.mWorkThreadHandler, i, i2, i3, obj);
    }

    /**
     * Any exception, including a missing encrypt file IO, is logged and turned into 0.
     */
    public long decryptIOOpen(String str) {
        long j = 0;
        try {
            return FactoryManager.getEncryptFileIO().decryptIOOpen(str);
        } catch (Exception e) {
            QLogUtil.e(this.manager.TAG, e);
            return j;
        }
    }

    /**
     * Reads through the encrypted file IO. Failure returns 0, the same value as nothing read.
     */
    public long decryptIORead(String str, byte[] bArr, int i, long j) {
        long j2 = 0;
        try {
            return FactoryManager.getEncryptFileIO().decryptIORead(str, bArr, i, j);
        } catch (Exception e) {
            QLogUtil.e(this.manager.TAG, e);
            return j2;
        }
    }

    /**
     * Close failures are logged and reported as 0.
     */
    public long decryptIOClose(String str) {
        long j = 0;
        try {
            return FactoryManager.getEncryptFileIO().decryptIOClose(str);
        } catch (Exception e) {
            QLogUtil.e(this.manager.TAG, e);
            return j;
        }
    }

    /**
     * YUV frames are ignored. Only RGB frames reach the frame listener.
     */
    public void onVideoFrameOut_YUV(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, long j) {
    }

    public void onVideoFrameOut_RGB(byte[] bArr, int i, int i2, int i3, long j) {
        if (this.manager.mOnVideoOutputFrameListener != null) {
            // The fifth argument is always 0 here.
            this.manager.mOnVideoOutputFrameListener.OnVideoOutputFrame(bArr, i, i2, i3, 0, j);
        }
    }

    /**
     * PCM data is not forwarded.
     */
    public void onAudioPcmData(byte[] bArr, int i, int i2, long j) {
    }
}
