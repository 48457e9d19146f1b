/*
 * Chooses the player core wrapper for a PlayerInfo's scene and passes the same three arguments to
 * each: HIPPY_SIMPLE, FEED_IMMERSION and FEED_LIST_ITEM get their own wrappers, and every other
 * case gets DetailVideoPlayerCoreWrapper.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.synopsis.business.player.model.PlayerInfo;

public class PlayerCoreFactory {

    public static BaseVideoPlayerCoreWrapper createPlayerCore(PlayerInfo playerInfo, ITVKMediaPlayer tvkMediaPlayer, Context context) {
        // A null PlayerInfo or scene falls back to the detail wrapper, which also keeps the switch
        // from dereferencing a null enum.
        if (playerInfo == null || playerInfo.getScene() == null) {
            return new DetailVideoPlayerCoreWrapper(playerInfo, tvkMediaPlayer, context);
        }
        switch (playerInfo.getScene()) {
            case HIPPY_SIMPLE:
                return new HippySimplePlayerWrapper(playerInfo, tvkMediaPlayer, context);
            case ORIGINAL:
            case DETAIL:
            case ALBUM:
                return new DetailVideoPlayerCoreWrapper(playerInfo, tvkMediaPlayer, context);
            case FEED_IMMERSION:
                return new FeedImmersionPlayerCoreWrapper(playerInfo, tvkMediaPlayer, context);
            case FEED_LIST_ITEM:
                return new FeedListItemVideoPlayerWrapper(playerInfo, tvkMediaPlayer, context);
            default:
                return new DetailVideoPlayerCoreWrapper(playerInfo, tvkMediaPlayer, context);
        }
    }
}
