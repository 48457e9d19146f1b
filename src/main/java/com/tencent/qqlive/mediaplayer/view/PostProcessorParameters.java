package com.tencent.qqlive.mediaplayer.view;

public class PostProcessorParameters {

    public static class FilterType {
    }
}
