package com.tencent.qqlive.mediaplayer.info.recommend;

public class RecommendListener {
}
