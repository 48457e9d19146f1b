/*
 * Detail event marking the start of a player scene; getScene returns the scene passed to the
 * constructor unchanged.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.business.player.model.PlayerInfo;

public class PlayerSceneStartEvent extends BaseDetailEvent {

    private PlayerInfo.PlayerScene scene;

    public PlayerSceneStartEvent(String key, PlayerInfo.PlayerScene scene) {
        super(key);
        this.scene = scene;
    }

    public PlayerInfo.PlayerScene getScene() {
        return scene;
    }
}
