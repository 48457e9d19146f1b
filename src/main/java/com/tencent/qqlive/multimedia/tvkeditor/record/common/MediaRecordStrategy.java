/*
 * Turns the recording options defined in RecordCommon, where 0 usually means auto, into concrete
 * camera, resolution, frame-rate, GOP and encoder settings. The inputs are the device record level
 * from TVKVcSystemInfo, remote values in TVKMediaPlayerConfig, and hard-coded device lists matched
 * on Build.MODEL, MANUFACTURER and SDK_INT. All methods are static and keep no state, so every
 * call rereads config and build info. Some calls chain: the resolution lookups fall back to
 * obtainDefaultResolution, which checks the force-720 list first, and the GOP lookup first
 * resolves the encoder through obtainMediaEncoder.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.common;

import static com.tencent.qqlive.multimedia.tvkeditor.record.common.RecordCommon.*;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

public final class MediaRecordStrategy
{
    private final static String TAG_NAME    = "MediaPlayerMgr[MediaRecordStrategy.java]";

    /**
     * Both CAMERA_FACE_NONE (-1) and CAMERA_FACE_AUTO (0) become the front camera. Any other
     * value, including an unknown one, is returned unchanged.
     */
    public static int cameraFace(int cameraFace)
    {
        if (cameraFace == CAMERA_FACE_NONE)
        {
            return CAMERA_FACE_FRONT;
        }
        else if (cameraFace == CAMERA_FACE_AUTO)
        {
            return CAMERA_FACE_FRONT;
        }

        return cameraFace;
    }

    /**
     * Gives the short (portrait) side of a resolution code; AUTO is first resolved from the
     * device. Example: CAMERA_RESOLUTION_540_960 (3) gives 540, and an unrecognised code gives
     * 720.
     */
    public static int resolutionWidth(int resolution)
    {
        if (resolution == CAMERA_RESOLUTION_AUTO)
        {
            resolution = obtainDefaultResolution();
        }

        if (resolution == CAMERA_RESOLUTION_360_640)
        {
            return 360;
        }
        else if (resolution == CAMERA_RESOLUTION_480_848)
        {
            return 480;
        }
        else if (resolution == CAMERA_RESOLUTION_540_960)
        {
            return 540;
        }
        else if (resolution == CAMERA_RESOLUTION_720_1280)
        {
            return 720;
        }
        else if (resolution == CAMERA_RESOLUTION_1080_1920)
        {
            return 1080;
        }

        return 720;
    }

    /**
     * Must use the same table as resolutionWidth so the pair stays matched, e.g. code 4 gives 720
     * × 1280. Unknown codes give 1280, which pairs with the width fallback of 720.
     */
    public static int resolutionHeight(int resolution)
    {
        if (resolution == CAMERA_RESOLUTION_AUTO)
        {
            resolution = obtainDefaultResolution();
        }

        if (resolution == CAMERA_RESOLUTION_360_640)
        {
            return 640;
        }
        else if (resolution == CAMERA_RESOLUTION_480_848)
        {
            return 848;
        }
        else if (resolution == CAMERA_RESOLUTION_540_960)
        {
            return 960;
        }
        else if (resolution == CAMERA_RESOLUTION_720_1280)
        {
            return 1280;
        }
        else if (resolution == CAMERA_RESOLUTION_1080_1920)
        {
            return 1920;
        }

        return 1280;
    }

    /**
     * The force-720 list wins over the record level. Level 2 lowers the result to 480×848; level 3
     * and every other level keep 720×1280.
     */
    public static int obtainDefaultResolution()
    {
        int ret = CAMERA_RESOLUTION_720_1280;
        //白名单逻辑：需要强制生效
        boolean force720 = isForce720WhiteList();
        if(force720)
            return CAMERA_RESOLUTION_720_1280;

        int level = TVKVcSystemInfo.getRecordLevel();
        switch (level)
        {
            case 2:
                ret = CAMERA_RESOLUTION_480_848;
                break;
            case 3:
                ret = CAMERA_RESOLUTION_720_1280;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Face detection is on only for record levels 2 and 3, the same levels obtainDefaultResolution
     * treats specially.
     */
    public static boolean isEnableFaceDetect()
    {
        int level = TVKVcSystemInfo.getRecordLevel();
        if (level == 3||level == 2)
        {
            return true;
        }
        return false;
    }

    /**
     * FPS_AUTO (0) becomes 25. Other values pass through with no range check, because the FPS
     * constants already equal the frame rate.
     */
    public static int obtainCameraFps(int fps)
    {
        if (fps == FPS_AUTO)
        {
            return FPS_25;
        }

        return fps;
    }

    /**
     * Only MEDIA_ENCODER_SOFT gets the software rate. HW, AUTO and any other value take the
     * hardware rate without going through obtainMediaEncoder.
     */
    public static int obtainVideoEncoderFps(int encoder)
    {
        if (encoder == MEDIA_ENCODER_SOFT)
        {
            return obtainVideoEncoderFpsForSoft();
        }

        return obtainVideoEncoderFpsForHW();
    }

    /**
     * A device on the soft-encoder list always gets software encoding, whatever is requested. For
     * AUTO, the config value 1 selects software and any other value selects hardware. Explicit
     * SOFT or HW requests are returned unchanged. An exception while reading config falls back to
     * hardware.
     */
    public static int obtainMediaEncoder(int encoder)
    {
        try
        {
            if (isModelInSoftEncoderBackList())
            {
                return MEDIA_ENCODER_SOFT;
            }

            else if (encoder == MEDIA_ENCODER_AUTO
                    && TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_type.getValue() <= 0)
            {
                return MEDIA_ENCODER_HW;
            }
            else if (encoder == MEDIA_ENCODER_AUTO
                    && TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_type.getValue() >= 2)
            {
                return MEDIA_ENCODER_HW;
            }
            else if (encoder == MEDIA_ENCODER_AUTO
                    && TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_type.getValue() == 1)
            {
                return MEDIA_ENCODER_SOFT;
            }
            else if (encoder == MEDIA_ENCODER_AUTO)
            {
                return MEDIA_ENCODER_HW;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return MEDIA_ENCODER_HW;
        }

        return encoder;
    }

    /**
     * The encoder is resolved first, so an AUTO request gets the GOP of whichever encoder the
     * config picks.
     */
    public static int obtainVideoEncoderGop(int encoderType)
    {
        int encoder = obtainMediaEncoder(encoderType);
        if (encoder == MEDIA_ENCODER_HW)
        {
            return obtainVideoEncoderGopForHW();
        }
        else if (encoder == MEDIA_ENCODER_SOFT)
        {
            return obtainVideoEncoderGopForSoft();
        }

        return obtainVideoEncoderFpsForHW();
    }

    /**
     * A config value of 0 or less means unset and gives 25 fps; the software variant below
     * defaults to 15.
     */
    private static int obtainVideoEncoderFpsForHW()
    {
        return TVKMediaPlayerConfig.PlayerConfig.media_record_hw_encoder_fps.getValue().intValue() <= 0
                ? 25 : (int)TVKMediaPlayerConfig.PlayerConfig.media_record_hw_encoder_fps.getValue();
    }

    private static int obtainVideoEncoderFpsForSoft()
    {
        return TVKMediaPlayerConfig.PlayerConfig.media_record_soft_encoder_fps.getValue().intValue() <= 0
                ? 15 : (int)TVKMediaPlayerConfig.PlayerConfig.media_record_soft_encoder_fps.getValue();
    }

    /**
     * Keeps the config GOP only within 0..5 and maps anything outside that range to 0. The
     * software variant applies the same rule to the same key.
     */
    public static int obtainVideoEncoderGopForHW()
    {
        return TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_Gop.getValue().intValue() < 0
                ? 0 : TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_Gop.getValue().intValue() > 5
                ? 0 : TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_Gop.getValue().intValue();
    }

    public static int obtainVideoEncoderGopForSoft()
    {
        return TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_Gop.getValue().intValue() < 0
                ? 0 : TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_Gop.getValue().intValue() > 5
                ? 0 : TVKMediaPlayerConfig.PlayerConfig.media_record_encoder_Gop.getValue().intValue();
    }

    /**
     * bps is a quality step in which lower means more bits. It is capped at 5 and inverted as 6 -
     * bps, then multiplied by 2/3 and by a per-size base. Example: bps 3 gives 3, then 2.0;
     * 720×1280 has 921600 pixels, which is at least 1280×720, so the result is 16000000. bps 5 at
     * the same size gives 5333333. Because pixel count is compared, orientation does not matter,
     * and sizes below 640×360 use the 2000000 base.
     */
    public static int obtainVideoEncoderBitrate(int width, int height,int bps)
    {
        int performance = 6;
        bps = performance - (bps > 5 ? 5 : bps);

        double tmpBps = (double) (bps * 2) / 3d;

        // 2M
        int bitrate = (int) (tmpBps * 2000000);

        if (width * height >= 1440 * 1440)
        {
            // 10M
            bitrate = (int) (tmpBps * 10000000);
        }
        else if (width * height >= 1280 * 720)
        {
            // 8M
            bitrate = (int) (tmpBps * 8000000);
        }
        else if (width * height >= 848 * 480)
        {
            // 5M
            bitrate = (int) (tmpBps * 5000000);
        }
        else if (width * height >= 640 * 360)
        {
            // 2.5M
            bitrate = (int) (tmpBps * 2500000);
        }

        return bitrate;
    }

    /**
     * A device is supported only if the player reports itself available and the device is not on
     * the recording block list.
     */
    public static boolean deviceSupported(Context context)
    {
        // 如果播放器不可用也不支持
        if (!TVKPlayerStrategy.isSelfPlayerAvailable(context))
        {
            return false;
        }

        if (isModelInBlackList())
        {
            return false;
        }

        return true;
    }

    /**
     * Two hard-coded Samsung models on API 18 (JELLY_BEAN_MR2) are checked first. After that comes
     * the comma-separated config list, which must equal MODEL exactly: case-sensitive, with no
     * trimming, so a list entry with a space before it never matches.
     */
    private static boolean isModelInBlackList()
    {
        boolean bRet = false;
        if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("GT-I95")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("samsung")
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME,  "model :" + android.os.Build.MODEL + " in black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("GT-I9300I")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("samsung")
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME,  "model :" + android.os.Build.MODEL + " in black list");
        }
        else
        {
            // An empty or null config list is skipped, and the "not in black list" line is still
            // logged.
            if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.media_record_black_list.getValue()))
            {
                String[] blackList = TVKMediaPlayerConfig.PlayerConfig.media_record_black_list.getValue().split(",");
                for (String model : blackList)
                {
                    if (model != null && android.os.Build.MODEL != null && android.os.Build.MODEL.equals(model))
                    {
                        TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in black list");
                        return true;
                    }
                }
            }
            TVKLogUtil.i(TAG_NAME, "model :" + android.os.Build.MODEL + " not in black list");
        }

        return bRet;
    }

    /**
     * 机型是否在软编码黑名单中
     * @return 在黑名单中返回true
     */
    public static boolean isModelInSoftEncoderBackList()
    {
        boolean bRet = false;

        if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("Nexus 6P")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("Huawei"))
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("Nexus 6")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("motorola"))
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("OPPO R9sk")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("OPPO")
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M)
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("1505-A02")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("360")
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M)
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("MI 4LTE")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("Xiaomi"))
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("ZUK Z1")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("ZUK"))
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }
        else if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("LG-D857")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("LGE")){
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in soft encoder black list");
        }

        return bRet;
    }

    /**
     * The motorola Nexus 6 is hard-coded; any other model is then matched exactly against the
     * comma-separated config list.
     */
    public static boolean isModelInFrontReverseBlackList()
    {
        boolean bRet = false;

        if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("Nexus 6")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("motorola"))
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in front camera reverse black list");
        }
        else
        {
            if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.front_camera_reverse_black_list.getValue()))
            {
                String[] blackList = TVKMediaPlayerConfig.PlayerConfig.front_camera_reverse_black_list.getValue().split(",");
                for (String model : blackList)
                {
                    if (model != null && android.os.Build.MODEL != null && android.os.Build.MODEL.equals(model))
                    {
                        TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in front camera reverse black list");
                        return true;
                    }
                }
            }
            TVKLogUtil.i(TAG_NAME, "model :" + android.os.Build.MODEL + " not in front camera reverse black list");
        }

        return bRet;
    }

    /**
     * Matches any manufacturer whose MODEL contains "bullhead" in any letter case, or "Nexus 5X".
     * Otherwise it falls back to an exact match against the config list.
     */
    public static boolean isModelInBackReverseBlackList()
    {
        boolean bRet = false;

        if (android.os.Build.MODEL != null && (android.os.Build.MODEL.toLowerCase().contains("bullhead") || android.os.Build.MODEL.contains("Nexus 5X")))
        {
            bRet = true;
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in back camera reverse black list");
        }
        else
        {
            if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.back_camera_reverse_black_list.getValue()))
            {
                String[] blackList = TVKMediaPlayerConfig.PlayerConfig.back_camera_reverse_black_list.getValue().split(",");
                for (String model : blackList)
                {
                    if (model != null && android.os.Build.MODEL != null && android.os.Build.MODEL.equals(model))
                    {
                        TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in back camera reverse black list");
                        return true;
                    }
                }
            }
            TVKLogUtil.i(TAG_NAME, "model :" + android.os.Build.MODEL + " not in back camera reverse black list");
        }

        return bRet;
    }

    /**
     * Only the 360 1505-A02 on API 23 (M) is forced to 720p. The same device is also on the
     * soft-encoder list.
     */
    public static boolean isForce720WhiteList()
    {
        boolean bRet = false;
        if (android.os.Build.MODEL != null && android.os.Build.MODEL.contains("1505-A02")
                && android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("360")
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M)
        {
            TVKLogUtil.w(TAG_NAME, "model :" + android.os.Build.MODEL + " in force 720p white list");
            bRet = true;
        }
        return bRet;
    }

}
