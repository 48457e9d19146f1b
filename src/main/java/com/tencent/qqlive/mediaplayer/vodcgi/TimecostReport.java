package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.httpproxy.apiinner.ITimecostReport;

/**
 * The step times of a play that only fetched its video info: no time sync, key or m3u8 step ran
 * in this process, so those are 0; the info step is reported as 0 too, as its time is kept by the
 * cgi report (HttpReporter) instead.
 */
class TimecostReport implements ITimecostReport {
    private final VideoInfo mVideoInfo;

    TimecostReport(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    @Override
    public int syncTime() {
        return 0;
    }

    @Override
    public int getvinfo() {
        return 0;
    }

    @Override
    public int getkey() {
        return 0;
    }

    @Override
    public int getM3U8() {
        return 0;
    }
}
