/*
 * Bridges encoder callbacks into MediaRecord. Begin and complete notices are ignored. An encoder
 * error is logged in its readable form from TVK_IMediaRecordError, then passed to
 * MediaRecord.onRecordError, so the recorder itself decides how to handle the failure.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.IMediaEncoderListener;

class MediaRecordEncoderListener implements IMediaEncoderListener {
    final MediaRecord record;

    MediaRecordEncoderListener(MediaRecord record) {
        this.record = record;
    }

    @Override
    public void onEncoderBegin(int arg1) {
    }

    @Override
    public void onEncoderComplete() {
    }

    @Override
    public void onEncoderError(int errorCode) {
        TVKLogUtil.e("MediaPlayerMgr|MediaRecord|MediaRecord.java|", "record internal error : encoder error : " + TVK_IMediaRecordError.error(errorCode));
        this.record.onRecordError(errorCode);
    }
}
