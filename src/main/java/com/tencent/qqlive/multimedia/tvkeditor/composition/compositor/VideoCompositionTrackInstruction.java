/*
 * Holds one track's effect choices (filter, beauty and sticker types plus their key/value
 * settings) so the XML generator can read them back through the plain getters. A value of -1 in
 * any type field means unset, and the maps start as null.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositionTrackInstruction;

import java.util.Map;

/**
 * <p>组合器子类（视频特效）提供的类</p>
 */
public class VideoCompositionTrackInstruction implements TVK_IVideoCompositionTrackInstruction {
    /**
     * Identity of the track. The constructor fixes it, and the XML generator writes it as
     * track_id.
     */
    private int mTrackID = -1;
    private int mBeautyType = -1;
    private int mFilterType = -1;
    private int mFaceBeautyType = -1;
    private int mBodyBeautyType = -1;
    private int mStickerType = -1;
    /**
     * Parameter maps are kept by reference, not copied, so later changes to a caller's map show up
     * here.
     */
    private Map<String, String> mBeautyParam = null;
    private Map<String, String> mFilterParam = null;
    private Map<String, String> mFaceBeautyParam = null;
    private Map<String, String> mBodyBeautyParam = null;
    private Map<String, String> mStickerParam = null;

    public VideoCompositionTrackInstruction(int trackID) {
        mTrackID = trackID;
    }

    @Override
    public int getTrackID() {
        return mTrackID;
    }

    @Override
    public int setFilter(int filterType, Map<String, String> settings) {
        // The type is always replaced, but a null or empty settings map keeps the map stored
        // earlier. For example, setFilter(2, {"k":"v"}) followed by setFilter(5, null) leaves type
        // 5 with {"k":"v"}. setBeauty and setSticker follow the same rule, and every setter
        // returns 0.
        mFilterType = filterType;
        if (settings != null && settings.size() > 0) {
            mFilterParam = settings;
        }
        return 0;
    }

    @Override
    public int setBeauty(int beautyType, Map<String, String> settings) {
        mBeautyType = beautyType;
        if (settings != null && settings.size() > 0) {
            mBeautyParam = settings;
        }
        return 0;
    }

    @Override
    public int setSticker(int stickerType, Map<String, String> settings) {
        mStickerType = stickerType;
        if (settings != null && settings.size() > 0) {
            mStickerParam = settings;
        }
        return 0;
    }

    @Override
    public int setWidgetParam(int widgetType, String key, String value) {
        return 0;
    }

    @Override
    public int setOnEventCallBack(ITVKVisionWidget.IEventCallback callback) {
        return 0;
    }

    @Override
    public int prepareVision(Map<String, String> visionConfigs) {
        return 0;
    }

    @Override
    public Map<String, String> getCurrentCapability() {
        return null;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public int getBeautyType() {
        return mBeautyType;
    }

    public int getFaceBeautyType() {
        return mFaceBeautyType;
    }

    public int getBodyBeautyType() {
        return mBodyBeautyType;
    }

    public int getStickerType() {
        return mStickerType;
    }

    public Map<String, String> getFilterParams() {
        return mFilterParam;
    }

    public Map<String, String> getBeautyParams() {
        return mBeautyParam;
    }

    public Map<String, String> getFaceBeautyParams() {
        return mFaceBeautyParam;
    }

    public Map<String, String> getBodyBeautyParams() {
        return mBodyBeautyParam;
    }

    public Map<String, String> getStickerParams() {
        return mStickerParam;
    }
}
