package com.tencent.qqlive.multimedia.tvkeditor.record.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.RecordCommon;
import com.tencent.qqlive.multimedia.tvkeditor.record.view.CameraCaptureView;

/**
 * Controls camera preview and recording. startCameraPreview needs a CameraCaptureView, but its
 * params may be null, while startRecord needs non-null RecordParams. setZoom takes 0 up to
 * getMaxZoom(). For focus, only the centre x and y ratios (0 to 1.0 of the preview) need setting.
 * getVisionWidget exposes the ITVKVisionWidget effects interface.
 */
public interface TVK_IMediaRecord {

        /**
         * 开始录制
         * @param outputParam
         */
        void    startRecord(@NonNull RecordCommon.RecordParams outputParam);

        /**
         * 停止录制
         */
        void    stopRecord();

        /**
         * 释放内存
         */
        void	release();

        /**
         * 设置数据回调
         * @param listener
         */
        void    setMediaRecordListener(TVK_IMediaRecordListener listener);

        /**
         * 视觉组件 seek 到指定时间
         * @param playerTimeMs
         */
        void    visionWidgetSeek(long playerTimeMs);

        /**
         * 设置焦点聚焦，仅对外抛出聚焦中心的x,y 比例即可，宽高不用设置
         * 一般是预览的surfaceview 手指点击事件的位置比例，x,y 取值范围 0-1.0
         * @param previewCenterXRatio
         * @param previewCenterYRatio
         * @param previewWidthRatio
         * @param previewHeightRatio
         * @param previewOrientation
         */
        void    setFocusAreas(float previewCenterXRatio, float previewCenterYRatio, int previewWidthRatio, int previewHeightRatio, int previewOrientation);

        /**
         * 切换摄像头
         */
        void    switchCamera();

        /**
         * 切换闪光灯
         */

        void    switchFlash();

        /**
         * 设置系数,zoom 0 -  TVK_RecordMedia 获取对应帧率下的最大倍率
         * @param zoom
         */
        void setZoom(int zoom);

        /**
         * 获取当前的焦距
         * @return
         */
        int     getCameraZoom();

        /**
         * 对应帧率下的最大倍率
         * @return
         */
        int     getMaxZoom();

        /**
         * 获取视觉组件的接口,做镜面时效的依赖
         * @return
         */
        ITVKVisionWidget getVisionWidget();

        /**
         * 开始预览
         * @param previewParams
         * @param cameraCaptureView
         */
        void startCameraPreview(@Nullable RecordCommon.PreviewParams previewParams, @NonNull CameraCaptureView cameraCaptureView);

        /**
         * 停止预览
         */
        void stopCameraPreview();
}
