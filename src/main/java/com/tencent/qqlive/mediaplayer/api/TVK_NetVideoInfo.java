package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

/**
 * What the server says about a video: its definitions, the one playing, duration, pay and preview
 * state. The vod (VideoInfo) and live (LiveProgInfo) answers extend it.
 */
public class TVK_NetVideoInfo implements java.io.Serializable {
    private DefnInfo mCurDefinition;
    private ArrayList<DefnInfo> mDefinitionList = new ArrayList<DefnInfo>();
    private int mPrePlayTime;
    private int mSt;
    private int mDuration;
    private int mExem;
    private boolean mIsHevc;
    private int mNeedPay;
    private int mPayCh;
    private int mIsPay;
    private long mPlayBackStart;
    private int mQueue_status;
    private String mTitle;

    public DefnInfo getCurDefinition() {
        return mCurDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        mCurDefinition = curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return mDefinitionList;
    }

    public void addDefinition(DefnInfo defn) {
        mDefinitionList.add(defn);
    }

    public int getPrePlayTime() {
        return mPrePlayTime;
    }

    public void setPrePlayTime(int prePlayTime) {
        mPrePlayTime = prePlayTime;
    }

    public int getSt() {
        return mSt;
    }

    public void setSt(int st) {
        mSt = st;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getmExem() {
        return mExem;
    }

    public void setmExem(int exem) {
        mExem = exem;
    }

    public boolean isHevc() {
        return mIsHevc;
    }

    public void setIsHevc(boolean isHevc) {
        mIsHevc = isHevc;
    }

    public int getNeedPay() {
        return mNeedPay;
    }

    public void setNeedPay(int needPay) {
        mNeedPay = needPay;
    }

    public int getPayCh() {
        return mPayCh;
    }

    public void setPayCh(int payCh) {
        mPayCh = payCh;
    }

    public int getIsPay() {
        return mIsPay;
    }

    public void setIsPay(int isPay) {
        mIsPay = isPay;
    }

    public long getmPlayBackStart() {
        return mPlayBackStart;
    }

    public void setmPlayBackStart(long playBackStart) {
        mPlayBackStart = playBackStart;
    }

    public int getQueue_status() {
        return mQueue_status;
    }

    public void setQueue_status(int queueStatus) {
        mQueue_status = queueStatus;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    /**
     * One definition of the video: its name (e.g. "hd"), id, show names, size and codecs.
     */
    public static class DefnInfo implements java.io.Serializable {
        private String mDefn;
        private int mDefnId;
        private String mDefnName;
        private String mDefnShowName;
        private long mFileSize;
        private int mVip;
        private int mDrm;
        private int mAudioCodec;
        private int mVideoCodec;

        public String getmDefn() {
            return mDefn;
        }

        public void setmDefn(String defn) {
            mDefn = defn;
        }

        public int getmDefnId() {
            return mDefnId;
        }

        public void setmDefnId(int defnId) {
            mDefnId = defnId;
        }

        public String getmDefnName() {
            return mDefnName;
        }

        public void setmDefnName(String defnName) {
            mDefnName = defnName;
        }

        public String getmDefnShowName() {
            return mDefnShowName;
        }

        public void setmDefnShowName(String defnShowName) {
            mDefnShowName = defnShowName;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public void setFileSize(long fileSize) {
            mFileSize = fileSize;
        }

        public int isVip() {
            return mVip;
        }

        public void setVip(int vip) {
            mVip = vip;
        }

        public int getDrm() {
            return mDrm;
        }

        public void setDrm(int drm) {
            mDrm = drm;
        }

        public int getmAudioCodec() {
            return mAudioCodec;
        }

        public void setmAudioCodec(int audioCodec) {
            mAudioCodec = audioCodec;
        }

        public int getmVideoCodec() {
            return mVideoCodec;
        }

        public void setmVideoCodec(int videoCodec) {
            mVideoCodec = videoCodec;
        }
    }

    /**
     * Recommended videos the server sent with the answer.
     */
    public static class RecommadInfo implements java.io.Serializable {
        private ArrayList<Object> mRecommendList = new ArrayList<Object>();

        public ArrayList<Object> getRecommendList() {
            return mRecommendList;
        }
    }
}
