package com.tencent.qqlive.multimedia.tvkplayer.player.self.tools;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.audiofx.AudioEffect;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

/**
 * What the device's codecs can do: hardware (MediaCodec) support of a mime type at a size, the
 * definition level of a size on the scale of TVKVcSystemInfo.getPlayerLevel (1 up to 480p, 11 up
 * to 720p, 16 up to 1080p, 21 beyond), and the Dolby audio support reported to the quality
 * report.
 */
public class TVKCodecUtils {

    private static final String TAG = "MediaPlayerMgr[TVKCodecUtils.java]";

    /** The definition level of a width x height picture. */
    public static int getDefnLevelByWidthHeight(int width, int height) {
        long pixels = (long) width * height;
        if (pixels <= 854L * 480) {
            return 1;
        } else if (pixels <= 1280L * 720) {
            return 11;
        } else if (pixels <= 1920L * 1080) {
            return 16;
        }
        return 21;
    }

    /** The highest definition level that software HEVC decoding plays on this device. */
    public static int getSoftCodecHevcLevel() {
        return TVKVcSystemInfo.getPlayerLevel();
    }

    /**
     * Hardware decoding is refused when MediaCodec is switched off in the settings, or when the
     * frames can't reach a surface (no display view, or a SurfaceView whose surface is gone).
     */
    public static boolean isBlackListForHardwareDec(Context context, String mime, Object displayView) {
        if (!TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue()) {
            return true;
        }
        if (displayView == null) {
            return true;
        }
        if (displayView instanceof SurfaceView) {
            Surface surface = ((SurfaceView) displayView).getHolder().getSurface();
            return surface == null || !surface.isValid();
        }
        return false;
    }

    /** Whether a decoder (a hardware one when isCheckHardware) plays mime at width x height. */
    public static boolean isCodecSupported(String mime, boolean isCheckHardware, int width, int height) {
        if (TextUtils.isEmpty(mime)) {
            return false;
        }
        try {
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder() || (isCheckHardware && !info.isHardwareAccelerated())) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mime)) {
                        continue;
                    }
                    MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if (video == null || width <= 0 || height <= 0 || video.isSizeSupported(width, height)) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "isCodecSupported: " + t.toString());
        }
        return false;
    }

    /** Dolby Digital Plus: a decoder for E-AC-3 audio. */
    public static boolean isDDPlusSupported_V2(Context context) {
        return isCodecSupported("audio/eac3", false, 0, 0);
    }

    /** Dolby surround: an audio effect of Dolby on the system. */
    public static boolean isDolbyDSSupported() {
        try {
            AudioEffect.Descriptor[] effects = AudioEffect.queryEffects();
            if (effects != null) {
                for (AudioEffect.Descriptor d : effects) {
                    if (d != null && d.implementor != null && d.implementor.toLowerCase().contains("dolby")) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "isDolbyDSSupported: " + t.toString());
        }
        return false;
    }
}
