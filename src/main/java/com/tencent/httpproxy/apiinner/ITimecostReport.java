package com.tencent.httpproxy.apiinner;

/** How long (ms) the steps before a play's first frame took in the download proxy. */
public interface ITimecostReport {
    int syncTime();

    int getvinfo();

    int getkey();

    int getM3U8();
}
