/*
 * Runnable produced by create that, when executed, calls setupNavigation on the ChannelFragment it
 * was built with.
 */
package com.tencent.synopsis.main.fragment;

final class ChannelUpdateTask implements Runnable {

    private final ChannelFragment fragment ;


    private ChannelUpdateTask(ChannelFragment fragment) {
        this.fragment = fragment ;
    }

    public static Runnable create(ChannelFragment fragment) {
        return new ChannelUpdateTask(fragment);
    }

    @Override
    public void run() {
        fragment.setupNavigation();
    }
}
