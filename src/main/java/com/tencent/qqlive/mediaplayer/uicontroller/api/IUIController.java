package com.tencent.qqlive.mediaplayer.uicontroller.api;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/** The player's UI controller as its plugin drives it from the player's events. */
public interface IUIController {
    void initController(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String adId, long pvid, long cookie);

    void attachTo(ViewGroup groupView, TVK_IMediaPlayer player);

    void informJustStart(boolean isAutoPlay);

    void informJustPause(boolean isPause);

    void informJustResume(boolean isDownloadMp4);

    void dealMiniWindow(boolean isMini);

    void resetUI();

    void onSurfaceCreated();

    void onSurfaceDestoryed();
}
