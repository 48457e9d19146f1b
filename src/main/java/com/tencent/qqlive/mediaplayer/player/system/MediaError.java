package com.tencent.qqlive.mediaplayer.player.system;

/**
 * The system player's error codes, as numbered in the player core's message table
 * (PlayerEnumUtil, 1000 to 1016). An unknown MediaPlayer "what" is reported as
 * SYSTEM_PLAYER_ERROR_NOT_MEDIA_FILE plus the what, so MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
 * (200) gives 1008.
 */
class MediaError {
    static final int SYSTEM_PLAYER_NO_ERROR_SPECIFIED = 1000;
    static final int SYSTEM_PLAYER_ERROR_NOT_MEDIA_FILE = 808;
    static final int SYSTEM_PLAYER_MEDIA_ERROR_MALFORMED = 1006;
    static final int SYSTEM_PLAYER_MEDIA_ERROR_UNSUPPORTED = 1007;
    static final int SYSTEM_PLAYER_ERROR_TIMEOUT = 1010;
    static final int SYSTEM_PLAYER_MEDIA_ERROR_SERVER_DIED = 1011;
    static final int SYSTEM_PLAYER_ERROR_BUFFER_TIMEOUT = 1014;
    static final int SYSTEM_PLAYER_MEDIA_ERROR_IO = 1016;
}
