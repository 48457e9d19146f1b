package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.transcodernative;

import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

/**
 * Listener for native transcoder output. Calls arrive through the static callbacks in
 * TranscoderNative, and only after initTranscoder has stored this listener. Exceptions thrown from
 * either video method are logged and swallowed before reaching native code.
 */
public interface ITranscoderNativeCallback {

    /**
     * 解码后的视频数据回调，回调出来的数据信息整体上为：{@code yData、
     * uData、vData }保存的为YUV原数据， srcWidth、srcHeight为yuv原数据的width、height，
     * dstWidth、dstHeight 为旋转后的width和height，rotation为旋转角度。
     *
     * @param yData  yuv的 yData
     * @param uData  yuv的uData
     * @param vData  yuv的 vData
     * @param srcWidth  视频帧的原始width
     * @param srcHeight 视频帧的原始height
     * @param dstWidth  视频帧的旋转后的width。
     * @param dstHeight 视频帧的旋转后的height
     * @param rotation 旋转角度
     * @param curPlayPos 当前视频播放的时间。
     * @param trackID 轨道ID
     */
    void onVideoData_YUV(byte[] yData, byte[] uData, byte[] vData, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                         int rotation, long curPlayPos, int trackID);

    /**
     * 事件回调，回调事件ID及事件信息。
     */
    void onEvent(int eventID, byte[] eventMessage, long info, long extraParam);


    /**
     * 解码后的视频数据回调
     * @param frames   回调过来的视频帧数据。
     * @param currentPlayPosition 当前视频播放的时间。
     */
    void onVideoData_multitrack(TVKVideoFrameParams[] frames, long currentPlayPosition, int trackID);
}
