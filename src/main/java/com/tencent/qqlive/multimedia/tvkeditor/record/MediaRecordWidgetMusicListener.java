/*
 * Passes background-music widget output to MediaRecord. Decoded PCM chunks, with their channel
 * count, sample rate and timestamp, go to onWidgetRecordData. The end of a music file is reported
 * through onWidgetAudioCompletion along with its path.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import com.tencent.qqlive.multimedia.tvkeditor.record.widget.MediaWidgetMusic;

class MediaRecordWidgetMusicListener implements MediaWidgetMusic.WidgetMusicListener {
    final MediaRecord record;

    MediaRecordWidgetMusicListener(MediaRecord record) {
        this.record = record;
    }

    @Override
    public void onWidgetAudioPCMData(byte[] pcmData, int channels, int sampleRate, long timestamp) {
        this.record.onWidgetRecordData(pcmData, channels, sampleRate, timestamp);
    }

    @Override
    public void onWidgetAudioCompletion(String path) {
        this.record.onWidgetAudioCompletion(path);
    }
}
