/*
 * Holds the per-video values that PlayerQualityReportBase fills from player events and copies into
 * each report. A new instance replaces it when event 12 starts a video, and only the flow id is
 * carried over.
 */
package com.tencent.qqlive.mediaplayer.report;

class CommonParameters {
        /*
         * cid和vid相等表示单点点播，否则为专辑点播
         */
        String mAblum;
        private String mAppId;
        //app_ver
        private String mAppVer;
        private long mAppStartTime;
        //biz_type 播放器频道号
        private String mBizType;
        private int mCallType;
        private String mDevMoel;
        private long mExitTime;
        private String mExtraInfo;
        String mFlowId;
        private int mFrom;
        private String mGuid;
        int mHotPlayFlag;
        private String mIdfa;
        /**
         * The value may be null; only Boolean.TRUE is reported as is_vip 1.
         */
        Boolean mIsVip;
        private String mLastPreviewSpan;
        private int mLoginType;
        /**
         * Any login type other than QQ or WX is stored as 0.
         */
        int mMainLogin;//1 qq 2 wx
        //市场渠道ID
        private String mMarketId;
        //net_type 网络类型
        private String mNetType;
        private String mOmgid;
        String mOpenId;
        private String mOsVer;
        private String mPageId;
        private long mPageStep;
        int mPayType;
        /**
         * Total play time in milliseconds, summed from SystemClock.elapsedRealtime intervals
         * between start and stop events.
         */
        long mPlay;
        private String mPlaySource;
        private int mPlayno;
        private String mPlayStep;
        //player_ver 播放器版本号
        private String mPlayerVer;
        int mPlayStatus;
        String mQQ;
        private long mRealEventTime;
        private String mRefPageId;
        private String mReportKey;
        private String mReportParams;
        private int mReportType;
        private String mSeekRecord;
        private String mStaGuid;
        private String mTh3App;
        private boolean mUseDlna;
        boolean mAdcall;
        /**
         * Reported as ad_play_step; it stays 50 unless event 503 sets it to 60.
         */
        int mAdPlayStep = 50;
        
        long mAdTime;
        long mAdPlayTime;
        String mVuserId;
        private String mVid;
        private String mVodAddr;
        private int mVodf;
        private int mVtime;

    }
