/*
 * Holds one TVSubtitleNative, created once when this holder class initializes.
 */
package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

class TVSubTitleNativeHolder
{
    final static TVSubtitleNative INSTANCE = new TVSubtitleNative();
    
    private TVSubTitleNativeHolder()
    {
    }
}
