/*
 * Detail event that carries a player scene together with an extra string; getScene returns the
 * scene exactly as it was passed in.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.business.player.model.PlayerInfo;

public class PlayerSceneEvent extends BaseDetailEvent {
    private String extra;
    private PlayerInfo.PlayerScene scene;

    public PlayerSceneEvent(String key, PlayerInfo.PlayerScene scene, String extra) {
        super(key);
        this.scene = scene;
        this.extra = extra;
    }

    public PlayerInfo.PlayerScene getScene() {
        return scene;
    }
}
