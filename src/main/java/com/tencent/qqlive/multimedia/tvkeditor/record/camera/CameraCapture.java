/*
 * Singleton facade over the camera-recording device: each method forwards to
 * CameraDeviceV1.getInstance() and holds no state of its own, so every camera state these calls
 * read or change lives in that device object. Methods that chain several device steps combine
 * their boolean results with &&, so a step that fails skips the steps after it. Some methods
 * report true no matter what the device returns.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.RecordCommon;

/**
 * 摄像头采集类
 */
public class CameraCapture {

    /**
     * Log tag passed to TVKLogUtil by the focus fallback messages.
     */
    private static final String TAG_NAME = "MediaPlayerMgr[CameraCapture.java]";

    /**
     * The holder class is initialized only on first access, so the single instance is created
     * lazily without explicit locking.
     */
    public static CameraCapture getInstance(){
        return Instance.INSTANCE;
    }

    private static class Instance{
        private static CameraCapture INSTANCE = new CameraCapture();
    }

    /**
     * Private so getInstance() is the only way to obtain the object.
     */
    private CameraCapture(){

    }



    /**
     * 打开摄像头,创建camera对象
     * @param cameraFacing, 前/后置
     * @return true,打开摄像头成功,false 打开摄像头失败
     */

    public boolean createCamera(int cameraFacing) {

        // openCamera returns a state code rather than a boolean.
        int cameraState = CameraDeviceV1.getInstance().openCamera(cameraFacing);
        // Only codes 5 and 1 count as success; for example, a code of 0 or 3 returns false.
        return cameraState == 5 || cameraState == 1;
    }

    /**
     * 设置预览参数
     * @param rotation 预览方向
     * @param width 预览宽
     * @param height 预览高
     * @param previewFps 预览帧率
     * @return true,成功,false 失败
     */
    public boolean setInitParams(int rotation, int width, int height, int previewFps) {
        boolean result = true;
        // If setPreviewSize fails, short-circuiting means setPreviewFps is never called and the
        // result stays false.
        result = result
                && CameraDeviceV1.getInstance().setPreviewSize(width, height);
        result = result
                && CameraDeviceV1.getInstance().setPreviewFps(previewFps);
        // Always applied, even after a failed size or fps step, and its outcome does not affect
        // the returned value.
        CameraDeviceV1.getInstance().setDisplayOrientation(rotation);
        return result;
    }

    /**
     * 启动预览
     * @param surfaceTexture, SurfaceTexture.
     * @return true,成功,false 失败
     */
    public boolean startCameraPreview(SurfaceTexture surfaceTexture) {
        // The surface must be attached before startPreview; if attaching fails, preview is not
        // started.
        boolean result = true;
        //设置预览surfaceTexture
        result = result && CameraDeviceV1.getInstance().setPreviewSurfaceTexture(surfaceTexture);
        //启动预览
        result = result && CameraDeviceV1.getInstance().startPreview();

        return result;
    }


    /**
     * 后续废弃的接口
     */
    @Deprecated
    public boolean startCameraPreview(SurfaceHolder surfaceHolder)
    {
        // Same order as the SurfaceTexture version: a failed holder attach skips startPreview.
        boolean result = true;
        //设置预览surfaceHolder
        result = result && CameraDeviceV1.getInstance().setPreviewSurfaceHolder(surfaceHolder);
        //启动预览
        result = result && CameraDeviceV1.getInstance().startPreview();

        return result;
    }

    /**
     * 停止预览
     * @return true,成功,false 失败
     */
    public boolean stopCameraPreview() {
        return CameraDeviceV1.getInstance().stopPreview();
    }

    /**
     * 关闭摄像头,释放camera对象
     * @return true
     */
    public boolean releaseCamera() {
        // Returns true without checking what releaseCamera did.
        CameraDeviceV1.getInstance().releaseCamera();
        return true;
    }

    /**
     * camera API聚焦操作1
     * 自动聚焦
     *
     */
    public boolean setFocusModeAuto() {
        return CameraDeviceV1.getInstance().setParamsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * camera API聚焦操作2
     * 不需要参数的自动聚焦
     */
    public boolean setFocusModeDefault() {
        // Tries continuous video, then continuous picture, then auto, stopping at the first mode
        // the device accepts; each failed attempt leads to another setParamsFocusMode call.
        if(CameraDeviceV1.getInstance().setParamsFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
        {
            TVKLogUtil.i(TAG_NAME,
                         "camera device default focus : set focus mode continuous video success");
        }
        else if(CameraDeviceV1.getInstance()
                                  .setParamsFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
        {
            TVKLogUtil.i(TAG_NAME,
                         "camera device default focus : set focus mode continuous picture success");
        }
        else if (CameraDeviceV1.getInstance().setParamsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO))
        {
            TVKLogUtil.i(TAG_NAME,
                         "camera device default focus : set focus mode auto success");
        }else {
            TVKLogUtil.i(TAG_NAME,
                         "camera device default focus : set all focus failed , may be front not support .");
        }
        // Returns true even when every mode was rejected; only the log shows the failure.
        return true;
    }

    /**
     * camera API聚焦操作3
     * 自定义位置聚焦
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean setFocusModeCustom(float x, float y, int screenX, int screenY, int maxFocusRate) {
        boolean result = true;

        // Tap position, screen size and maxFocusRate are forwarded unchanged; any mapping to a
        // camera focus area is done by the device.
        result = result &&  CameraDeviceV1.getInstance().setParamsFocusCustomArea(x, y, screenX, screenY, maxFocusRate);
        return result;
    }

    /**
     * 打开闪光灯
     * @param open true打开 false 关闭
     * @return false 失败 true 成功
     */
    public boolean turnFlashLight(boolean open) {
        return CameraDeviceV1.getInstance().turnFlashLight(open);
    }

    /**
     * 设置摄像头焦距
     * @param zoom 焦距
     * @return true, 成功,false 失败
     */
    public boolean setCameraZoom(int zoom) {
        boolean result = false;
        // The initial false is always overwritten by the device result.
        result = CameraDeviceV1.getInstance().setParamsZoom(zoom);
        return result;
    }

    /**
     * 获取摄像头最大焦距
     */
    public int getCameraMaxZoom() {
        return CameraDeviceV1.getInstance().getMaxZoom();
    }

    /**
     * 获取摄像头焦距
     */
    public int getCameraZoom() {
        return CameraDeviceV1.getInstance().getCameraZoom();
    }

    /**
     * 获取camera face
     */
    public int getCameraFace() {
        return CameraDeviceV1.getInstance().getCameraFace();
    }

    /**
     * 获取预览size 宽高
     */
    public RecordCommon.Size getPreviewSize() {
        // A new Size is built on each call, so callers can change it without touching camera
        // state.
        Camera.Size currentSIze = CameraDeviceV1.getInstance().getCurrentPreviewSize();
        RecordCommon.Size returnSize = new RecordCommon.Size();
        // With no current preview size, for example before the camera is opened, this reports 0x0
        // instead of null.
        if(currentSIze == null)
        {
            returnSize.width = 0;
            returnSize.height = 0;
        }else {
            returnSize.width = currentSIze.width;
            returnSize.height = currentSIze.height;
        }
        return returnSize;
    }
}
