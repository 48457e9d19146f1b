/*
 * Connects the player's encrypted-file access to the encrypt file IO from TVKFactoryManager,
 * mapping open, read and close one to one by path. Each call logs any exception and returns 0 in
 * its place. A caller therefore sees 0 both when a call fails and when it really returns 0.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PlayerIOReader implements ITVKPlayerBase.IIOReader {
    final TVKMediaPlayerManager manager;

    PlayerIOReader(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public long decryptIOOpen(String path) {
        long result = 0;
        try {
            result = TVKFactoryManager.getEncryptFileIO().decryptIOOpen(path);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return result;
    }

    /**
     * A null from getEncryptFileIO would throw a NullPointerException here, which is caught and
     * also gives 0.
     */
    public long decryptIORead(String path, byte[] buf, int size, long offset) {
        long readCount = 0;
        try {
            readCount = TVKFactoryManager.getEncryptFileIO().decryptIORead(path, buf, size, offset);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return readCount;
    }

    public long decryptIOClose(String path) {
        long result = 0;
        try {
            result = TVKFactoryManager.getEncryptFileIO().decryptIOClose(path);
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return result;
    }
}
