package com.tencent.qqlive.mediaplayer.view;

public interface IVideoViewBase {

    public class IFilterRenderProperties {
    }

    public interface IVideoViewCallBack {
    }

    public class SurfaceType {
    }
}
