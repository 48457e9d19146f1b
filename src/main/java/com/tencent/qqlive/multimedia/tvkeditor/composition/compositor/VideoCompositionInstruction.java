/*
 * A time-bounded composition instruction: a validated time range plus an ordered list of per-track
 * instructions, with add and remove guarded by this object's lock. release clears the track list
 * and forgets the range, leaving both null until set again; adding a track instruction afterwards
 * recreates the list.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositionInstruction;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositionTrackInstruction;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_TimeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoCompositionInstruction 是视频编辑指令接口 {@link TVK_IVideoCompositionInstruction} 的实现类。
 * <pre>
 * 视频编辑指令用于声明相关参数应用于指定时间区间
 * 
 */
public class VideoCompositionInstruction implements TVK_IVideoCompositionInstruction {

    /**
     * Null until setTimeRange is called, and null again after release.
     */
    private TVK_TimeRange mTimeRange = null;
    private int mBackgroundColor = 0;      // 整个编辑的背景色, (0~0xffffffff)
    private List<TVK_IVideoCompositionTrackInstruction> mTrackInstructions = null;    // 各个track的渲染参数

    public VideoCompositionInstruction() {
        mTrackInstructions = new ArrayList<TVK_IVideoCompositionTrackInstruction>();
    }
    /**
     * 设置编辑指令的时间范围
     *
     * @param timeRange 视频编辑指令的时间范围 {@link TVK_TimeRange}
     */
    @Override
    public void setTimeRange(TVK_TimeRange timeRange) throws IllegalArgumentException {
        // A null range or one failing isValid throws, so (2000,2000) or (-1,500) is refused and a
        // stored range had start >= 0 and start < end when set.
        if (timeRange == null || !timeRange.isValid()) {                // 输入对象判断
            throw new IllegalArgumentException("setTimeRange : the timeRange is invalid");
        }

        // The reference is kept, not copied, so later edits to the range's public fields change
        // this instruction's span.
        mTimeRange = timeRange;                                     // 直接保存传入对象的引用
    }

    /**
     * 获取编辑指令的时间范围
     *
     * @return 视频编辑指令的时间范围 {@link TVK_TimeRange}
     */
    @Override
    public TVK_TimeRange getTimeRange() {
        return mTimeRange;
    }

    /**
     * 设置指令背景色,备用
     * @param color 背景色
     */
    public void setBackgroundColor(int color) {
    }

    /**
     * 获取指令背景色
     *
     * @return 视频编辑背景色
     */
    public int getBackgroundColor() {
        return 0;
    }

    /**
     * 添加 {@link TVK_IVideoCompositionTrackInstruction} 指令
     *
     * @param videoCompositionTrackInstruction 视频合成track指令
     */
    public synchronized void addTrackInstruction(TVK_IVideoCompositionTrackInstruction videoCompositionTrackInstruction) {

        // 判空
        if (videoCompositionTrackInstruction == null) {
            return;
        }

        // 列表判空处理
        if (mTrackInstructions == null) {
            // Recreated here because removeAllTrackInstructions and release set the list to null.
            mTrackInstructions = new ArrayList<TVK_IVideoCompositionTrackInstruction>();
        }

        // 插入
        if (!mTrackInstructions.contains(videoCompositionTrackInstruction)) {
            // Duplicates by equals are skipped; order follows the first add.
            mTrackInstructions.add(videoCompositionTrackInstruction);
        }
    }

    /**
     * 移除Track渲染指令 {@link TVK_IVideoCompositionTrackInstruction} 指令
     *
     * @param videoCompositionTrackInstruction 视频合成track指令
     */
    public synchronized void removeTrackInstruction(TVK_IVideoCompositionTrackInstruction videoCompositionTrackInstruction) {
        // 判空
        if (videoCompositionTrackInstruction == null) {
            return;
        }

        // 列表判空
        if (mTrackInstructions == null || mTrackInstructions.size() == 0) {
            // Removing from an empty or cleared list does nothing.
            return;
        }

        // 移除参数
        mTrackInstructions.remove(videoCompositionTrackInstruction);
    }

    /**
     * 获取所有Track渲染指令 {@link TVK_IVideoCompositionTrackInstruction}
     *
     * @return 渲染Track指令 {@link TVK_IVideoCompositionTrackInstruction} 集合
     */
    public List<TVK_IVideoCompositionTrackInstruction> getAllTrackInstructions() {
        // Returns the live list, or null after removeAllTrackInstructions or release.
        return mTrackInstructions;
    }

    /**
     * 清除所有Track指令 {@link TVK_IVideoCompositionTrackInstruction}
     */
    public void removeAllTrackInstructions() {
        // 释放集合内内容
        if (mTrackInstructions != null) {
            // Only clears the list; the track instructions themselves get no release call.
            mTrackInstructions.clear();
            mTrackInstructions = null;
        }
    }

    /**
     * 释放合成指令的资源
     */
    @Override
    public void release() {
        // 释放集合内内容
        removeAllTrackInstructions();
        // getTimeRange returns null from here until setTimeRange is called again.
        mTimeRange = null;
    }
}
