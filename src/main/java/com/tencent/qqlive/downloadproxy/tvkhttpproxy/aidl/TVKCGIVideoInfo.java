package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video's info as the download proxy hands it between processes: the vid, play url and its
 * backups, the definition, length and size, and the request's code.
 */
public class TVKCGIVideoInfo implements Parcelable {
    private String mVid = "";
    private String mPlayUrl = "";
    private String[] mBakUrls = new String[0];
    private String mDefinition = "";
    private long mDuration = 0;
    private long mFileSize = 0;
    private int mCgiCode = 0;

    public TVKCGIVideoInfo() {
    }

    protected TVKCGIVideoInfo(Parcel in) {
        mVid = in.readString();
        mPlayUrl = in.readString();
        mBakUrls = in.createStringArray();
        mDefinition = in.readString();
        mDuration = in.readLong();
        mFileSize = in.readLong();
        mCgiCode = in.readInt();
    }

    public static final Creator<TVKCGIVideoInfo> CREATOR = new Creator<TVKCGIVideoInfo>() {
        @Override
        public TVKCGIVideoInfo createFromParcel(Parcel in) {
            return new TVKCGIVideoInfo(in);
        }

        @Override
        public TVKCGIVideoInfo[] newArray(int size) {
            return new TVKCGIVideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVid);
        dest.writeString(mPlayUrl);
        dest.writeStringArray(mBakUrls);
        dest.writeString(mDefinition);
        dest.writeLong(mDuration);
        dest.writeLong(mFileSize);
        dest.writeInt(mCgiCode);
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String[] getBakUrls() {
        return mBakUrls;
    }

    public void setBakUrls(String[] bakUrls) {
        mBakUrls = bakUrls == null ? new String[0] : bakUrls;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public void setDefinition(String definition) {
        mDefinition = definition;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int cgiCode) {
        mCgiCode = cgiCode;
    }
}
