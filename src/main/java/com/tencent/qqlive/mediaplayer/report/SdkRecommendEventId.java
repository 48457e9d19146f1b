package com.tencent.qqlive.mediaplayer.report;

/**
 * Three event-name string constants. Each value is its constant's name in lowercase, without the
 * leading RECOMMEND_ prefix.
 */
public final class SdkRecommendEventId
{

    public SdkRecommendEventId()
    {
    }

    public static final String RECOMMEND_FINISH_RECOMMEND_BANNER_CLICK = "finish_recommend_banner_click";
    public static final String RECOMMEND_FINISH_RECOMMEND_CLICK = "finish_recommend_click";
    public static final String RECOMMEND_FINISH_RECOMMEND_EXPOSURE = "finish_recommend_exposure";
}
