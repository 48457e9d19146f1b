package com.tencent.qqlive.mediaplayer.vodcgi;

public class VodRequestParas {

    public static class OpenApiParam {
    }

    public static class VodRequestParasBuilder {
    }
}
