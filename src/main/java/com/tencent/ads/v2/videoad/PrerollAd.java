package com.tencent.ads.v2.videoad;

/** The pre-roll ad: the video ad played before the video starts. */
public interface PrerollAd extends VideoAd {
}
