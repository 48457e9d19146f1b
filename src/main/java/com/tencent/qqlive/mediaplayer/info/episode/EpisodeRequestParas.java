package com.tencent.qqlive.mediaplayer.info.episode;

/** What an episode-list request asks for: the video, the lists wanted, and its cover, list and page ids. */
public class EpisodeRequestParas {
    private String mVid;
    private String mDataSelector = "";
    private String mCid = "";
    private String mLid = "";
    private String mPid = "";

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    /** The wanted lists, joined with "+". */
    public void setDataSelectorStr(String dataSelector) {
        mDataSelector = dataSelector == null ? "" : dataSelector;
    }

    public String getDataSelectorInString() {
        return mDataSelector;
    }

    public String getCid() {
        return mCid;
    }

    public String getLid() {
        return mLid;
    }

    public String getPid() {
        return mPid;
    }
}
