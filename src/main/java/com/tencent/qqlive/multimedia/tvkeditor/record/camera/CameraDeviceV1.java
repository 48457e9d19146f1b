/*
 * Wraps one android.hardware.Camera from the old camera API behind a single process-wide instance.
 * openCamera picks a front or back camera id from CameraAbility, opens that camera and binds it.
 * The preview, focus, zoom, flash, frame-rate, size and orientation methods then each read the
 * current Camera.Parameters, change one setting and write them back through setCameraParameters.
 * The state they share is mCamera, mCameraId and the mCameraOpened flag, and most public methods
 * return false, zero, -1 or null when no camera is held. The expected order is openCamera, then
 * the preview target and parameters, then startPreview, and finally stopPreview and releaseCamera.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 相机底层操作类
 */

public class CameraDeviceV1
{
    private static final String TAG_NAME = "MediaPlayerMgr[CameraDeviceV1.java]";
    /**
     * The opened camera, set only by a successful openCamera; most methods test it for null before
     * touching the hardware.
     */
    private Camera mCamera;
    /**
     * Platform camera index chosen by getCameraId, with -1 meaning none; it is reset to -1 on open
     * or bind failure and on release. setDisplayOrientation and getCameraFace compare it with
     * CameraAbility's front and back ids.
     */
    private int mCameraId;
    /**
     * While true, openCamera returns 5; while false, releaseCamera does nothing. Only the flag
     * itself is atomic, and the open and release sequences around it are separate calls.
     */
    private AtomicBoolean mCameraOpened = new AtomicBoolean(false);

    /**
     * Private so the only instance is the one held by Instance.
     */
    private CameraDeviceV1()
    {
    }

    /**
     * 静态内部类单例模式
     */
    private static class Instance
    {
        /**
         * Created when Instance is first loaded, which happens on the first getInstance call;
         * class loading guarantees a single creation without explicit locking.
         */
        private static CameraDeviceV1 INSTANCE = new CameraDeviceV1();
    }

    public static CameraDeviceV1 getInstance()
    {
        return Instance.INSTANCE;
    }


    /**
     * Returns a status code instead of throwing: 1 opened, 2 no camera or no usable id, 3
     * Camera.open failed or gave null, 4 binding to CameraAbility failed, and 5 already open.
     * cameraType 1 asks for the front camera and 2 for the back; see getCameraId for the
     * fallbacks.
     */
    public int openCamera(int cameraType)
    {
        /* 检查手机是否具有相机 */
        if (!CameraAbility.hasCameras())
        {
            return 2;        //2 表示无可用摄像头。
        }
        /* 检查相机是否已经打开过 */
        if (mCameraOpened.get())
        {
            return 5;        // 5 表示相机已经被打开。
        }
        // Any type falls back to whichever camera exists, so -1 here only happens when neither a
        // front nor a back camera is reported.
        mCameraId = getCameraId(cameraType);
        if (mCameraId == -1)
        {
            return 2;
        }
        /* 打开相机 */
        try
        {
            // Camera.open throws a RuntimeException when the camera is in use or cannot be opened,
            // which is mapped to code 3.
            mCamera = Camera.open(mCameraId);
        }
        catch (RuntimeException e)
        {
            mCameraId = -1;
            return 3;    //代码是3 打开相机失败
        }

        /* 判断是否打开相机成功 */
        if (mCamera == null)
        {
            return 3;    //代码是3 打开相机失败
        }

        /* 绑定相机 */
        if (!CameraAbility.getInstance().bindCamera(mCamera))
        {
            // The hardware is released before the reference is dropped, so a failed bind does not
            // leave the camera held open.
            mCamera.release();
            mCamera = null;
            mCameraId = -1;
            return 4;    //代码是4 绑定相机失败
        }

        // 初始化ISO信息
        CameraAbility.getInstance().initISOValues(mCameraId);
        // Set last, after binding and ISO initialization, so the flag means a fully set-up camera.
        mCameraOpened.compareAndSet(false, true);
        return 1;//相机打开 success ！
    }

    /**
     * Returns false when no camera is held or the platform call throws. A preview target from
     * setPreviewSurfaceTexture or setPreviewSurfaceHolder is needed for the frames to go anywhere.
     */
    public boolean startPreview()
    {
        /* 开启相机预览 */
        boolean isSuccess = false;
        if (mCamera != null)
        {
            try
            {
                mCamera.startPreview();
                isSuccess = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return isSuccess;
    }

    public boolean stopPreview()
    {
        boolean isSuccess = false;
        if (mCamera != null)
        {
            try
            {
                mCamera.stopPreview();
                // Clears any frame callback after stopping, so no more preview buffers are
                // delivered to it.
                mCamera.setPreviewCallback(null);
                isSuccess = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Only acts after a successful openCamera. It resets CameraAbility's bound state, releases the
     * hardware, and clears the id and the flag so that openCamera can run again.
     */
    public void releaseCamera()
    {
        if (mCameraOpened.get())
        {
            CameraAbility.getInstance().reset();
            if (mCamera != null)
            {
                mCamera.release();
                mCameraId = -1;
                mCameraOpened.compareAndSet(true, false);
            }
        }
    }

    /**
     * Reads the parameters, sets the mode and writes them back. Returns false when there is no
     * camera, the parameters cannot be read, CameraAbility does not list the mode, or
     * setParameters throws.
     */
    public boolean setParamsFocusMode(String mode)
    {
        if (mCamera == null)
        {
            return false;
        }

        if (true != isPhoneCanFocus())
        {
            return false;
        }

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null)
        {
            return false;
        }

        if (false == CameraAbility.getInstance().isSupportFocus(mode))
        {
            return false;
        }

        parameters.setFocusMode(mode);
        return setCameraParameters(parameters);
    }

    /**
     * Tap to focus: x and y are the tap position in a view of width by height, and bisideSize is
     * the side of the square area in the camera's -1000..1000 space. It switches to auto focus,
     * sets the square as both focus and metering area, and starts one autoFocus pass. When that
     * pass ends, the callback restores a continuous mode by trying continuous video, then
     * continuous picture, then auto, and finally the mode in effect before the tap. It returns
     * true without applying anything when the device reports no focus areas.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean setParamsFocusCustomArea(float x, float y, int width, int height, int bisideSize)
    {
        if (mCamera == null)
        {
            return false;
        }

        Camera.Parameters parameters = getInstance().getCameraParameters();
        if (parameters == null)
        {
            TVKLogUtil.w(TAG_NAME, "custom focus success , parameter is null");
            return false;
        }

        // Captured before the switch to auto so the callback can fall back to it.
        final String oldMode = parameters.getFocusMode();
        String newMode = Camera.Parameters.FOCUS_MODE_AUTO;
        parameters.setFocusMode(newMode);//先设置对焦模式
        if (parameters.getMaxNumFocusAreas() > 0)
        {
            List<Camera.Area> areas = new ArrayList<>();
            Rect rect = getFocusArea(x, y, width, height, bisideSize);
            areas.add(new Camera.Area(rect, 1000));//1000是区域的权重，取值为1-1000
            if (parameters.getMaxNumFocusAreas() > 0)
            {
                parameters.setFocusAreas(areas);//设置聚焦区域
            }
            if (parameters.getMaxNumMeteringAreas() > 0)
            {
                parameters.setMeteringAreas(areas);  //设置测光enable区域
            }
            try
            {
            // Stops any running focus pass before the new areas are applied and a fresh autoFocus
            // starts.
            mCamera.cancelAutoFocus();
            mCamera.setParameters(parameters);
            // Each setParamsFocusMode attempt in the callback reads the parameters afresh, so a
            // mode the device rejects does not affect the next attempt.
            mCamera.autoFocus(new Camera.AutoFocusCallback()
            {
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    if (setParamsFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                    {
                        TVKLogUtil.i(TAG_NAME, "custom focus success , reset continuous_video_mode");
                    }
                    else if (setParamsFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    {
                        TVKLogUtil.i(TAG_NAME, "custom focus success , reset continuous_picture_mode");
                    }
                    else if (setParamsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO))
                    {
                        TVKLogUtil.i(TAG_NAME, "custom focus success , reset continuous_auto_mode");
                    }
                    else if (setParamsFocusMode(oldMode))
                    {
                        TVKLogUtil.i(TAG_NAME, "custom focus success , reset " + oldMode + "_mode");
                    }
                }
            });
            } catch (RuntimeException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * The scale is fixed at 1, so the area side equals bisideSize.
     */
    private static Rect getFocusArea(float x, float y, int width, int height, int bisideSize)
    {
        float scale = 1.0f;
        return calculateTapArea(x, y, width, height, bisideSize, scale);
    }

    private static Rect calculateTapArea(float x, float y, int width, int height, int bisideSize, float scale)
    {
        // Float.intValue truncates toward zero; with bisideSize 100 and scale 1 the side is 100.
        int areaSize = new Float(bisideSize * scale).intValue();
        // The tap axes are crossed: the left edge comes from y over height, and the top comes from
        // (width - x) over width. With width = height = 1000, x = 500, y = 250 and bisideSize =
        // 100, left = clamp(-500) = -550 and top = clamp(0) = -50, giving Rect(-550, -50, -450,
        // 50).
        int left = clamp(new Float((y / height) * 2000 - 1000).intValue(), areaSize);
        int top = clamp(new Float(((width - x) / width) * 2000 - 1000).intValue(), areaSize);
        // Right and bottom come from the clamped top-left corner, so the square stays inside
        // -1000..1000 when clamp has moved it, as long as areaSize is at most 1000.
        return new Rect(left, top, left + areaSize, top + areaSize);
    }

    /**
     * Turns a centre coordinate into the near edge of a square of side areaSize. If the square
     * would cross ±1000, a positive centre is pinned to 1000 - areaSize and a zero or negative one
     * to -1000 + areaSize. With areaSize 100: clamp(950) = 900, spanning 900..1000; clamp(-950) =
     * -900, spanning -900..-800; clamp(300) = 250.
     */
    private static int clamp(int x, int areaSize)
    {
        int result;
        if (Math.abs(x) + areaSize > 1000)
        {
            if (x > 0)
            {
                result = 1000 - areaSize;
            }
            else
            {
                result = -1000 + areaSize;
            }
        }
        else
        {
            result = x - areaSize / 2;
        }
        return result;
    }

    /**
     * Stops an in-progress autoFocus pass; it returns quietly without a camera and only prints a
     * failure.
     */
    private void cancelAutoFocus()
    {
        if (null == mCamera)
        {
            return;
        }

        if (true != isPhoneCanFocus())
        {
            return;
        }

        try
        {
            mCamera.cancelAutoFocus();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Values at or above the maximum are capped to it, and zero or negative values keep the
     * current zoom rather than resetting it. For example, with a maximum of 30, a request of 45
     * becomes 30 and a request of -2 rewrites the current level.
     */
    public boolean setParamsZoom(int zoom)
    {
        if (mCamera == null)
        {
            return false;
        }

        if (false == CameraAbility.getInstance().isSupportZoom())
        {
            return false;
        }

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null)
        {
            return false;
        }

        if (zoom >= parameters.getMaxZoom())
        {
            zoom = parameters.getMaxZoom();
        }

        if (zoom <= 0)
        {
            zoom = parameters.getZoom();
        }

        parameters.setZoom(zoom);
        return setCameraParameters(parameters);
    }

    /**
     * A result of 0 stands for no camera, zoom unsupported and unreadable parameters alike.
     */
    public int getMaxZoom()
    {
        if (mCamera == null)
        {
            return 0;
        }

        if (false == CameraAbility.getInstance().isSupportZoom())
        {
            return 0;
        }

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null)
        {
            return 0;
        }

        return parameters.getMaxZoom();
    }

    /**
     * Current zoom index, from 0 up to getMaxZoom. It returns 0 on the same failures as
     * getMaxZoom, which looks the same as no zoom.
     */
    public int getCameraZoom()
    {
        if (mCamera == null)
        {
            return 0;
        }

        if (false == CameraAbility.getInstance().isSupportZoom())
        {
            return 0;
        }

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null)
        {
            return 0;
        }

        return parameters.getZoom();
    }

    /**
     * On uses torch mode, so the light stays lit through the preview. If the mode already equals
     * FLASH_MODE_ON when turning on, or FLASH_MODE_OFF when turning off, it is left as it is. The
     * parameters are written back either way, and that write decides the result.
     */
    public boolean turnFlashLight(boolean turnOn)
    {
        if (mCamera == null)
        {
            return false;
        }

        if (false == CameraAbility.getInstance().hasFlashLight())
        {
            return false;
        }

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null)
        {
            return false;
        }

        if (turnOn && !parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_ON))
        {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        else if (!turnOn && !parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF))
        {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        return setCameraParameters(parameters);
    }

    /** 设置相机预览Texture */
    public boolean setPreviewSurfaceTexture(SurfaceTexture surfaceTexture)
    {
        boolean isSuccess = false;
        if (mCamera != null && surfaceTexture != null)
        {
            try
            {
                // setPreviewTexture declares IOException; that and any other failure are caught
                // and reported as false.
                mCamera.setPreviewTexture(surfaceTexture);
                isSuccess = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * The other kind of preview target: frames go to the holder's surface. Returns false when the
     * camera or the holder is null or setPreviewDisplay throws.
     */
    public boolean setPreviewSurfaceHolder(SurfaceHolder holder)
    {
        if (mCamera != null && holder != null)
        {
            try
            {
                mCamera.setPreviewDisplay(holder);
                return true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * fps is in frames per second. The camera API takes ranges scaled by 1000, which
     * getCameraFpsRange supplies.
     */
    public boolean setPreviewFps(int fps)
    {
        if (null == mCamera)
        {
            return false;
        }

        boolean isSuccess = false;
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null)
        {
            return false;
        }

        int[] range = getCameraFpsRange(fps);   //range中存放的是实际的fps
        if (null == range || range.length < 2)
        {
            return false;
        }

        try
        {
            parameters.setPreviewFpsRange(range[0], range[1]);
            isSuccess = setCameraParameters(parameters);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Tries four strategies in order and keeps the first result that is not null: an exact size,
     * then the same height with the narrowest width at least as wide, then the smallest-area size
     * covering the request in either orientation, and finally CameraAbility's preferred size. Only
     * the first three look at width and height.
     */
    public boolean setPreviewSize(int width, int height)
    {
        if (mCamera != null)
        {
            PreviewSize bestSize = findPreviewSizeMethodStrictMatch(width, height);
            if (bestSize == null)
            {
                bestSize = findPreviewSizeMethodBestMatch(width, height);
            }

            if (bestSize == null)
            {
                bestSize = findPreviewSizeMethodMinArea(width, height);
            }

            if (bestSize == null)
            {
                bestSize = findPreviewSizeMethodPreferred();
            }

            if (bestSize != null)
            {
                boolean isSuccess = false;
                Camera.Parameters parameters = getCameraParameters();
                try
                {
                    if (parameters != null)
                    {
                        parameters.setPreviewSize(bestSize.width, bestSize.height);
                        isSuccess = setCameraParameters(parameters);
                    }
                } catch (Exception e)
                {
                    isSuccess = true;
                    e.printStackTrace();
                }
                return isSuccess;
            }
        }

        return false;
    }

    /**
     * screenOrientation is a Surface.ROTATION_* constant, and any other value counts as 0 degrees.
     * Front camera: (sensor + rotation) % 360, then mirrored; sensor 270 with ROTATION_0 gives
     * 270, then 90. Back camera: (sensor - rotation + 360) % 360; sensor 90 with ROTATION_270
     * gives 180. Any other id gets 90.
     */
    public boolean setDisplayOrientation(int screenOrientation)
    {
        boolean isSuccess = false;
        int degrees = 0;
        if (mCamera != null)
        {
            switch (screenOrientation)
            {
                case android.view.Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case android.view.Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case android.view.Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case android.view.Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            if (mCameraId == CameraAbility.getFrontCameraId())
            {
                degrees = (CameraAbility.getFrontCameraOrientation() + degrees) % 360;
                degrees = (360 - degrees) % 360;  // compensate the mirror
            }
            else if (mCameraId == CameraAbility.getBackCameraId())
            {
                degrees = (CameraAbility.getBackCameraOrientation() - degrees + 360) % 360;
            }
            else
            {
                degrees = 90;
            }
            try
            {
                mCamera.setDisplayOrientation(degrees);
                Camera.Parameters params = getCameraParameters();
                params.set("iso", "ISO3200");
                isSuccess = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return isSuccess;
    }

    /**
     * 1 for front, 2 for back, and -1 when no camera is held or the id matches neither.
     */
    public int getCameraFace()
    {
        if (mCamera != null)
        {
            return getCameraFace(mCameraId);
        }

        return -1;
    }


    /**
     * Null without a camera; otherwise the list CameraAbility holds after bindCamera.
     */
    public List<Camera.Size> getPreviewSizes()
    {
        if (mCamera != null)
        {
            return CameraAbility.getInstance().getPreviewSizes();
        }
        return null;
    }

    /**
     * Reads the size actually applied, which after the fallbacks in setPreviewSize can differ from
     * the one requested. Null when the parameters cannot be read.
     */
    public Camera.Size getCurrentPreviewSize()
    {
        Camera.Size outSize = null;
        Camera.Parameters parameters = getCameraParameters();
        if (parameters != null)
        {
            try
            {
                outSize = parameters.getPreviewSize();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return outSize;
    }

    /**
     * Null without a camera; otherwise CameraAbility's preferred size, the last fallback of
     * setPreviewSize.
     */
    public Camera.Size getPreferredPreviewSize()
    {
        if (mCamera != null)
        {
            return CameraAbility.getInstance().getPreferredPreviewSize();
        }
        return null;
    }

    /**
     * Type 1 asks for the front camera and 2 for the back. If the requested one is missing or the
     * type is anything else, the front camera is taken when present, then the back, then -1. For
     * example, type 2 on a front-only phone returns the front id.
     */
    private int getCameraId(int cameraType)
    {
        int nRealCameraId = -1;
        if (CameraAbility.hasFrontCamera() && cameraType == 1)   //前置摄像
        {
            nRealCameraId = CameraAbility.getFrontCameraId();
        }
        else if (CameraAbility.hasBackCamera() && cameraType == 2)   //后置摄像
        {
            nRealCameraId = CameraAbility.getBackCameraId();
        }
        else if (CameraAbility.hasFrontCamera())
        {
            nRealCameraId = CameraAbility.getFrontCameraId();
        }
        else if (CameraAbility.hasBackCamera())
        {
            nRealCameraId = CameraAbility.getBackCameraId();
        }
        return nRealCameraId;
    }

    /**
     * Each id is compared only after the matching has*Camera check, so the id of a missing camera
     * never matches.
     */
    private int getCameraFace(int cameraId)
    {
        if (cameraId != -1)
        {
            if (CameraAbility.hasFrontCamera() && cameraId == CameraAbility.getFrontCameraId())
            {
                return 1;
            }
            else if (CameraAbility.hasBackCamera() && cameraId == CameraAbility.getBackCameraId())
            {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Returns the first supported range, in CameraAbility's order, that contains fps*1000. For
     * example, 25 against [15000,15000] and [15000,30000] gives [15000,30000]. With no list or no
     * match it falls back to the fixed range fps*1000 to fps*1000, and setCameraParameters reports
     * false if the device refuses it.
     */
    private int[] getCameraFpsRange(int fps)
    {
        // Built before fps is scaled, yet it already multiplies by 1000, so the fallback is in the
        // same units as the supported ranges.
        int[] fpsRange = new int[]{fps * 1000, fps * 1000};
        fps *= 1000;
        List<int[]> ranges = CameraAbility.getInstance().getPreviewFPS();
        if (ranges != null)
        {
            for (int[] item : ranges)
            {       //遍历所有支持的fps
                // Entries that are null or shorter than two values are skipped instead of
                // throwing.
                if (null == item || item.length < 2)
                {
                    continue;
                }
                if (fps >= item[0] && fps <= item[1])
                {
                    fpsRange = new int[]{item[0], item[1]};
                    break;
                }
            }
        }

        return fpsRange;
    }

    /**
     * Always true here, so the focus checks that call it never stop early.
     */
    private boolean isPhoneCanFocus()
    {
        return true;
    }

    /**
     * Changes to the returned object take effect only once it is passed to setCameraParameters.
     * Returns null when getParameters throws.
     */
    public Camera.Parameters getCameraParameters()
    {
        assert mCamera != null;
        Camera.Parameters parameters = null;
        try
        {
            parameters = mCamera.getParameters();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * setParameters throws a RuntimeException when any value is unsupported, so true means the
     * whole set was accepted. Returns false for null parameters.
     */
    private boolean setCameraParameters(Camera.Parameters parameters)
    {
        assert mCamera != null;
        if (parameters != null)
        {
            try
            {
                mCamera.setParameters(parameters);
                return true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns a size only when the list holds exactly width by height; a null list, an empty list
     * or no match gives null.
     */
    private PreviewSize findPreviewSizeMethodStrictMatch(int width, int height)
    {
        List<Size> supportList = CameraAbility.getInstance().getPreviewSizes();
        PreviewSize outSize = new PreviewSize();
        if (supportList != null && supportList.size() > 0)
        {
            for (Size item : supportList)
            {
                if (item.width == width && item.height == height)
                {
                    outSize.width = item.width;
                    outSize.height = item.height;
                    break;
                }
            }
        }

        return outSize.width == width && outSize.height == height ? outSize : null;
    }

    /**
     * Among sizes whose height equals the request, picks the smallest width that is not below the
     * requested width. For example, a request of 1200x720 against 1280x720 and 1920x720 gives
     * 1280x720. Null when none qualifies.
     */
    private PreviewSize findPreviewSizeMethodBestMatch(int width, int height)
    {
        List<Size> supportList = CameraAbility.getInstance().getPreviewSizes();
        int bestWidth = -1;
        PreviewSize bestSize = null;

        if (supportList != null && supportList.size() > 0)
        {
            for (Size item : supportList)
            {
                if (item != null && item.height == height)
                {
                    if (item.width >= width)
                    {
                        if (bestWidth < 0 || item.width <= bestWidth)
                        {
                            bestWidth = item.width;
                        }
                    }
                }
            }
        }

        if (bestWidth > 0)
        {
            bestSize = new PreviewSize();
            bestSize.width = bestWidth;
            bestSize.height = height;
        }
        return bestSize;
    }

    /**
     * Collects the sizes that cover width by height as they are or turned 90 degrees, then takes
     * the one with the smallest area, and the first of equal areas wins. For example, a request of
     * 720x1280 against 1280x720 and 1920x1080 fits both only when turned; 1280x720 is smaller and
     * is returned as 1280x720, not swapped.
     */
    private PreviewSize findPreviewSizeMethodMinArea(int width, int height)
    {
        PreviewSize bestSize = new PreviewSize();
        List<Size> supportList = CameraAbility.getInstance().getPreviewSizes();

        List<Size> tempCandidateList = new ArrayList<>();  //候选集合

        if (supportList != null && supportList.size() > 0)
        {
            for (Size item : supportList)
            {
                if (item != null)
                {
                    if (item.height >= height && item.width >= width)
                    {  //当前item能包含输入宽高
                        tempCandidateList.add(item);
                    }
                    else if (item.height >= width && item.width >= height)
                    {   //宽高互换后当前item能包含输入宽高
                        tempCandidateList.add(item);
                    }
                }
            }
        }

        if (tempCandidateList.size() > 0)
        {
            int minArea = Integer.MAX_VALUE;
            for (Size item : tempCandidateList)
            {
                int curArea = item.height * item.width;
                if (curArea < minArea)
                {
                    minArea = curArea;
                    bestSize.height = item.height;
                    bestSize.width = item.width;
                }
            }
        }

        return bestSize.width > 0 && bestSize.height > 0 ? bestSize : null;
    }

    /**
     * Null when CameraAbility has no preferred size, which makes setPreviewSize return false.
     */
    private PreviewSize findPreviewSizeMethodPreferred()
    {
        PreviewSize outSize = null;
        Size preferred = CameraAbility.getInstance().getPreferredPreviewSize();
        if (preferred != null)
        {
            outSize = new PreviewSize();
            outSize.width = preferred.width;
            outSize.height = preferred.height;
        }
        return outSize;
    }

    /**
     * Mutable width and height pair returned by the size-finding methods.
     */
    private static class PreviewSize
    {
        public int width;
        public int height;
    }
}
