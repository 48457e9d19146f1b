/*
 * Plain data holder with public string fields describing one live IVB ad event; no behavior.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad;

public class TVKLiveIVBAdEventInfo {
    public String eventId;
    public String eventMsg;
    public String seqId;
    public String encrypt;
    public String version;
    public String fullDesc;
    public String showApp;
}
