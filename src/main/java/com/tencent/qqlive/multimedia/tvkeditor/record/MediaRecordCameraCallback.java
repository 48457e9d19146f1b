/*
 * Forwards camera view surface events to the owning MediaRecord: creating or destroying the
 * surface triggers its camera-view handlers, while size changes and the surface arguments are
 * ignored.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import android.graphics.SurfaceTexture;

import com.tencent.qqlive.multimedia.tvkeditor.record.view.CameraCaptureView;

class MediaRecordCameraCallback implements CameraCaptureView.CameraViewCallBack {
    final MediaRecord record;

    MediaRecordCameraCallback(MediaRecord record) {
        this.record = record;
    }

    @Override
    public void onSurfaceCreated(SurfaceTexture arg1, int arg2, int arg3) {
        this.record.onCameraViewCreated();
    }

    @Override
    public void onSurfaceDestroy(SurfaceTexture arg1) {
        this.record.onCameraViewDestroyed();
    }

    @Override
    public void onSurfaceChanged(SurfaceTexture arg1, int arg2, int arg3) {
    }
}
