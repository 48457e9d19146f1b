/*
 * Opens the media for a feed immersion wrapper; loadVideoData runs it through ThreadManager. A
 * saved progress for the same video sets the start position, and the TVK play type picks how the
 * player is opened.
 */
package com.tencent.synopsis.business.player.core;

import android.text.TextUtils;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.model.XVideoInfo;

final class LoadPlayerTask implements Runnable {

    private final FeedImmersionPlayerCoreWrapper wrapper;
    private final TVKPlayerVideoInfo videoInfo;
    private final DefinitionConfig playerParams;
    private final XVideoInfo video;

    private LoadPlayerTask(FeedImmersionPlayerCoreWrapper wrapper, TVKPlayerVideoInfo videoInfo, DefinitionConfig
            playerParams, XVideoInfo video) {
        this.wrapper = wrapper;
        this.videoInfo = videoInfo;
        this.playerParams = playerParams;
        this.video = video;
    }

    public static Runnable create(FeedImmersionPlayerCoreWrapper wrapper, TVKPlayerVideoInfo videoInfo, DefinitionConfig playerParams, XVideoInfo video) {
        return new LoadPlayerTask(wrapper, videoInfo, playerParams, video);
    }

    @Override
    public void run() {
        long progress = 0;
        // The saved value has the form videoId,progress; for example, abc,15000 resumes video abc
        // at 15000, while a different id starts at 0.
        String storedData = SharedPrefUtil.getString("feedPlayerProgress", "");
        if (!TextUtils.isEmpty(storedData)) {
            String[] items = storedData.split(",");
            String vid = items[0];
            String ptime = items[1];
            // Compared with the wrapper's current videoInfo, not with the video field passed in.
            if (vid.equals(wrapper.videoInfo.getVideoId())) {
                progress = Long.parseLong(ptime);
            }
            // The saved entry is cleared whenever one was found, matched or not, so it is used at
            // most once.
            SharedPrefUtil.putString("feedPlayerProgress", "");
        }

        // Types 1 and 2 open with the config's definition, type 4 opens by URL using the album id,
        // and any other type opens nothing.
        switch (videoInfo.getPlayType()) {
            case 1:
                wrapper.mediaPlayer.openMediaPlayer(wrapper.context, wrapper.userInfo, videoInfo,
                        playerParams.getDefinition(), progress, 0L);
                break;

            case 2:
                wrapper.mediaPlayer.openMediaPlayer(wrapper.context, wrapper.userInfo, videoInfo,
                        playerParams.getDefinition(), progress, 0L);
                break;

            case 4:
                wrapper.mediaPlayer.openMediaPlayerByUrl(wrapper.context, video.getAlbumId(), progress, 0L);
                break;

            default:
                break;
        }
    }
}
