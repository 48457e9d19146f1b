package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/** Reads the download proxy's encrypted (offline) video files for the player core. */
public interface ITVKEncryptFileIO {
    long decryptIOOpen(String path);

    long decryptIORead(String path, byte[] buffer, int size, long offset);

    long decryptIOClose(String path);
}
