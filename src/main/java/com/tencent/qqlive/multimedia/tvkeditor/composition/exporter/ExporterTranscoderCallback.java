/*
 * Turns transcoder events into exporter state changes. Each callback reads the exporter's shared
 * state. If the state does not fit the event, it logs and ignores the event. Otherwise it sets the
 * new state and, when the exporter has a work-thread handler, posts a message to it. The accepted
 * moves are 1 to 2 on begin, 2 to 3 on complete, and anything except 0 or 3 to 0 on cancel or
 * failure.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class ExporterTranscoderCallback implements MediaTranscoderCallback {
    private static final String TAG = "MediaPlayerMgr[MediaCompositionFileExporter.java]";

    final MediaCompositionFileExporter exporter;

    ExporterTranscoderCallback(MediaCompositionFileExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public void onTranscoderBegin() {
        // Only state 1 moves to 2, so a repeated begin is ignored.
        if (exporter.mState.get() != 1) {
            TVKLogUtil.w(TAG, "onTranscoderBegin , state error :" + exporter.mState.get());
            return;
        }
        exporter.setExportState(2);
        if (exporter.mWorkThreadHandler != null) {
            exporter.mWorkThreadHandler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onTranscoderComplete() {
        if (exporter.mState.get() != 2) {
            TVKLogUtil.w(TAG, "onTranscoderComplete , state error :" + exporter.mState.get());
            return;
        }
        // The complete event fires after the message is queued, and only when the state was 2.
        exporter.setExportState(3);
        if (exporter.mWorkThreadHandler != null) {
            exporter.mWorkThreadHandler.sendEmptyMessage(12);
        }

        exporter.exportCompleteEvent();
    }

    @Override
    public void onTranscoderCanceled() {

        // A cancel arriving after completion or after a reset to 0 leaves the state unchanged.
        if (exporter.mState.get() == 0
                || exporter.mState.get() == 3) {
            TVKLogUtil.w(TAG, "onTranscoderCanceled , state error :" + exporter.mState.get());
            return;
        }

        exporter.setExportState(0);


        if (exporter.mWorkThreadHandler != null) {
            exporter.mWorkThreadHandler.sendEmptyMessage(13);
        }
    }

    @Override
    public void onTranscoderFailed(int category, int errorId, int actId) {
        if (exporter.mState.get() == 0
                || exporter.mState.get() == 3) {
            TVKLogUtil.w(TAG, "onTranscoderFailed , state error :" + exporter.mState.get());
            return;
        }
        exporter.setExportState(0);
        // The three error values are passed on unchanged, and no handler message is sent.
        exporter.callOnErrorCB(category, errorId, actId);
    }
}
