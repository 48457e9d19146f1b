package com.tencent.qqlive.mediaplayer.logic;

/** Ids of the manager's plugin events that are named rather than numbered at their sender. */
class VideoEvent {
    /** The download proxy's buffered length (ms in arg1) with the position (arg2), every tick. */
    static final int MSG_ON_VOD_BUFFER_TIME = 5306;
}
