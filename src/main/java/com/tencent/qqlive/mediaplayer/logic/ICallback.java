package com.tencent.qqlive.mediaplayer.logic;

/** What an EventTimer runs on each tick, with the two objects it was added with. */
interface ICallback {
    int doCallback(Object arg0, Object arg1);
}
