package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad;

/** One point of the video where a mid (or picture) ad breaks in: its time, index, type and key. */
public class TVKAdBreakTimeInfo {
    /** The position of the break in the video, in seconds. */
    public long adBreakTime = 0;
    public int index = 0;
    public int adBreakType = 0;
    public int requestAdType = 0;
    public int mPlayMode = 0;
    /** The key the ad request names the break by. */
    public Object adBreakKey = "";
    /** More about the break, e.g. "liveSpotMsg": the live stream's ad spot message. */
    public java.util.Map<String, String> extraInfo = null;
}
