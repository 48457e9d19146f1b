package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.plugin.DynamicsLogoMgr;
import com.tencent.qqlive.mediaplayer.plugin.LogoMgr;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.plugin.SubTitleMgr;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    Context mContext;
    String TAG = "MediaPlayerMgr";

    VideoInfo mVodGetVInfoRet;
    VideoInfo mVodSwitchDefnVinfoRet;

    // player utils
    private TVK_IMediaPlayer.OnFreeNewWorkFlowListener mOnFreeNewWorkFlowListener;
    PlayerQualityReport mReport;




    // switch definition
    int mVodSwitchDefDwID = -1;

    // download proxy
    IPlayManager mIDownloadProxy = null;


    // request data
    TVK_PlayerVideoInfo mVideoInfo = null;
    TVK_UserInfo mUserInfo = null;


    // video info
    private int mMediaFormat = 0;

    // skip start and end
    long mStartPosition = 0;
    long mSkipEndMilsec = 0;


    PlayerEnumUtil mPlayerEnumUtil;
    String mReqPlayDef = "";


    boolean mIsPreparedDownload = false;


    // player capability
    int mPlayerDescID = 1;


    // url and play
    IPlayerBase mMediaPlayer;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    IVideoViewBase mVideoView;


    private PluginBase mLogoPlugin = null;
    private PluginBase mSubTitlePlugin = null;
    private PluginBase mDynamicsLogoPlugin = null;
    PluginManager mPluginManager;
    ListenerManager mLisMgr;


    /**
     * Handles the video info returned for a definition switch. It reports the info, then hands the
     * proxy's new URLs to the current player.
     */
    private void handleOnPlayInfoDataForSwitchDef(int res, VideoInfo data) {
        if (null == data) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }

        if (mLisMgr != null) {
            mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration());
        }
        // 通知数据上报
        pushEvent(0, 0, 0, "", data);
        pushEvent(201, 0, 0, "", new HashMapBuilder<String, Object>().
                put("etime", System.currentTimeMillis()).readOnly());

        // judge error dl type when switching definition
        if (8 != data.getDownloadType() &&
                3 != data.getDownloadType()) {
            // Only download types 8 and 3 are accepted for a switch. Anything else reports info 44
            // and requests the same definition again.
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,
                    "handleOnPlayInfoDataForSwitchDef,dl type error: " + data.getDownloadType());

            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 44, 0);
            }

            // A problem occurred here, let's try it again.
            switchDefinition(mUserInfo, mVideoInfo, mReqPlayDef, true);
        } else {

            int nMediaType = PlayerStrategy.getServerPreferredFormat(data);

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)",
                    mVodSwitchDefDwID, mPlayerEnumUtil.enumKey2Value(2, nMediaType));
            mMediaFormat = nMediaType;

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: "
                    + mIsPreparedDownload);

            String url = null;
            String picurl = "";
            String[] listBakUrls = null;

            mVodSwitchDefnVinfoRet = data;

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoDataForSwitchDef, The final streaming format: "
                    + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));

            if (null != mIDownloadProxy) {
                // This is true only for a case-insensitive "true". A missing key reads as "" and
                // gives false.
                boolean isForceOnline = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
                url = mIDownloadProxy.buildPlayURLMP4(mVodSwitchDefDwID, isForceOnline);
                picurl = mIDownloadProxy.buildCaptureImageURLMP4(mVodSwitchDefDwID, false);
                listBakUrls = mIDownloadProxy.buildPlayURLMP4Back(mVodSwitchDefDwID);

                // Reported dl type by format: 6→1, 5→3, 7→5, 8→6, anything else→0. Only formats 6
                // and 5 let the free-flow listener replace the play URL, and only when the proxy's
                // DW type is 3.
                if (6 == mMediaFormat) {
                    mReport.setDlType(1);
                    if (null != mOnFreeNewWorkFlowListener && 3 == mIDownloadProxy.getDWType()) {
                        url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                    }
                } else if (5 == mMediaFormat) {
                    mReport.setDlType(3);
                    if (null != mOnFreeNewWorkFlowListener && 3 == mIDownloadProxy.getDWType()) {
                        url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                    }
                } else if (7 == mMediaFormat) {
                    mReport.setDlType(5);
                } else if (8 == mMediaFormat) {
                    mReport.setDlType(6);
                } else {
                    mReport.setDlType(0);
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Unknown media type:" + mMediaFormat);
                }

            } else {
                // With no proxy the url stays null, so the switch below is skipped and "url is
                // null" is logged.
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "download proxy is null");
            }


            if (mLisMgr != null) {
                mLisMgr.onNetVideoInfo(this, data);
            }


            try {
                if (TextUtils.isEmpty(url) == false) {
                    // The last URLs are recorded even when no player exists to switch.
                    mLastUrl = url;
                    mLastBakUrl = listBakUrls;
                    // With no capture URL from the proxy, captures use the play URL.
                    if (TextUtils.isEmpty(picurl)) {
                        mCaptureUrl = mLastUrl;
                    } else {
                        mCaptureUrl = picurl;
                    }

                    if (mMediaPlayer != null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
                                "handleOnPlayInfoDataForSwitchDef, url" + url);
                        mMediaPlayer.switchDefForURL(mLastUrl, listBakUrls);
                    }

                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef, url is null");
                }

            } catch (InternException e) {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
            }
        }
    }

    private void dealQuickPlayer(VideoInfo data) {
        if (data != null && mVideoInfo != null && TextUtils.isEmpty(mVideoInfo.getExtraRequestparamValue("previd", "")) == false) {
            long tempStartTimeMilsec = 0;
            long tempEndTimeMilsec = 0;
            if (0 != data.getStartPos()) {
                // Server positions are in seconds. For example, 90 becomes 90000 ms.
                tempStartTimeMilsec = data.getStartPos() * 1000;
            }
            if (0 != data.getEndPos()) {
                tempEndTimeMilsec = data.getEndPos() * 1000;
            }
            // Removing previd from both maps makes this block run only once per request.
            mVideoInfo.getExtraRequestParamsMap().remove("previd");
            mVideoInfo.getAdRequestParamMap().remove("previd");

            // An empty vid or the same vid as historyVid keeps positions the caller already set
            // and only fills ones still at 0. A different vid overwrites both, or clears them when
            // skipping does not apply.
            if (TextUtils.isEmpty(data.getVid()) || (mVideoInfo != null) && (mVideoInfo.getConfigMapValue("historyVid", "").equals(data.getVid()))) {
                if ((null != mVideoInfo) && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true")
                        && data.getSt() == 2) {
                    if (0 == mStartPosition && 0 != tempStartTimeMilsec) {
                        mStartPosition = tempStartTimeMilsec;
                    }
                    if (0 == mSkipEndMilsec && 0 != tempEndTimeMilsec) {
                        mSkipEndMilsec = tempEndTimeMilsec;
                    }
                }
            } else {
                if ((null != mVideoInfo) && (mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true"))
                        && data.getSt() == 2) {
                    mStartPosition = tempStartTimeMilsec;
                    mSkipEndMilsec = tempEndTimeMilsec;
                } else {
                    mStartPosition = 0;
                    mSkipEndMilsec = 0;
                }
            }
        }

        // Runs whether or not previd was present. For any st other than 2, a start position at or
        // past the preview length is dropped. Example: a prePlayTime of 360 gives a 360000 ms
        // limit, so a start of 400000 resets to 0. A prePlayTime of 0 always resets it.
        if ((data != null) && (data.getSt() != 2) && (mStartPosition >= data.getPrePlayTime() * 1000L)) {
            mStartPosition = 0;
        }

        // Clear any previous skip end for these video types.
        if (null != data && (8 == data.getSt() || data.getmExem() > 0)) {
            mSkipEndMilsec = 0;
        }
    }

    /**
     * Only one branch runs per call. The dynamic logo takes precedence, and a static logo is added
     * only when no dynamic logo plugin exists. Nothing changes when the logo list is null.
     */
    private void dealLogo(VideoInfo data) {
        if (null != data && null != data.getmLogoList()) {
            // dynamic logo
            if (MediaPlayerConfig.PlayerConfig.is_use_logo && !TextUtils.isEmpty(data.getActionUrl()) && null == mDynamicsLogoPlugin) {
                // Create a dynamic logo plugin
                mDynamicsLogoPlugin = new DynamicsLogoMgr(this.mContext, this);

                if (null != mPluginManager && null != mDynamicsLogoPlugin) {
                    mPluginManager.addPlugin(mDynamicsLogoPlugin);
                }


            } else if (null != mDynamicsLogoPlugin && TextUtils.isEmpty(data.getActionUrl())) {
                // Remove dynamic logo plugin
                pushEvent(2002, 0, 0, "", (ViewGroup) mVideoView);
                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mDynamicsLogoPlugin);
                }

                mDynamicsLogoPlugin = null;

            } else if (MediaPlayerConfig.PlayerConfig.is_use_logo && data.getmLogoList().size() > 0 && null == mLogoPlugin && null == mDynamicsLogoPlugin) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, add logo ");
                // If construction fails, mLogoPlugin stays null, nothing is added and a later call
                // tries again.
                try {
                    mLogoPlugin = new LogoMgr(this.mContext);
                } catch (Exception e) {
                    mLogoPlugin = null;
                }

                if (null != mPluginManager && null != mLogoPlugin) {
                    mPluginManager.addPlugin(mLogoPlugin);
                }
            } else if (data.getmLogoList().size() == 0 && null != mLogoPlugin) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, logo size equal to zero");
                // Remove logo plugin
                pushEvent(2002, 0, 0, "", (ViewGroup) mVideoView);
                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mLogoPlugin);
                }

                mLogoPlugin = null;
            }
        }
    }

    /**
     * The subtitle plugin is created once and kept across calls. It is removed when subtitles are
     * disabled or the list is null or empty.
     */
    private void dealSubTitle(VideoInfo data) {
        if (MediaPlayerConfig.PlayerConfig.is_use_subtitle && null != data && null != data.getmSubTitleList() && data.getmSubTitleList().size() > 0) {
            if (null == mSubTitlePlugin) {
                String strPath = "";
                if (null != mIDownloadProxy) {
                    // Only the first subtitle entry gets a local path from the proxy. Its URL is
                    // kept when the path comes back empty.
                    strPath = mIDownloadProxy.getSubTitlePath(mPlayerDescID, data.getmSubTitleList().get(0).getmKeyId());
                    if (!TextUtils.isEmpty(strPath)) {
                        data.getmSubTitleList().get(0).setmUrl(strPath);
                    }
                }
                mSubTitlePlugin = new SubTitleMgr(this.mContext, this, (ViewGroup) mVideoView, data.getmSubTitleList());
                if (null != mPluginManager) {
                    mPluginManager.addPlugin(mSubTitlePlugin);
                }
            }
        } else {
            if (null != mSubTitlePlugin) {
                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mSubTitlePlugin);
                }
                mSubTitlePlugin = null;
            }
        }
    }

}
