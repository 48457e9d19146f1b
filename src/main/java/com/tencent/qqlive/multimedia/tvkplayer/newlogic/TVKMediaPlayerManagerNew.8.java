package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.TVKSubTitleMgr;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
    Context mContext;
    TVKPlayerVideoView mVideoView;
    String TAG = "MediaPlayerMgr[" + "TVKTVKMediaPlayerManagerNew.java" + "]";
    TVKPlayerVideoInfo mVideoInfo = null;

    private ITVKPluginBase mLogoPlugin = null;
    private ITVKPluginBase mSubTitlePlugin = null;
    private ITVKPluginBase mDynamicsLogoPlugin = null;
    private ITVKPluginBase mDynamicsAudioTrackLogoPlugin = null;
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;
    private TVKPluginManager mPluginManager;

    private void dealQuickPlayer(TVKVideoInfo info) {
        if (info != null && null != mVideoInfo
                && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("vinfo_key_previd", ""))) {
            // Response positions are scaled by 1000 before they are stored in the millisecond
            // fields. For example, a start of 90 becomes 90000, and 0 stays 0.
            int curStartPos = (0 != info.getStartPos()) ? info.getStartPos() * 1000 : 0;
            int curEndPos = (0 != info.getEndPos() ? info.getEndPos() * 1000 : 0);
            // Both previd entries are removed here, so this block runs at most once per previd
            // that is set.
            mVideoInfo.getExtraRequestParamsMap().remove("previd");
            mVideoInfo.removeConfigMap("vinfo_key_previd");

            // A vid that differs from historyVid counts as a new video. Its positions are taken
            // from the response only when skip_start_end is "true" and st is 2; otherwise both are
            // zeroed.
            if (!TextUtils.isEmpty(info.getVid()) && null != mVideoInfo
                    && !mVideoInfo.getConfigMapValue("historyVid", "").equals(info.getVid())) {
                if (mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") && info.getSt() == 2) {
                    mStartPosition = curStartPos;
                    mSkipEndMilsec = curEndPos;
                } else {
                    mStartPosition = 0;
                    mSkipEndMilsec = 0;
                }
            } else if (null != mVideoInfo && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") && info.getSt() == 2) {
                // For the same video, values already set are kept, and only zero fields are filled
                // from the response.
                if (0 == mStartPosition && 0 != curStartPos) {
                    mStartPosition = curStartPos;
                }
                if (0 == mSkipEndMilsec && 0 != curEndPos) {
                    mSkipEndMilsec = curEndPos;
                }
            }
        }

        if (null != info) {
            // For non-st-2 responses, a start position at or past the pre-play limit is reset to
            // 0. For example, a pre-play time of 360 becomes 360000 ms, so a stored start of
            // 400000 resets.
            if (2 != info.getSt() && mStartPosition >= info.getPrePlayTime() * 1000) {
                mStartPosition = 0;
            }
        }

        // During pre-play the end skip is always cleared, even if it was set above.
        if (isPrePlay(info)) {
            mSkipEndMilsec = 0;
        }
    }

    /**
     * Pre-play means exem is positive or st is 8.
     */
    private boolean isPrePlay(TVKNetVideoInfo info) {
        if (info != null && (info.getExem() > 0 || info.getSt() == 8)) {
            return true;
        }
        return false;
    }

    private void dealLogo(TVKVideoInfo info) {
        if (info != null && info.getLogoList() != null) {
            // The dynamic logo takes priority. The branches are exclusive, so a static logo is
            // added only while no dynamic logo exists.
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && !TextUtils.isEmpty(info.getActionUrl())
                    && null == mDynamicsLogoPlugin) {
                mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(mContext, this);

                if (null != mPluginManager) {
                    mPluginManager.addPlugin(mDynamicsLogoPlugin);
                }

                // The list holds the audio-track logo plugin only when it exists.
                List<ITVKPluginBase> list = new ArrayList<ITVKPluginBase>();

                if (null != mDynamicsAudioTrackLogoPlugin) {
                    list.add(mDynamicsAudioTrackLogoPlugin);
                }

                pushEvent(5901, 0, 0, "",
                        new TVKHashMapBuilder().put("vid", info.getVid()).put("url", info.getActionUrl()).readOnly(),
                        false, list);
                TVKLogUtil.i(TAG, "dealLogo, video logo add.");
            } else if (null != mDynamicsLogoPlugin && TextUtils.isEmpty(info.getActionUrl())) {
                List<ITVKPluginBase> list = new ArrayList<ITVKPluginBase>();

                if (null != mDynamicsAudioTrackLogoPlugin) {
                    list.add(mDynamicsAudioTrackLogoPlugin);
                }

                pushEvent(2002, 0, 0, "", mVideoView, false, list);

                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mDynamicsLogoPlugin);
                }

                mDynamicsLogoPlugin = null;

                TVKLogUtil.i(TAG, "dealLogo, video logo remove.");
            } else if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && info.getLogoList().size() > 0
                    && null == mLogoPlugin && null == mDynamicsLogoPlugin) {
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, add logo ");

                // If construction throws, the plugin stays null and is not registered.
                try {
                    mLogoPlugin = new TVKLogoMgr(mContext);
                } catch (Exception e) {
                    mLogoPlugin = null;
                }

                if (null != mPluginManager && null != mLogoPlugin) {
                    mPluginManager.addPlugin(mLogoPlugin);
                }
            } else if (0 == info.getLogoList().size() && null != mLogoPlugin) {
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, logo size equal to zero");
                List<ITVKPluginBase> list = new ArrayList<ITVKPluginBase>();

                if (null != mDynamicsAudioTrackLogoPlugin) {
                    list.add(mDynamicsAudioTrackLogoPlugin);
                }
                if (null != mDynamicsLogoPlugin) {
                    list.add(mDynamicsLogoPlugin);
                }

                pushEvent(2002, 0, 0, "", mVideoView, false, list);


                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mLogoPlugin);
                }

                mLogoPlugin = null;
            }
        }

        TVKLogUtil.i(TAG, "dealLogo, tv.");

    }

    private void dealSubTitle(TVKVideoInfo info) {
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue() && info != null
                && null != info.getSubTitleList() && info.getSubTitleList().size() > 0) {
            // The subtitle plugin is created once. Later responses with subtitles do not change
            // the chosen track.
            if (null == mSubTitlePlugin) {
                // The first track is the default, and it is replaced by the configured language
                // only if a match is found.
                TVKNetVideoInfo.SubTitle hitSubTitle = (TVKNetVideoInfo.SubTitle) info.getSubTitleList().get(0);
                String subDefaultLanguage = mVideoInfo.getConfigMapValue("subtitle_language", "");

                if (!TextUtils.isEmpty(subDefaultLanguage)) {
                    TVKNetVideoInfo.SubTitle temp = info.getSubIndex(subDefaultLanguage);

                    if (null != temp) {
                        hitSubTitle = temp;
                    }
                }

                info.setCurSubtitle(hitSubTitle);

                mSubTitlePlugin = new TVKSubTitleMgr(mContext, this, mVideoView, hitSubTitle, new TVKSubTitleMgr.ITVKCompleteListener() {
                    @Override
                    public void onCompletion(int status, String value) {
                    }
                });

                if (null != mPluginManager) {
                    mPluginManager.addPlugin(mSubTitlePlugin);
                }
            }
        } else if (null != mSubTitlePlugin) {
            if (null != mPluginManager) {
                mPluginManager.removePlugin(mSubTitlePlugin);
            }

            mSubTitlePlugin = null;
        }
    }

    private void dealPrePlay(TVKVideoInfo info) {
        if (isPrePlay(info) && 0 < info.getPrePlayTime()) {
            long atStartTime = TVKUtils.optInt(mVideoInfo.getExtraRequestParamValue("atime", "0"), 0);
            // atime applies only when exem is 3; otherwise the pre-play window starts at 0.
            if (info.getExem() != 3) {
                atStartTime = 0;
            }

            // The window end is the start plus the pre-play time. For example, atime 60 with
            // pre-play 300 gives the window 60 to 360.
            long actStartTime = info.getPrePlayTime() + atStartTime;

            info.setPrePlayStartPos(atStartTime);
            info.setPrePlayEndPos(actStartTime);
        }
    }


}
