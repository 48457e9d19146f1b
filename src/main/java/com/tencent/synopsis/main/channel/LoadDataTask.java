/*
 * Runnable that has a SingleChannelListModel load its data and then signal that the data changed,
 * on whatever thread runs it.
 */
package com.tencent.synopsis.main.channel;

import com.tencent.qqlivebroadcast.log.Logger;

class LoadDataTask implements Runnable {
    final SingleChannelListModel owner;

    LoadDataTask(SingleChannelListModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.info("zmain.SingleChannelListModel", "loadData");
        owner.loadData();
        owner.notifyDataChanged();
    }
}
