/*
 * Non-main video controller that loads a video from its id alone and passes network status changes
 * to its player core. The base VideoPlayerController supplies the videoInfo and playerCore fields
 * and does the actual load through loadVideo(XVideoInfo). Network callbacks reach the core only
 * when it is a HippySimplePlayerWrapper.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.VideoPlayType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.BaseVideoPlayerView;
import com.tencent.synopsis.business.player.core.HippySimplePlayerWrapper;
import com.tencent.synopsis.util.NetworkStatusReceiver;

public class HippyVideoPlayerController extends VideoPlayerController implements NetworkStatusReceiver
        .NetworkChangeListener {

    public HippyVideoPlayerController(Activity activity, ViewGroup rootView,
            BaseVideoPlayerView videoView, PlayerInfo.PlayerScene scene) {
        super(activity, rootView, videoView, scene);
    }

    @Override
    public boolean isMainPlayer() {
        return false;
    }

    public boolean loadVideo(String vid) {
        // Replaces any previous videoInfo with a fresh on-demand entry that holds only the id,
        // then hands it to the base load. The result is always true.
        videoInfo = new XVideoInfo();
        videoInfo.setVideoId(vid);
        videoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        Logger.info("HippyVideoPlayerController", "load video vid:" + vid);
        loadVideo(videoInfo);
        return true;
    }


    @Override
    public void onNetworkChanged(String netInfo) {
        // Any other core type ignores network changes, and so does a null core, because instanceof
        // is false for null.
        if (playerCore instanceof HippySimplePlayerWrapper) {
            ((HippySimplePlayerWrapper) playerCore).onNetworkChanged(netInfo);
        }
    }

    @Override
    public void onNetworkError() {
        // Same type test as above, so only a HippySimplePlayerWrapper core sees network errors.
        if (playerCore instanceof HippySimplePlayerWrapper) {
            ((HippySimplePlayerWrapper) playerCore).onNetworkError();
        }
    }
}
