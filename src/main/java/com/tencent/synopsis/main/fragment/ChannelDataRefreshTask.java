/*
 * Runnable that holds one ChannelDataFragment and, when run, calls its pullRefresh; the private
 * constructor leaves the static create method as the only way to build one.
 */
package com.tencent.synopsis.main.fragment;

final class ChannelDataRefreshTask implements Runnable {

    private final ChannelDataFragment fragment ;


    private ChannelDataRefreshTask(ChannelDataFragment fragment) {
        this.fragment = fragment ;
    }

    public static Runnable create(ChannelDataFragment fragment) {
        return new ChannelDataRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.pullRefresh();
    }
}
