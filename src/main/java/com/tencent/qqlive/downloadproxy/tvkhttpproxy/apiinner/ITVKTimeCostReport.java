package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/** How long each step of a play's start took, in milliseconds. */
public interface ITVKTimeCostReport {
    int syncTime();

    int getvinfo();

    int getM3U8();

    int getkey();
}
