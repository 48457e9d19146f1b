/*
 * Runnable wrapping a ChannelFragment whose run calls loadData on it; the private constructor
 * leaves create as the way to build one.
 */
package com.tencent.synopsis.main.fragment;

final class ChannelLoadTask implements Runnable {

    private final ChannelFragment fragment ;


    private ChannelLoadTask(ChannelFragment fragment) {
        this.fragment = fragment ;
    }

    public static Runnable create(ChannelFragment fragment) {
        return new ChannelLoadTask(fragment);
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
