/*
 * Holds the mutable state of one live playback session, which LivePlayerQualityReport fills and
 * copies into each report. It covers identifiers, CDN and URL details, timings, per-interval
 * counters and format flags. The fields are package-private, so the report and its event handler
 * read and write them directly. The constructor sets every string to empty, except mLastErrCode,
 * which starts as "0". It sets every number and flag to zero or false, except mLiveFortmat, which
 * starts at 2.
 */
package com.tencent.qqlive.mediaplayer.report;

class LiveParameters
{
    String mUin;
    String mVid;
    String mLastVid;
    String mLivePid;
    String mMachineId;
    String mFlowID;
    String mPlayerVer;
    String mAppVer;
    String mPackName;
    String mGuid;
    String mWxOpenId;
    int mDownloadType;
    /**
     * Sent as "seq" and post-incremented by each report, so the first report after a reset carries
     * 0.
     */
    int mSeq;
    String mCdnIp;
    long mFetchUrlCost;
    private int mRetryConnectTimes ;
    String mLastErrCode;
    String mLivePlayUrl;
    long mPlayTime;
    int mIsPay;
    int mIsUserPay;
    int mTcpConnectTime;
    String mCdn;
    String mLiveSdtFrom;
    int mFreeType;
    int mGetStreamDataDuration;      //创建连接，发送请求，到收到response头,用时diff
    int mGetSyncFrameDuration;      //创建连接，发送请求，直到收到收到第一个关键帧,用时diff
    int mRetryType; //0:正常 1:DolbyToAAC
    boolean mLookback;
    /**
     * Starts at 2; while it is 2, msgLoad sets bit 4 of live_type.
     */
    int mLiveFortmat;
    int mVideoEncodeType;
    int mPeriodBufferTimes;
    int mPeriodBlockTimes;
    long mPlayedTime;
    private int mAverageSpeed;
    int mMaxDownloadSpeed;
    float mAdPlayTime;

    long mVideoLoadingTime;
    boolean mVr;
    boolean mDolby;

    LiveParameters()
    {
        mUin = "";
        mVid = "";
        mLastVid = "";
        mLivePid = "";
        mMachineId = "";
        mFlowID = "";
        mPlayerVer= "";
        mAppVer= "";
        mPackName= "";
        mGuid= "";
        mWxOpenId= "";
        mDownloadType = LivePlayerQualityReport.DOWNLOAD_TYPE_NO_USE_P2P;
        mSeq = 0;
        mCdnIp= "";
        mFetchUrlCost =0;
        mRetryConnectTimes = 0;
        mLastErrCode = "0";
        mLivePlayUrl = "";
        mPlayTime = 0;
        mIsPay = 0;
        mIsUserPay = 0;
        mTcpConnectTime = 0;
        mCdn = "";
        mLiveSdtFrom = "";
        mFreeType = 0;
        mGetStreamDataDuration = 0;
        mGetSyncFrameDuration = 0;
        mRetryType = 0;
        mLookback = false;
        mLiveFortmat = 2;
        mVideoEncodeType = LivePlayerQualityReport.VIDEO_ENCODE_TYPE_H264;
        mPeriodBufferTimes = 0;
        mPeriodBlockTimes = 0;
        mPlayedTime = 0;
        mAverageSpeed = 0;
        mMaxDownloadSpeed = 0;
        mAdPlayTime = 0;
        mVideoLoadingTime = 0;

        mVr   = false;
        mDolby = false;
    }
}
