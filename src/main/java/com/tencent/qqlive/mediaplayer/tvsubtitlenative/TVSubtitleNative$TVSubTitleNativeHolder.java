package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

class TVSubtitleNative$TVSubTitleNativeHolder
{
    final static TVSubtitleNative INSTANCE = new TVSubtitleNative();
    
    private TVSubtitleNative$TVSubTitleNativeHolder()
    {
    }
}
