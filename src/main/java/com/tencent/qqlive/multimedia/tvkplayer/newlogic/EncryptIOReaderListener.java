package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Forwards the player's encrypted-file open, read and close calls to the shared encrypt file IO
 * from TVKFactoryManager.
 */
class EncryptIOReaderListener implements ITVKMediaPlayerWrapper.OnIOReaderListener {
    final TVKMediaPlayerManagerNew manager;

    EncryptIOReaderListener(TVKMediaPlayerManagerNew mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    @Override
    public long decryptIOOpen(String path) {
        // Any exception is logged under the manager's tag and turned into a return of 0, so it
        // never reaches the player.
        try {
            return TVKFactoryManager.getEncryptFileIO().decryptIOOpen(path);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
            return 0;
        }
    }

    @Override
    public long decryptIORead(String path, byte[] buffer, int size, long offset) {
        // Same fallback as open: a failed read returns 0.
        try {
            return TVKFactoryManager.getEncryptFileIO().decryptIORead(path, buffer, size, offset);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
            return 0;
        }
    }

    @Override
    public long decryptIOClose(String path) {
        try {
            return TVKFactoryManager.getEncryptFileIO().decryptIOClose(path);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
            return 0;
        }
    }
}
