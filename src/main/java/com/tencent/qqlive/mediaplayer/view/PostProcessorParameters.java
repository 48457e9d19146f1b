package com.tencent.qqlive.mediaplayer.view;

/**
 * The picture filter a view keeps for its post-processor, so a processor created later starts
 * with it.
 */
public class PostProcessorParameters {
    public enum FilterType {
        NONE(0);

        private final int mValue;

        FilterType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private FilterType mFilterType = FilterType.NONE;
    private String mColorBlindnessType = "";

    public int getFilterType() {
        return mFilterType.getValue();
    }

    public void setFilterType(FilterType filterType) {
        mFilterType = filterType;
    }

    public String getColorBlindnessType() {
        return mColorBlindnessType;
    }

    public void setColorBlindnessType(String colorBlindnessType) {
        mColorBlindnessType = colorBlindnessType;
    }
}
