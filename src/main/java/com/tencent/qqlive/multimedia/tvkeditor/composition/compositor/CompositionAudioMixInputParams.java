/*
 * Holds the mix settings for one non-video track: a flat volume kept between 0 and 2, and an
 * optional list of volume ramps, each a start and end volume over a time span. Each new ramp is
 * checked against the track's timeline duration and against the ramps already stored. The list is
 * created on the first accepted ramp and set back to null by clearVolumeRamp.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMixInputParams;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_TimeRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频混音参数输入类
 * <pre>
 * 
 */
public class CompositionAudioMixInputParams implements TVK_IAudioMixInputParams {

  public static final int AUDIOMIX_PARAMS_TYPE_GLOBAL = 0;    // 参数类型：整体编辑，包括整个composition和全部track和clip
  public static final int AUDIOMIX_PARAMS_TYPE_TRACK = 1;     // 参数类型：整个track
  public static final int AUDIOMIX_PARAMS_TYPE_CLIP = 2;      // 参数类型：clip

  /**
   * A volume change from mStartVolume to mEndVolume across mTimeRange; the range is the caller's
   * object, not a copy.
   */
  public static class VolumeRamp implements Serializable {
    public float mStartVolume;
    public float mEndVolume;
    public TVK_TimeRange mTimeRange;

    public VolumeRamp(float startVolume, float endVolume, TVK_TimeRange timeRange) {
      mStartVolume = startVolume;
      mEndVolume = endVolume;
      mTimeRange = timeRange;
    }
  }

  private static final String TAG = "MediaPlayerMgr[CompositionAudioMixInputParams.java]";

  private ITVKMediaTrack mMediaTrack = null;      // 音频媒体track
  private float mVolume = 1.0f;                  // 音量
  private List<VolumeRamp> mVolumeRampList = null;

  public CompositionAudioMixInputParams(ITVKMediaTrack mediaTrack) throws IllegalArgumentException {

    // 输入参数合法性检查
    if (mediaTrack == null) {
      throw new IllegalArgumentException("track is null");
    }

    // 不接受视频track（媒体类型1），否则抛出异常
    if (mediaTrack.getMediaType() == 1) {
      // Only media type 1 is refused here, so type 2 or any other value is accepted;
      // CompositionAudioMix filters to type 2 before calling.
      throw new IllegalArgumentException("audio params can not append to video track");
    }

    mMediaTrack = mediaTrack;
    mVolume = 1.0f;
  }

  @Override
  public ITVKMediaTrack getTrack() {
    // 返回音频track
    return mMediaTrack;
  }

  /**
   * 设置音量，大于2强制转换为2，小于0则重置为1
   *
   * @param volume 音量
   */
  @Override
  public void setVolume(float volume) {
    float tmpVolume = volume;

    // Values above 2 clamp to 2 and negatives fall back to the default 1: 3.5 becomes 2.0, -0.5
    // becomes 1.0, and 0 stays 0.
    if (volume > 2.0f) {
      tmpVolume = 2.0f;
    }

    // 负数音量无效，恢复为默认音量
    if (tmpVolume < 0.0f) {
      tmpVolume = 1.0f;
    }

    mVolume = tmpVolume;
  }

  /**
   * 获取当前音量
   *
   * @return 音量 @see #setVolume
   */
  @Override
  public float getVolume() {
    return mVolume;
  }

  /**
   * for example:帧的列表为 frame1 frame2 .... frame5，现在指定的timeRange 为2秒到3秒，
   * 指定的startVolume为0.5f endVolume为1f，那么frame3的音量为0.5f，
   * frame4的音量为0.75f，frame5的音量为1f。这只是当前音频编辑支持的最简单方案
   *
   * @param startVolume 开始音量
   * @param endVolume 结束音量
   * @param timeRange 指定时间段
   * @return 是否成功
   */
  @Override
  public boolean setVolumeRampWithTimeRange(float startVolume,float endVolume,TVK_TimeRange timeRange) {
    // The duration is the track's timeline duration, so a zero-length track accepts no ramps.
    if (getDuration() == 0) {
        // 参数异常判断
      TVKLogUtil.i(TAG, "setVolumeRampWithTimeRange, composition or track duration is 0 and cannot check the timeRange");
      return false;
    }

    // With a duration of 5000, a range starting at 5000 is refused even if valid.
    if (timeRange == null || !timeRange.isValid() || timeRange.mStartTime >= getDuration()) {
        // 参数异常判断
      TVKLogUtil.i(TAG, "setVolumeRampWithTimeRange, timeRange is invalid");
      return false;
    }

    // The caller's range is edited in place: with duration 5000, (4000,6000) becomes (4000,5000)
    // while its mDuration stays 2000. This runs before the overlap and volume checks, so a call
    // that then returns false has still changed the range.
    if (timeRange.mEndTime > getDuration()) {
        // 结束时间超出时长则截断
      timeRange.mEndTime = getDuration();
    }

    if (mVolumeRampList != null && mVolumeRampList.size() > 0) {
      for (VolumeRamp volumeRamp : mVolumeRampList) {
          // 参数异常判断，时间范围不可重复或重合
        if (volumeRamp.mTimeRange.isOverlap(timeRange)) {
          TVKLogUtil.i(TAG, "setVolumeRampWithTimeRange, timeRange has overlap");
          return false;
        }
      }
    }

    // Negative volumes reject the whole call, unlike setVolume, which maps them to 1.
    if (startVolume < 0 || endVolume < 0) {
        // 参数异常判断 音量不可为负，大于2时截断为2
      TVKLogUtil.i(TAG, "setVolumeRampWithTimeRange, startVolume or endVolume is invalid");
      return false;
    }

    if (startVolume > 2f) {
      startVolume = 2f;
    }

    if (endVolume > 2f) {
      endVolume = 2f;
    }

    if (mVolumeRampList == null) {
      mVolumeRampList = new ArrayList<VolumeRamp>();
    }

    VolumeRamp volumeRamp = new VolumeRamp(startVolume, endVolume, timeRange);
    mVolumeRampList.add(volumeRamp);
    return true;
  }

  @Override
  public void clearVolumeRamp() {
    if (mVolumeRampList != null) {
      mVolumeRampList.clear();
      // After this getVolumeRampList returns null until another ramp is accepted.
      mVolumeRampList = null;
    }
  }

  public List<VolumeRamp> getVolumeRampList() {
    return mVolumeRampList;
  }

  public long getDuration() {
    return mMediaTrack != null ? mMediaTrack.getTimelineDuration() : 0;
  }
}
