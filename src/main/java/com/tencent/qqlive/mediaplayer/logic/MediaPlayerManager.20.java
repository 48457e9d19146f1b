package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import java.util.Collections;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    String TAG = "MediaPlayerMgr";

    // 播放引擎对象
    IPlayerBase mMediaPlayer;
    
    TVK_PlayerVideoInfo mVideoInfo = null;

    private float mSpeedRatio = -1;

    // 视频前广告对象
    IVideoPreAdBase mVideoPreAdBase;

    // 视频中广告对象
    IVideoMidAdBase mMidAdBase;

    // 视频后广告对象
    IVideoPostrollAdBase mPostrollAdBase;

    PluginManager mPluginManager;
    PlayerQualityReport mReport;

    int mPlayerDescID = 1;
    @Override
    public void setPlaySpeedRatio(float speed) {
        // The ratio is kept even when no engine exists yet.
        mSpeedRatio = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaySpeedRatio(speed);
        }
        mReport.setSpeedRatio(speed);
        // This uses the same event id 4000 as userPlayScene(1), told apart by scene_type 2 instead
        // of 1.
        pushEvent(4000,
                0, 0, "",
                new HashMapBuilder<>().put("scene_type", 2).put("speed_ratio", String.valueOf(speed)).readOnly());
        if (FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().setPlayInfo(mPlayerDescID, "play_speed", String.valueOf(speed));
        }
    }

    final void realtimeReport(IPlayManager playManager, int sceneType, int sceneId, Map<String, Object> sceneInfo) {
        PlayerUtils.getP2pInfo(playManager, sceneType, sceneInfo);
        // getP2pInfo fills the caller's map first. The read-only wrapper is a view, so plugins see
        // later changes the caller makes to sceneInfo.
        pushEvent(sceneId, 0, 0, "", Collections.unmodifiableMap(sceneInfo));
    }

    /**
     * Any exception thrown by a plugin is logged and dropped here, so reporting can never break a
     * player call. When no plugin manager is set, nothing is sent.
     */
    final void pushEvent(int eventId, int arg1, int arg2, String msg, Object object) {
        try {
            if (mPluginManager != null) {
                mPluginManager.onEvent(eventId, arg1, arg2, msg, object);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public void userPlayScene(int scene, int type) {
        HashMapBuilder builder = new HashMapBuilder<>();
        int sceneId;
        switch (scene) {
            case 1:
                sceneId = 4000;
                builder.put("scene_type", 1);
                break;
            case 2:
            case 3:
                sceneId = 4001;
                builder.put("action_type", 3);
                break;
            default:
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "### unknown scene.");
                return;
        }
        // Scenes 2 and 3 both send event 4001 with action_type 3. An unknown scene is only logged
        // and sends no event.
        pushEvent(sceneId, 0, 0, "", builder.readOnly());
    }

    @Override
    public void setEnableClick(boolean isEnable) {
        if (mVideoPreAdBase != null) {
            mVideoPreAdBase.setEnableClick(isEnable);
        }
        if (mMidAdBase != null) {
            mMidAdBase.setEnableClick(isEnable);
        }
        if (mPostrollAdBase != null) {
            mPostrollAdBase.setEnableClick(isEnable);
        }
    }

    @Override
    public void updateVideoParams(int type, Map<String, String> params) {
        // Null or empty params, or no video info yet, are ignored. Only type 1 is acted on.
        if (params == null || params.size() <= 0 || mVideoInfo == null) {
            return;
        }
        // type 1: extra ad request parameters
        if (type == 1) {
            mVideoInfo.addAdRequestParamMap(params);
        }
    }
}
