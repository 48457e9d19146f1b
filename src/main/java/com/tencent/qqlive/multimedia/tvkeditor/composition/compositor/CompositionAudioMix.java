/*
 * Keeps the per-track audio mix parameters of a composition in one list created at construction.
 * createAudioMixInputParams builds parameters for an audio track without storing them; the caller
 * then registers them with addAudioMixInputParams and can later look them up or remove them by
 * track, or clear them all. Tracks and parameters are matched with equals. Every method besides
 * the constructor that touches the list is synchronized on this object, so adds, lookups and
 * removals from different threads do not interleave.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMixInputParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频混音类，用于管理各音频track的混音参数
 * <pre>
 * 
 */
public class CompositionAudioMix implements TVK_IAudioMix {

    private List<TVK_IAudioMixInputParams> mAudioMixInputParamsList = null;

    public CompositionAudioMix() {
        mAudioMixInputParamsList = new ArrayList<TVK_IAudioMixInputParams>();
    }

    /**
     * 根据音频track创建对应混音参数{@link TVK_IAudioMixInputParams}
     *
     * @param mediaTrack 音频track
     * @return 混音参数{@link TVK_IAudioMixInputParams}
     */
    @Override
    public TVK_IAudioMixInputParams createAudioMixInputParams(ITVKMediaTrack mediaTrack) {
        TVK_IAudioMixInputParams audioMixInputParams = null;
        // 媒体类型2为音频
        if (mediaTrack != null && mediaTrack.getMediaType() == 2) {
            // Null comes back when the track is null, its media type is not 2, or the parameters
            // constructor throws; the exception is only printed, so callers see null rather than
            // an error.
            try {
                audioMixInputParams = new CompositionAudioMixInputParams(mediaTrack);
            } catch (Exception ex) {
                ex.printStackTrace();
                audioMixInputParams = null;
            }
        }

        return audioMixInputParams;
    }

    /**
     * 向List中添加混音参数
     *
     * @param audioMixInputParams 混音参数{@link TVK_IAudioMixInputParams}
     * @throws IllegalArgumentException 输入参数时不能为null，否则抛出异常
     */
    @Override
    public synchronized void addAudioMixInputParams(TVK_IAudioMixInputParams audioMixInputParams) throws IllegalArgumentException {
        if (audioMixInputParams == null) {
            throw new IllegalArgumentException("audio params can not be null");
        }

        // 如果该混音参数之前没有添加到List中，则将其添加，否则忽略添加
        if (!mAudioMixInputParamsList.contains(audioMixInputParams)) {
            // contains uses equals, so adding the same parameters twice leaves a single entry,
            // placed where the first add put it.
            mAudioMixInputParamsList.add(audioMixInputParams);
        }
    }

    /**
     * 从List中移除混音参数
     *
     * @param audioMixInputParams 音频混音参数
     */
    @Override
    public synchronized boolean removeAudioMixInputParams(TVK_IAudioMixInputParams audioMixInputParams) throws IllegalArgumentException {

        // Null is refused with an exception rather than a false result, as in
        // addAudioMixInputParams; an entry that is not present makes List.remove return false.
        if (audioMixInputParams == null) {
            throw new IllegalArgumentException("audio params can not be null");
        }

        // 将音频混音参数对象从List中移除
        return mAudioMixInputParamsList.remove(audioMixInputParams);
    }

    /**
     * 删除音频混音参数,根据音频track从List中查询并移除，只删除这一个音频track的混音参数
     *
     * @param audioMediaTrack 媒体track类
     * @return 是否删除成功
     */
    @Override
    public synchronized boolean removeAudioMixInputParams(ITVKMediaTrack audioMediaTrack) {
        // 输入参数是否合法判断
        if (audioMediaTrack == null || audioMediaTrack.getMediaType() != 2) {
            // A null or non-audio track returns false without scanning the list.
            return false;
        }

        // 在列表中遍历查找
        for (TVK_IAudioMixInputParams aParams : mAudioMixInputParamsList) {
            if (aParams != null) {
                ITVKMediaTrack aParamsMediaTrack = aParams.getTrack();
                if (aParamsMediaTrack != null) {
                    // The match is removed and the method returns at once, so the for-each
                    // iterator is never advanced after the list changes; only the first parameters
                    // tied to this track are removed.
                    if (aParamsMediaTrack.equals(audioMediaTrack)) {
                        // 已查找到，移除后返回
                        return mAudioMixInputParamsList.remove(aParams);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取当前音频track的混音参数 {@link TVK_IAudioMixInputParams}
     *
     * @param audioMediaTrack 音频媒体track类
     * @return 音频混音参数
     */
    @Override
    public synchronized TVK_IAudioMixInputParams getAudioMixInputParams(ITVKMediaTrack audioMediaTrack) {
        // 输入参数合法性检验
        if (audioMediaTrack == null || audioMediaTrack.getMediaType() != 2) {
            return null;
        }

        // List非空校验
        if (mAudioMixInputParamsList == null || mAudioMixInputParamsList.size() == 0) {
            return null;
        }

        // 在列表中遍历查找对应track的混音参数
        for (TVK_IAudioMixInputParams aParams : mAudioMixInputParamsList) {
            if (aParams != null) {
                ITVKMediaTrack aParamsMediaTrack = aParams.getTrack();
                if (aParamsMediaTrack != null) {
                    // The stored object itself is returned, so changes made to it apply to the mix
                    // directly; entries or tracks that are null are skipped.
                    if (aParamsMediaTrack.equals(audioMediaTrack)) {
                        // 返回混音参数
                        return aParams;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取所有音频track的混音参数集合
     *
     * @return 音频混音参数
     */
    @Override
    public synchronized List<TVK_IAudioMixInputParams> getAllAudioMixInputParams() {
        // 返回List实例
        return mAudioMixInputParamsList;
    }

    /**
     * 清除所有音频track的混音参数
     */
    @Override
    public synchronized void removeAllAudioMixInputParams() {
        // 清空音频混音参数队列
        mAudioMixInputParamsList.clear();
    }
}
