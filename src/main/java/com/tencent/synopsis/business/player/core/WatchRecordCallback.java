/*
 * A positive saved watch time becomes the start point and, in the ORIGINAL scene, triggers the
 * resume toast. Without one, the header skip point applies when auto-jumping is enabled. The play
 * type of the filled TVKPlayerVideoInfo decides whether the player opens by video info with the
 * configured definition or by URL with the album id.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.controller.WatchRecordController;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.database.XVidWatchRecord;

/**
 * Finishes loadVideoWithWatchRecord once the watch record is known: picks the start and end skip
 * points, then opens the player.
 */
final class WatchRecordCallback implements WatchRecordController.WatchRecordCallback {
    private final DetailVideoPlayerCoreWrapper wrapper;
    private final XVideoInfo videoInfo;
    private final TVKPlayerVideoInfo playerVideoInfo;
    private final DefinitionConfig definitionConfig;

    private WatchRecordCallback(DetailVideoPlayerCoreWrapper wrapper, XVideoInfo videoInfo, TVKPlayerVideoInfo playerVideoInfo, DefinitionConfig definitionConfig) {
        this.wrapper = wrapper;
        this.videoInfo = videoInfo;
        this.playerVideoInfo = playerVideoInfo;
        this.definitionConfig = definitionConfig;
    }

    public static WatchRecordController.WatchRecordCallback create(DetailVideoPlayerCoreWrapper wrapper, XVideoInfo videoInfo, TVKPlayerVideoInfo playerVideoInfo, DefinitionConfig definitionConfig) {
        return new WatchRecordCallback(wrapper, videoInfo, playerVideoInfo, definitionConfig);
    }

    @Override
    public void onRecordLoaded(XVidWatchRecord record) {
        long lastPosition = 0;
        if (record != null) {
            // The stored value is scaled by 1000 in long arithmetic; for example, 95 becomes
            // 95000.
            lastPosition = record.getTotalWatchTime() * 1000L;
            if (lastPosition > 0 && wrapper.playerInfo != null && wrapper.playerInfo.getScene()== PlayerInfo.PlayerScene.ORIGINAL) {
                wrapper.hasSeekLastPos = true;
            }
        }
        boolean autoJumpHeaderAndFooter = SharedPrefUtil.getBoolean("autoJumpHeaderAndFooter", true);
        long skipStart = lastPosition;
        // Header skipping needs the preference (default true), getExtraScore() of 0 or less, and
        // no resume point. With record 0 and getStopTime() 90, skipStart is 90000; with record
        // 120, skipStart is 120000 regardless of the skip point.
        if (autoJumpHeaderAndFooter && videoInfo.getExtraScore() <= 0 && lastPosition == 0) {
            skipStart = wrapper.videoInfo.getStopTime() * 1000L;
        }
        long skipEnd = 0;
        // The footer point uses the same two conditions but ignores the resume point; otherwise 0
        // is passed.
        if (autoJumpHeaderAndFooter && videoInfo.getExtraScore() <= 0) {
            skipEnd = wrapper.videoInfo.getProgress() * 1000L;
        }
        Logger.info("DetailVideoPlayerCoreWrapper", "skip start:" + skipStart + ",skip end:" + skipEnd);
        // 播放器调用
        switch (playerVideoInfo.getPlayType()) {
            case 1:
            case 2:
                wrapper.mediaPlayer.openMediaPlayer(wrapper.context, wrapper.userInfo, playerVideoInfo,
                        definitionConfig.getDefinition(), skipStart, skipEnd);
                break;
            case 4:
                wrapper.mediaPlayer.openMediaPlayerByUrl(wrapper.context, videoInfo.getAlbumId(), skipStart, skipEnd);
                break;
        }
    }
}
