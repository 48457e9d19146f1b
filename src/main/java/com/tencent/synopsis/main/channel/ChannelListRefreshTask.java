/*
 * Runnable that has a ChannelListModel read its disk cache and then ask the network, in that
 * order, on one thread.
 */
package com.tencent.synopsis.main.channel;

final class ChannelListRefreshTask implements Runnable {
    private final ChannelListModel model;

    private ChannelListRefreshTask(ChannelListModel model) {
        this.model = model;
    }

    public static Runnable create(ChannelListModel model) {
        return new ChannelListRefreshTask(model);
    }

    @Override
    public void run() {
        model.loadFromDiskSync();
        model.requestFromNetwork();
    }
}
