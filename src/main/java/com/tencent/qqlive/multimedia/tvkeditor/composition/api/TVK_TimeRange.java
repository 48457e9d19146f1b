/*
 * A millisecond span whose duration is computed once at construction, with checks for validity,
 * overlap with another span and containment of one instant.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import java.io.Serializable;

/**
 * <pre>
 * 时间范围类（结构体），标识对应范围的起止时间（单位ms）
 * <pre>
 * 
 */
public class TVK_TimeRange implements Serializable {

  public long mStartTime = 0;   // 范围起始点（ms）
  public long mEndTime = 0;     // 范围结束点（ms）
  public long mDuration = 0;    // 总时间（ms）

  /**
   * @param startTime 开始时间 ms
   * @param endTime   结束时间 ms
   */
  public TVK_TimeRange(long startTime,long endTime){
    this.mStartTime = startTime;
    this.mEndTime = endTime;
    // mDuration is fixed here; later writes to the public mStartTime or mEndTime do not update it.
    this.mDuration = endTime - startTime;
  }

  public boolean isValid() {
    if (mStartTime < 0 || mEndTime <= 0 || mStartTime >= mEndTime) {
        return false;
    }
    return true;
  }

  public boolean isOverlap(TVK_TimeRange timeRange) {
    if (timeRange == null || !timeRange.isValid() || !isValid()) {
      return false;
    }

    // Both ends are inclusive, so (0,1000) and (1000,2000) overlap because 1000 >= 1000.
    return (mEndTime >= timeRange.mStartTime && mStartTime <= timeRange.mEndTime);
  }

  public boolean isIncludeTime(long time) {
    return (time >= mStartTime && time <= mEndTime);
  }
}
