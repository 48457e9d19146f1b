/*
 * Base VideoPlayerListener that gives empty bodies for most player callbacks and adds hooks for
 * feed loading, side-bar player show and hide, page visibility and item visibility. Subclasses
 * must supply onWindowTypeChanged and onScreenClick.
 */
package com.tencent.synopsis.business.immersion.manager;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

import java.util.List;

public abstract class SimpleImmersionListener implements VideoPlayerListener {
    public SimpleImmersionListener() {
    }

    public void onVideoChanged(XVideoInfo xVideoInfo, boolean isPlayAd) {
    }

    /**
     * Final, so no subclass can react to loading; the callback only logs.
     */
    @Override
    public final void onVideoLoading(XVideoInfo xVideoInfo) {
        Logger.verbose("SimpleImmersionListener", "Immersion not supprted!");
    }

    /**
     * Final as well, so prepared events are only logged and never reach a subclass.
     */
    @Override
    public final void onVideoPrepared(XVideoInfo xVideoInfo) {
        Logger.verbose("SimpleImmersionListener", "Immersion not supprted!");
    }

    @Override
    public void onPreAdPrepared(XVideoInfo xVideoInfo) {
    }

    public void onVideoStarted(XVideoInfo xVideoInfo) {
    }

    @Override
    public void onVideoPlayComplete(XVideoInfo xVideoInfo) {
    }

    @Override
    public void onVideoError(XVideoInfo xVideoInfo, ErrorInfo errorMessage) {
    }

    public abstract void onWindowTypeChanged(PlayerWindowType windowType);

    public abstract void onScreenClick(Boolean isTouchAd);

    public void
    onFeedLoaded(List<ImmersionFeedItem> feedItemList, int errorCode, boolean showTips, boolean hasNextFlag) {
    }

    public void onPlayerShown(SideBarMessage sideBarMessage) {
    }

    public void onPlayerHidden(SideBarMessage bodyParams) {
    }

    /**
     * ImmersionControlManager overrides this and schedules its guide only for visibleState 0 with
     * visible true.
     */
    public void onPageVisibilityChanged(int visibleState, boolean visible) {
    }

    public void onItemVisible(String vid, float visibleRate) {
    }
}
