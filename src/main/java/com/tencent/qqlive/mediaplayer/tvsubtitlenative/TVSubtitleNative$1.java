/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

class TVSubtitleNative$1 {}
