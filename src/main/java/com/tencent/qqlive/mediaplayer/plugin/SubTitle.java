package com.tencent.qqlive.mediaplayer.plugin;

/**
 * One subtitle track from the video info: its name, key id and download address.
 */
public class SubTitle implements java.io.Serializable {
    private String mName;
    private String mKeyId;
    private String mUrl;

    public String getmName() {
        return mName;
    }

    public void setmName(String value) {
        mName = value;
    }

    public String getmKeyId() {
        return mKeyId;
    }

    public void setmKeyId(String value) {
        mKeyId = value;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String value) {
        mUrl = value;
    }
}
