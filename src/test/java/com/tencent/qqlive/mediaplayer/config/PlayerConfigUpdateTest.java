package com.tencent.qqlive.mediaplayer.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player config that the server sends (and that is stored for the next start) sets the
 * player's and the ads' settings by their names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerConfigUpdateTest {
    private final String vodPlayer = MediaPlayerConfig.PlayerConfig.vod_player;
    private final String midAdPlayer = MediaPlayerConfig.AdConfig.mid_ad_player;

    @After
    public void tearDown() {
        MediaPlayerConfig.PlayerConfig.vod_player = vodPlayer;
        MediaPlayerConfig.AdConfig.mid_ad_player = midAdPlayer;
    }

    @Test
    public void serverConfigSetsPlayerAndAdSettings() throws Exception {
        MediaPlayerConfig.setPlayerConfig("{\"player_config\":{\"vod_player\":\"system\"},"
                + "\"ad_config\":{\"mid_ad_player\":\"system\"}}");

        assertEquals("system", MediaPlayerConfig.PlayerConfig.vod_player);
        assertEquals("system", MediaPlayerConfig.AdConfig.mid_ad_player);
    }
}
