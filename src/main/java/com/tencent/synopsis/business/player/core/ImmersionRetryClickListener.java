/*
 * On click, turns on the shared autoPlayWithoutWifi flag so later non-Wi-Fi decisions play
 * directly, starts playback on the callback's wrapper, then sets the state to VIDEO_PREPARED,
 * replacing ERROR.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.model.PlayerInfo;

/**
 * 沉浸式:网络异常重试点击事件
 *
 */
class ImmersionRetryClickListener implements View.OnClickListener {
    final ImmersionCheckCallback parent;

    ImmersionRetryClickListener(ImmersionCheckCallback inParent) {
        this.parent = inParent;
    }

    @Override
    public void onClick(View v) {
        FeedImmersionPlayerCoreWrapper.autoPlayWithoutWifi = true;
        parent.wrapper.handlePlayState(true);
        parent.wrapper.playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
    }
}
