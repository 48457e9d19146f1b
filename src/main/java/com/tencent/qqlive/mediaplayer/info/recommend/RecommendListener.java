package com.tencent.qqlive.mediaplayer.info.recommend;

/** Told the videos recommended after a video, or the error getting them. */
public interface RecommendListener {
    void getRecommend(boolean isSucceeded, int errCode, String errDesc, RecommendInfo recommendInfo);
}
