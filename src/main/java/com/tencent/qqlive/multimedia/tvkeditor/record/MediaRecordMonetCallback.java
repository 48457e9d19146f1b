/*
 * Relays Monet processing callbacks into MediaRecord. Widget audio and widget events are forwarded
 * to record methods or written straight into its fields. Video frames, either raw pixels or a GL
 * texture id, are wrapped in encoder frame objects and posted to the record's API handler as
 * messages 12 and 13, but only while the internal state reports recording. A ratio change goes
 * through handler message 25 when a handler exists; otherwise it is handled directly.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.IMonetProcessCallback;

class MediaRecordMonetCallback implements IMonetProcessCallback {
    final MediaRecord record;

    MediaRecordMonetCallback(MediaRecord record) {
        this.record = record;
    }

    @Override
    public void onWidgetAudio(byte[] audioData, int audioSize, byte[] reserved, int flag) {
        this.record.onWidgetAudioLoad(audioData, audioSize, reserved, flag);
    }

    @Override
    public void onWidgetEvent(int eventId, long param1, long param2, Object reserved) {
        // The meaning of param1, param2 and reserved depends on eventId; ids not listed here are
        // ignored.
        switch (eventId) {
            case 1: {
                // For this event, reserved must be a byte array and param1 is narrowed to int; any
                // other object type fails the cast.
                this.record.onWidgetAudioPlay((byte[]) reserved, (int) param1);
                return;
            }
            case 2: {
                this.record.onWidgetAudioStop();
                return;
            }
            case 5: {
                this.record.onWidgetPlayResult((int) param1, (int) param2, reserved);
                return;
            }
            case 6: {
                // This event clears the widget playback: the ratio is reset to 0 by 0, the play
                // flag is cleared and the widget type is set to 0.
                this.record.updateRatio(0, 0);
                this.record.mHasWidgetPlay = false;
                this.record.mWidgetType = 0;
                return;
            }
            case 7: {
                TVKLogUtil.e("MediaPlayerMgr|MediaRecord|MediaRecord.java|", "onWidgetEvent CHANGE_VIDEO_RATIO ");
                if (this.record.mAPIHandler != null) {
                    TVKLogUtil.i("MediaPlayerMgr|MediaRecord|MediaRecord.java|", "onChangeRatio , send msg ->");
                    // Removing any pending message 25 before posting keeps only the newest ratio
                    // change in the queue, so an older queued ratio is never applied after a newer
                    // one.
                    this.record.mAPIHandler.removeMessages(25);
                    Message msg = this.record.mAPIHandler.obtainMessage();
                    msg.what = 25;
                    msg.obj = reserved;
                    msg.sendToTarget();
                } else {
                    // With no handler, the ratio change is applied at once on whatever thread
                    // delivered this callback.
                    this.record.handleOnChangeRatio(reserved);
                }
                return;
            }
            case 8: {
                TVKLogUtil.e("MediaPlayerMgr|MediaRecord|MediaRecord.java|", "onWidgetEvent WIDGET_LAST_POSITION ,position: " + param1);
                // The widget's last position arrives in param1 and is stored as-is in
                // mLastRecordPos.
                this.record.mLastRecordPos = param1;
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onWidgetAudioPcmData(byte[] data, int size1, int size2, long packetNum) {
        // Receiving widget PCM switches the recorder's audio type to 2; the check only skips a
        // redundant write.
        if (this.record.mAudioType != 2) {
            this.record.mAudioType = 2;
        }
        this.record.onWidgetRecordData(data, size1, size2, packetNum);
    }

    @Override
    public void onVideoData(byte[] data, int width, int height, int pixelStride, int rowStride, long timestamp) {
        // A frame is logged and dropped when there is no handler, no state object, or the state is
        // not recording, so nothing is queued before a recording starts or after it ends.
        if (this.record.mAPIHandler == null || this.record.mInternalState == null || !this.record.mInternalState.isRecording()) {
            TVKLogUtil.w("MediaPlayerMgr|MediaRecord|MediaRecord.java|", "record internal event , pixel data , but handle null or state wrong :" + (this.record.mInternalState == null ? "" : this.record.mInternalState.toString()));
            return;
        }
        MediaEncoderCommon.PixelFrameData pixelData = new MediaEncoderCommon.PixelFrameData();
        // The clone gives the queued frame its own buffer, so the frame read later on the handler
        // thread does not depend on the caller's array staying unchanged.
        pixelData.data = ((byte[]) data.clone());
        pixelData.width = width;
        pixelData.height = height;
        pixelData.format = 9;
        pixelData.rowStride = rowStride;
        pixelData.pixelStride = pixelStride;
        pixelData.flag = 0;
        // The incoming timestamp is scaled by 1000 into a nanosecond field; for example, 33
        // becomes 33000.
        pixelData.rawPtsNs = (1000L * timestamp);
        this.record.mAPIHandler.obtainMessage(12, pixelData).sendToTarget();
    }

    @Override
    public void onVideoData(int texture, int width, int height, long timestamp) {
        if (this.record.mAPIHandler == null || this.record.mInternalState == null || !this.record.mInternalState.isRecording()) {
            TVKLogUtil.w("MediaPlayerMgr|MediaRecord|MediaRecord.java|", "record internal event , texture data , but handle null or state wrong :" + (this.record.mInternalState == null ? "" : this.record.mInternalState.toString()));
            return;
        }
        // This path carries only the texture id, not pixel data, so the texture must still hold
        // the frame when the handler processes message 13.
        MediaEncoderCommon.TextureFrameData frameData = new MediaEncoderCommon.TextureFrameData();
        frameData.textureId = texture;
        frameData.width = width;
        frameData.height = height;
        frameData.rawPtsNs = (1000L * timestamp);
        this.record.mAPIHandler.obtainMessage(13, frameData).sendToTarget();
    }
}
