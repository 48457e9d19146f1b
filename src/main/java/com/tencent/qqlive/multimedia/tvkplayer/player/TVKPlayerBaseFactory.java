package com.tencent.qqlive.multimedia.tvkplayer.player;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.player.self.TVKPlayerAdapter;
import com.tencent.qqlive.multimedia.tvkplayer.player.system.TVKSystemMediaPlayer;

/**
 * A system player needs a render surface at construction. The self-developed player takes only a
 * Context, and creating it may throw.
 */
public class TVKPlayerBaseFactory {

    /**
     * Use Android system player
     *
     * @param context
     * @param tvkRenderSurface
     * @return
     */
    public static ITVKPlayerBase CreateSystemMediaPlayer(Context context, ITVKRenderSurface tvkRenderSurface) {
        // The render surface is handed over at construction, so it cannot be absent later without
        // a separate update.
        return new TVKSystemMediaPlayer(context, tvkRenderSurface);
    }

    /**
     * Use self developed ffmpeg based player
     *
     * @param context
     * @return
     */
    public static ITVKPlayerBase CreateSelfDevelopedMediaPlayer(Context context) throws Exception {
        // Any exception from the adapter constructor propagates to the caller, and no player is
        // returned.
        return new TVKPlayerAdapter(context);
    }
}
