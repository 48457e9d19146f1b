/*
 * Runnable that reports a load result to a ChannelPagerAdapter's LoadFinishCallback, passing its
 * position, hasMore and finished values in that order, plus whether the channel list is empty. The
 * adapter's loadListener must be set when it runs.
 */
package com.tencent.synopsis.main.adapter;

import com.tencent.common.util.StringUtil;

final class LoadFinishTask implements Runnable {
    private final ChannelPagerAdapter adapter;
    private final boolean finished;
    private final boolean hasMore;
    private final int position;

    private LoadFinishTask(ChannelPagerAdapter adapter, int position, boolean hasMore, boolean finished) {
        this.adapter = adapter;
        this.position = position;
        this.hasMore = hasMore;
        this.finished = finished;
    }

    public static Runnable create(ChannelPagerAdapter adapter, int position, boolean hasMore, boolean finished) {
        return new LoadFinishTask(adapter, position, hasMore, finished);
    }

    @Override
    public void run() {
        adapter.loadListener.onLoadFinish(position, hasMore, finished, StringUtil.isEmptyCollection(adapter.channelItems));
    }
}
