/*
 * Minimal player view for list items: it inflates its own layout, finds the video container in it
 * and gives that container to a DetailVideoPlayerController built with the LIST_ITEM scene, which
 * then handles playback.
 */
package com.tencent.synopsis.business.player.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.controller.DetailVideoPlayerController;
import com.tencent.synopsis.business.player.model.PlayerInfo;

public class SimpleListItemVideoPlayerView extends BaseVideoPlayerView {

    private ViewGroup videoContainer;
    private DetailVideoPlayerController playerHelper;

    public SimpleListItemVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_list_item_video_player_view, this);
        videoContainer = (ViewGroup) findViewById(R.id.layoutVideoViewContainer);
        // The context must be an Activity; the cast fails otherwise.
        playerHelper = new DetailVideoPlayerController((Activity) context, videoContainer, this, PlayerInfo.PlayerScene.LIST_ITEM);
    }

}
