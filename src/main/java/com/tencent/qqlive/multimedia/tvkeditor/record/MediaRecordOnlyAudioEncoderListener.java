/*
 * Routes encoder errors to the audio-only recorder. Only onEncoderError acts: it logs the code,
 * then calls callOnError with the encoder model error and the raw code, which notifies the
 * listener and resets capture and encoder to idle.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.IMediaEncoderListener;

class MediaRecordOnlyAudioEncoderListener implements IMediaEncoderListener {
    final MediaRecordOnlyAudio audio;

    MediaRecordOnlyAudioEncoderListener(MediaRecordOnlyAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onEncoderBegin(int arg1) {
    }

    @Override
    public void onEncoderComplete() {
    }

    @Override
    public void onEncoderError(int errorCode) {
        TVKLogUtil.i("MediaPlayerMgr[MediaRecordOnlyAudio.java]", " encoderFailed, errorCode:" + errorCode);
        this.audio.callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR, errorCode);
    }
}
