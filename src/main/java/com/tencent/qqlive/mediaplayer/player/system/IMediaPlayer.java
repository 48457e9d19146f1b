package com.tencent.qqlive.mediaplayer.player.system;

/**
 * The events the system player sends to its IPlayerBaseCallBack, as numbered in the player
 * core's message table (PlayerEnumUtil): 1 seek completed, 2 prepared, 20 other info, 21/22
 * buffering start/end, 26 no more data. Buffering percent and play progress are the player's own
 * (40, 41) and the manager leaves them alone.
 */
class IMediaPlayer {
    static final int MSG_MODULE_SEEK_COMPLETE = 1;
    static final int MSG_MODULE_PREPARED = 2;
    static final int MSG_MODULE_INFO = 20;
    static final int MSG_MODULE_LIVEINFO_LOAD_START = 20;
    static final int MSG_MODULE_BUFFERING_START = 21;
    static final int MSG_MODULE_BUFFERING_END = 22;
    static final int MSG_MODULE_DATALOADER_NOINFO = 26;
    static final int MSG_MODULE_BUFFERING_UPDATE = 40;
    static final int MSG_MODULE_PLAY_PROGRESS = 41;
}
