/*
 * Bridges callbacks from the native player to the adapter and to the listeners the adapter holds.
 * Events are posted to the adapter's event handler; frame, decrypt-IO and capture callbacks are
 * forwarded to the adapter's mAVFrameOut, mIOReader and mVideoCaptureCB when set; codec format
 * changes are stored on the adapter and sent to its Monet process. getDecodeCap answers native
 * queries about whether hardware or software decoding may be used, from config, OS level, the
 * adapter's forced decode mode, the render surface and codec utilities.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.ITVKPlayerNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tools.TVKCodecUtils;

class TVKPlayerNativeCallback implements ITVKPlayerNativeCallBack {
    private final TVKPlayerAdapter adapter;

    TVKPlayerNativeCallback(TVKPlayerAdapter playerAdapter) {
        adapter = playerAdapter;
    }

    @Override
    public void onEvent(int aWhat, byte[] data, long aExtra, long aExtra2) {
        TVKLogUtil.i(adapter.TAG,
                "mNativeCallback, id: " + aWhat + ", param1: " + aExtra + ", param2: " + aExtra2);
        // The event is not handled on the calling thread; it goes to adapter.mEventHandler with
        // aWhat as the message id, the two longs narrowed to int and the raw bytes as the payload.
        TVKThreadUtil.sendMessage(adapter.mEventHandler, aWhat,
                (int) aExtra, (int) aExtra2, data);
    }

    @Override
    public void onVideoData_YUV(byte[] datay, byte[] datau, byte[] datav, int strY,
                                int strU, int height, int length, int stride, long pts, int timeout) {
        // Frames are dropped when no frame-output listener is set.
        if (adapter.mAVFrameOut != null) {
            adapter.mAVFrameOut
                    .onVideoFrameOut_YUV(datay, datau, datav, height, length, stride,
                            pts);
        }
    }

    @Override
    public void onVideoData_RGB(byte[] data, int height, int length, int format, int stride, long pts) {
        if (adapter.mAVFrameOut != null) {
            adapter.mAVFrameOut.onVideoFrameOut_RGB(data, height, length, stride, pts);
        }
    }

    /**
     * Multitrack frames are accepted and ignored.
     */
    @Override
    public void onVideoData_multitrack(TVKVideoFrameParams[] frameArr, long pts, int trackNb) {

    }

    @Override
    public void onAudioData_PCM(byte[] data, int len, int channelNb, long pts) {
        if (adapter.mAVFrameOut != null) {
            adapter.mAVFrameOut.onAudioFrameOut_PCM(data, len, channelNb, pts);
        }
    }

    /**
     * Subtitle data is accepted and ignored.
     */
    @Override
    public void onSubtitleData(byte[] value1, int value2, int value3, byte[] value4, int value5) {

    }

    @Override
    public void onMediaCodecFormatChange(int format, int extraWidth, int extraHeight,
                                         int cropLeft, int cropRight, int cropTop, int cropBottom) {
        // Extra size and crop values are recorded on the adapter whether or not a Monet process
        // exists yet; the format argument is not used.
        adapter.mExtraWidth = extraWidth;
        adapter.mExtraHeight = extraHeight;
        adapter.mCropLeft = cropLeft;
        adapter.mCropRight = cropRight;
        adapter.mCropTop = cropTop;
        adapter.mCropBottom = cropBottom;
        if (adapter.mMonetProcess != null) {
            adapter.mMonetProcess.updateRenderExtraParam(extraWidth, extraHeight, cropLeft, cropRight, cropTop, cropBottom);
        }
    }

    @Override
    public long decryptIOOpen(String url) {
        // Returns -1 when no IO reader is set, which the IIOReader contract treats as an open
        // error.
        return (adapter.mIOReader != null) ? adapter.mIOReader.decryptIOOpen(url) : -1L;
    }

    @Override
    public long decryptIORead(String url, byte[] data, int length, long timeout) {
        // With no reader, -1 is returned, which decryptIORead's contract defines as end of stream.
        return (adapter.mIOReader != null) ? adapter.mIOReader.decryptIORead(url, data, length, timeout) : -1L;
    }

    @Override
    public long decryptIOClose(String url) {
        return (adapter.mIOReader != null) ? adapter.mIOReader.decryptIOClose(url) : -1L;
    }

    @Override
    public void onCaptureSucceed(int id, long time, int width, int height, Bitmap byteBuffer, int timeType) {
        if (adapter.mVideoCaptureCB != null) {
            adapter.mVideoCaptureCB.onCaptureSucceed(id, time, width, height, byteBuffer, timeType);
        }
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        if (adapter.mVideoCaptureCB != null) {
            adapter.mVideoCaptureCB.onCaptureFailed(id, errCode);
        }
    }

    // msgType: 2 asks for hardware decode capability, 1 for software decode capability
    @Override
    public boolean getDecodeCap(int msgType, int data1, int data2, int data3) {
        // Software decoding is forced only when the config flag is on, the OS is KitKat and both
        // dimensions are non-zero with fewer than 921600 pixels; for example 854x480 gives 409920
        // pixels, so hardware is refused and software allowed.
        boolean isForceSWDecode = TVKMediaPlayerConfig.PlayerConfig.is19_480p_below_force_soft.getValue()
                && (android.os.Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT) &&
                (data2 != 0 && data3 != 0) && ((data2 * data3) < 921600);

        if (isForceSWDecode) {
            // If msgType is neither 1 nor 2, evaluation falls through to the general checks, which
            // return false for it.
            if (msgType == 2) {
                return false;
            } else if (msgType == 1) {
                return true;
            }
        }

        if (msgType == 2) {
            boolean support;
            // Hardware needs at least Jelly Bean, mForcedDecodeMode not equal to 1 and the
            // MediaCodec config flag; failing any of these gives false.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                    && (1 !=  adapter.mForcedDecodeMode)
                    && TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue()) {
                // Without a render surface there is nowhere to decode to, so hardware is refused.
                if (null == adapter.mRenderSurface) {
                    TVKLogUtil.w(adapter.TAG,  "This device is not support view is null");
                    support = false;
                } else {
                    String mime = null;
                    // data1 picks the codec: 1 maps to AVC, 3 to HEVC, and any other value leaves
                    // mime null.
                    switch (data1) {
                        case 1:
                            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
                            break;

                        case 3:
                            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
                            break;

                        default:
                            break;
                    }

                    // 检测是否黑名单机型不支持硬解
                    if (TVKCodecUtils.isBlackListForHardwareDec(adapter.mContext,  mime,
                            adapter.mRenderSurface.getCurrentDisplayView())) {

                        // The blacklist is checked first, even when mime is still null.
                        support = false;
                    } else if (TextUtils.isEmpty(mime)) {
                        // An unmapped codec cannot use hardware decoding.
                        support = false;
                    } else if (!TextUtils.isEmpty(mime) && !TVKCodecUtils
                            .isCodecSupported(mime, true,  adapter.mWidth, adapter.mHeight)) {
                        // Support is tested against the adapter's stored mWidth and mHeight, not
                        // data2 and data3.
                        TVKLogUtil.w(adapter.TAG,
                                "This device is not support " + mime + " " + adapter.mWidth + "x"
                                        + adapter.mHeight + " !");
                        support = false;
                    } else {
                        support = true;
                    }
                }
            } else {
                support = false;
            }

            return support;

        } else if (msgType == 1) {
            boolean support;

            // Mode 2 rules out software decoding.
            if (2 ==  adapter.mForcedDecodeMode) {
                // 设置强制使用硬解
                support = false;
            } else {
                // HEVC: 离线播放及指定机型直接允许软解，其余按软解HEVC能力判断
                if (data1 == 3) {
                    // Offline playback and two specific device models skip the HEVC capability
                    // check.
                    if ( adapter.mIsOfflinePlay || (!TextUtils.isEmpty(android.os.Build.MODEL) &&
                            ("PRO 7 Plus".equals(android.os.Build.MODEL) ||
                                    "PRO 7-H".equals(android.os.Build.MODEL)))) {
                        return true;
                    } else {
                        int hevcMaxPixel = TVKCodecUtils.getSoftCodecHevcLevel();
                        int softCodecMaxCap = TVKCodecUtils.getDefnLevelByWidthHeight(data2, data3);
                        // If the software HEVC limit ranks below the level needed for data2 by
                        // data3, software decoding is refused.
                        if (hevcMaxPixel < softCodecMaxCap) {
                            return  false;
                        }
                    }
                }
                // Non-HEVC codecs are always allowed in software unless mode 2 is set.
                support = true;
            }

            return support;

        } else {
            // Unknown query types are answered with false.
            return false;
        }
    }
}
