package com.tencent.qqlive.mediaplayer.player.self;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

/**
 * What the device's hardware decoders can do, read from MediaCodecList: whether a type is
 * decoded at a size, the highest definition level of hardware HEVC, Dolby Digital Plus.
 */
public class HWUtils {
    private static volatile MediaCodecInfo[] sCodecs;

    private static MediaCodecInfo[] codecs() {
        MediaCodecInfo[] codecs = sCodecs;
        if (codecs == null) {
            try {
                codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            } catch (Throwable t) {
                codecs = new MediaCodecInfo[0];
            }
            sCodecs = codecs;
        }
        return codecs;
    }

    /** Reads the codec list on a worker thread, so later questions are answered at once. */
    public static void initHWCodecSurportListAsync() {
        if (sCodecs != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                codecs();
            }
        }, "TVK_HWCodecList").start();
    }

    /** Whether a decoder (or encoder) of the mime type handles the size; 0 sizes ask for the type. */
    public static boolean isCodecSupported(String mimeType, boolean isDecoder, int width, int height) {
        for (MediaCodecInfo info : codecs()) {
            if (info.isEncoder() == isDecoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) {
                    continue;
                }
                if (width <= 0 || height <= 0) {
                    return true;
                }
                try {
                    MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if (video == null || video.isSizeSupported(width, height)) {
                        return true;
                    }
                } catch (Throwable t) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The highest definition level (VcSystemInfo.getDefnLevel) that hardware HEVC decodes, 0 if none. */
    public static int getHevcHWDecLevel() {
        int[][] sizes = {{3840, 2160}, {1920, 1080}, {1280, 720}, {848, 480}, {640, 360}};
        for (int[] size : sizes) {
            if (isCodecSupported("video/hevc", true, size[0], size[1])) {
                return VcSystemInfo.getDefnLevelByWidthHeight(size[0], size[1]);
            }
        }
        return 0;
    }

    public static boolean isSupportDDPlus() {
        return isCodecSupported("audio/eac3", true, 0, 0);
    }
}
