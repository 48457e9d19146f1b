/*
 * Detail event that asks for or reports video playback. It carries the video info, the player
 * scene to play in, and a boolean flag. The three-argument constructor leaves the flag false, and
 * the four-argument one sets it explicitly; getters return each value as stored.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

public class VideoPlayEvent extends BaseDetailEvent {

    private VideoInfo videoInfo;
    /**
     * Defaults to false when the three-argument constructor is used.
     */
    private boolean flag;
    private PlayerInfo.PlayerScene playerScene;

    public VideoPlayEvent(String key, VideoInfo videoInfo, PlayerInfo.PlayerScene playerScene) {
        super(key);
        this.videoInfo = videoInfo;
        this.playerScene = playerScene;
    }

    public VideoPlayEvent(String key, VideoInfo videoInfo, PlayerInfo.PlayerScene playerScene, boolean flag) {
        super(key);
        this.videoInfo = videoInfo;
        this.playerScene = playerScene;
        this.flag = flag;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public PlayerInfo.PlayerScene getPlayerScene() {
        return playerScene;
    }

    public boolean getFlag() {
        return flag;
    }

}
