package com.tencent.qqlive.multimedia.tvkmonet.monetprocess;

/** What a Monet process hands out: widget events and audio, and processed video frames. */
public interface IMonetProcessCallback {
    void onWidgetEvent(int eventId, long param1, long param2, Object reserved);

    void onWidgetAudio(byte[] audioData, int audioSize, byte[] reserved, int flag);

    void onWidgetAudioPcmData(byte[] data, int size1, int size2, long presentationTimeUs);

    void onVideoData(byte[] data, int offset, int size, int width, int height, long presentationTimeUs);

    void onVideoData(int textureId, int width, int height, long presentationTimeUs);
}
