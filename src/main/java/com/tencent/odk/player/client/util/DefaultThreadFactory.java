package com.tencent.odk.player.client.util;

/**
 * The threads of the stats' timer pool.
 */
class DefaultThreadFactory extends NamedThreadFactory {
    DefaultThreadFactory() {
        super("player_odk_timer");
    }
}
