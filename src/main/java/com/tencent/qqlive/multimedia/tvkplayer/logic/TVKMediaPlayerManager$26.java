package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

/**
 * Passes the player's encrypted file calls to the factory's encrypt file IO. Any exception,
 * including a missing IO object, is logged and returned as 0 rather than thrown into the player.
 */
class TVKMediaPlayerManager$26 implements ITVKPlayerBase.IIOReader {
    final TVKMediaPlayerManager manager;

    TVKMediaPlayerManager$26(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public long decryptIOOpen(String str) {
        long j = 0;
        try {
            j = TVKFactoryManager.getEncryptFileIO().decryptIOOpen(str);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return j;
    }

    public long decryptIORead(String str, byte[] bArr, int i, long j) {
        long j2 = 0;
        try {
            j2 = TVKFactoryManager.getEncryptFileIO().decryptIORead(str, bArr, i, j);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return j2;
    }

    public long decryptIOClose(String str) {
        long j = 0;
        try {
            j = TVKFactoryManager.getEncryptFileIO().decryptIOClose(str);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return j;
    }
}
