package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import com.tencent.qqlive.mediaplayer.plugin.Logo;
import com.tencent.qqlive.mediaplayer.plugin.SubTitle;

import java.util.ArrayList;

/**
 * The on-demand video info answer as the cgi parsers fill it: play urls, clips, logo and
 * subtitle data, and the error codes when the request failed.
 */
public class VideoInfo extends TVK_NetVideoInfo {
    public static final int MODULE_CODE_PLAYER_SDK = 100;
    public static final int MODEL_CODE_GETVINFO = 101;
    public static final int ERROR_PARSE_URL = 1300;
    public static final int ERROR_TYPE_GET_VIDEO_INFO_FROM_SERVER_EMPTY = 1301;
    public static final int PLAY_TYPE_OFFLINE = 3;

    private String mActionUrl;

    private float mWHRadio;

    /** The width to height ratio of the picture, as the server gives it. */
    public float getWHRadio() {
        return mWHRadio;
    }

    public void setWHRadio(float value) {
        mWHRadio = value;
    }

    public String getActionUrl() {
        return mActionUrl;
    }

    public void setActionUrl(String value) {
        mActionUrl = value;
    }

    private String[] mBackPlayUrl;

    public String[] getBackPlayUrl() {
        return mBackPlayUrl;
    }

    public void setBackPlayUrl(String[] value) {
        mBackPlayUrl = value;
    }

    private String mBitrate;

    public String getBitrate() {
        return mBitrate;
    }

    public void setBitrate(String value) {
        mBitrate = value;
    }

    private int mCgiCode;

    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int value) {
        mCgiCode = value;
    }

    private String[] mClipUrl;

    public String[] getClipUrl() {
        return mClipUrl;
    }

    public void setClipUrl(String[] value) {
        mClipUrl = value;
    }

    private String mDRMToken;

    public void setDRMToken(String value) {
        mDRMToken = value;
    }

    private int mDanmuState;

    public void setDanmuState(int value) {
        mDanmuState = value;
    }

    private int mDownloadType;

    public int getDownloadType() {
        return mDownloadType;
    }

    public void setDownloadType(int value) {
        mDownloadType = value;
    }

    private int mDrm;

    public int getDrm() {
        return mDrm;
    }

    public void setDrm(int value) {
        mDrm = value;
    }

    private int mEndPos;

    public int getEndPos() {
        return mEndPos;
    }

    public void setEndPos(int value) {
        mEndPos = value;
    }

    private String mErrMsg;

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String value) {
        mErrMsg = value;
    }

    private String mExInfo;

    public String getExInfo() {
        return mExInfo;
    }

    public void setExInfo(String value) {
        mExInfo = value;
    }

    private String mExMsg;

    public String getExMsg() {
        return mExMsg;
    }

    public void setExMsg(String value) {
        mExMsg = value;
    }

    private String mFileName;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String value) {
        mFileName = value;
    }

    private long mFileSize;

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long value) {
        mFileSize = value;
    }

    private int mHeight;

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int value) {
        mHeight = value;
    }

    private int mIFlag;

    public int getIFlag() {
        return mIFlag;
    }

    public void setIFlag(int value) {
        mIFlag = value;
    }

    private String mLevel;

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String value) {
        mLevel = value;
    }

    private int mMediaVideoState;

    public void setMediaVideoState(int value) {
        mMediaVideoState = value;
    }

    private int mMediaVideoType;

    public void setMediaVideoType(int value) {
        mMediaVideoType = value;
    }

    private int mModelCode;

    public int getModelCode() {
        return mModelCode;
    }

    public void setModelCode(int value) {
        mModelCode = value;
    }

    private int mModuleCode;

    public int getModuleCode() {
        return mModuleCode;
    }

    public void setModuleCode(int value) {
        mModuleCode = value;
    }

    private String mPlayUrl;

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String value) {
        mPlayUrl = value;
    }

    private String mSha;

    public String getSha() {
        return mSha;
    }

    public void setSha(String value) {
        mSha = value;
    }

    private String mSp;

    public void setSp(String value) {
        mSp = value;
    }

    private int mStartPos;

    public int getStartPos() {
        return mStartPos;
    }

    public void setStartPos(int value) {
        mStartPos = value;
    }

    private String mSubtitleDownloadAddr;

    public void setSubtitleDownloadAddr(String value) {
        mSubtitleDownloadAddr = value;
    }

    private String mTargetid;

    public void setTargetid(String value) {
        mTargetid = value;
    }

    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int value) {
        mType = value;
    }

    private String mVid;

    public String getVid() {
        return mVid;
    }

    public void setVid(String value) {
        mVid = value;
    }

    private int mVideoType;

    public void setVideoType(int value) {
        mVideoType = value;
    }

    private int mWidth;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int value) {
        mWidth = value;
    }

    private String mXml;

    public String getXml() {
        return mXml;
    }

    public void setXml(String value) {
        mXml = value;
    }

    private boolean mIsLogShow;

    public boolean ismIsLogShow() {
        return mIsLogShow;
    }

    public void setmIsLogShow(boolean value) {
        mIsLogShow = value;
    }

    private String mLnk;

    public String getmLnk() {
        return mLnk;
    }

    public void setmLnk(String value) {
        mLnk = value;
    }

    private int mLogHeight;

    public int getmLogHeight() {
        return mLogHeight;
    }

    public void setmLogHeight(int value) {
        mLogHeight = value;
    }

    private int mLogWidth;

    public int getmLogWidth() {
        return mLogWidth;
    }

    public void setmLogWidth(int value) {
        mLogWidth = value;
    }

    private int mLogX;

    public int getmLogX() {
        return mLogX;
    }

    public void setmLogX(int value) {
        mLogX = value;
    }

    private int mLogY;

    public int getmLogY() {
        return mLogY;
    }

    public void setmLogY(int value) {
        mLogY = value;
    }

    private String mPLString;

    public void setmPLString(String value) {
        mPLString = value;
    }

    private int mPLType;

    public void setmPLType(int value) {
        mPLType = value;
    }

    private String mVKey;

    public String getvKey() {
        return mVKey;
    }

    public void setvKey(String value) {
        mVKey = value;
    }











    private int mStatus;

    public int getStatus() {
        return mStatus;
    }

    private Object mJceresponse;
    private int mLimit;
    private int mEnc;
    private boolean mEncryptionVideo;
    private int mFirstCdnId;
    private ArrayList<Section> mSectionList = new ArrayList<Section>();
    private ArrayList<ReferUrl> mUrlList = new ArrayList<ReferUrl>();
    private ArrayList<Logo> mLogoList = new ArrayList<Logo>();
    private ArrayList<SubTitle> mSubTitleList = new ArrayList<SubTitle>();

    public Object getJceresponse() {
        return mJceresponse;
    }

    public void setJceresponse(Object jceresponse) {
        mJceresponse = jceresponse;
    }

    public int getmLimit() {
        return mLimit;
    }

    public void setmLimit(int limit) {
        mLimit = limit;
    }

    public int getEnc() {
        return mEnc;
    }

    public void setEnc(int enc) {
        mEnc = enc;
    }

    public boolean getEncryptionVideo() {
        return mEncryptionVideo;
    }

    public void setEncryptionVideo(boolean encryptionVideo) {
        mEncryptionVideo = encryptionVideo;
    }

    /**
     * The hls download types (3 and 8) play through an m3u8 index.
     */
    public boolean isHLSDownloadType() {
        return getDownloadType() == 3 || getDownloadType() == 8;
    }

    public ArrayList<Section> getSectionList() {
        return mSectionList;
    }

    public void addSectionItem(Section section) {
        mSectionList.add(section);
    }

    public ArrayList<ReferUrl> getUrlList() {
        return mUrlList;
    }

    public void addReferUrlItem(int index, ReferUrl url) {
        mUrlList.add(Math.min(index, mUrlList.size()), url);
    }

    /**
     * The first cdn address, the one a play starts from.
     */
    public String getFirstCdnServer() {
        return mUrlList.isEmpty() ? null : mUrlList.get(0).getUrl();
    }

    public int getFirstCdnId() {
        return mUrlList.isEmpty() ? 0 : mUrlList.get(0).getVt();
    }

    public String getFirstCdnHlsPlayUrl() {
        if (mUrlList.isEmpty() || mUrlList.get(0).getHlsNode() == null) {
            return null;
        }
        return mUrlList.get(0).getUrl() + mUrlList.get(0).getHlsNode().getPt();
    }

    public ArrayList<Logo> getmLogoList() {
        return mLogoList;
    }

    public void addLogo(Logo logo) {
        mLogoList.add(logo);
    }

    public ArrayList<SubTitle> getmSubTitleList() {
        return mSubTitleList;
    }

    public void addSubTitle(SubTitle subTitle) {
        mSubTitleList.add(subTitle);
    }

    /**
     * One cdn address of the video, with its hls node for m3u8 plays.
     */
    public static class ReferUrl implements java.io.Serializable {
        private String mUrl;
        private int mVt;
        private int mDt;
        private int mDtc;
        private String mPath;
        private String mSpip;
        private int mSpPort;
        private HlsNode mHlsNode;

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String value) {
            mUrl = value;
        }

        public int getVt() {
            return mVt;
        }

        public void setVt(int value) {
            mVt = value;
        }

        public int getDt() {
            return mDt;
        }

        public void setDt(int value) {
            mDt = value;
        }

        public int getDtc() {
            return mDtc;
        }

        public void setDtc(int value) {
            mDtc = value;
        }

        public String getPath() {
            return mPath;
        }

        public void setPath(String value) {
            mPath = value;
        }

        public String getSpip() {
            return mSpip;
        }

        public void setSpip(String value) {
            mSpip = value;
        }

        public int getSpPort() {
            return mSpPort;
        }

        public void setSpPort(int value) {
            mSpPort = value;
        }

        public HlsNode getHlsNode() {
            return mHlsNode;
        }

        public void setHlsNode(HlsNode value) {
            mHlsNode = value;
        }
    }

    /**
     * One clip of a video that the server splits into several files.
     */
    public static class Section implements java.io.Serializable {
        private String mIndexName;
        private double mDuration;
        private int mSize;
        private String mVbkeyId;
        private String mVbkey;
        private int mIdx;

        public String getIndexName() {
            return mIndexName;
        }

        public void setIndexName(String value) {
            mIndexName = value;
        }

        public double getDuration() {
            return mDuration;
        }

        public void setDuration(double value) {
            mDuration = value;
        }

        public int getSize() {
            return mSize;
        }

        public void setSize(int value) {
            mSize = value;
        }

        public String getVbkeyId() {
            return mVbkeyId;
        }

        public void setVbkeyId(String value) {
            mVbkeyId = value;
        }

        public String getVbkey() {
            return mVbkey;
        }

        public void setVbkey(String value) {
            mVbkey = value;
        }

        public void setIdx(int value) {
            mIdx = value;
        }
    }

    /**
     * The hls part of a cdn address.
     */
    public static class HlsNode implements java.io.Serializable {
        private String mHk;
        private String mPt;
        private int mSt;
        private String mStype;

        public String getHk() {
            return mHk;
        }

        public void setHk(String value) {
            mHk = value;
        }

        public String getPt() {
            return mPt;
        }

        public void setPt(String value) {
            mPt = value;
        }

        public int getSt() {
            return mSt;
        }

        public void setSt(int value) {
            mSt = value;
        }

        public String getStype() {
            return mStype;
        }

        public void setStype(String value) {
            mStype = value;
        }
    }
}
