package com.tencent.qqlive.multimedia.tvkeditor.record.camera;

/**
 * 相机V2操作类
 */
public class CameraDeviceV2
{
}
