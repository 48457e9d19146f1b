/*
 * Click handler for a binge-watch row. It captures the video when the row is bound, and on click
 * it hands a WatchRecordRunnable for that video to ThreadManager's executor. The watch record
 * update and the video's action then run there rather than inside onClick.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.view.View;

import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;

final class BingeWatchClickListener implements View.OnClickListener {
    private final BingeWatchAdapter adapter;
    private final TracingVideoInfo info;

    private BingeWatchClickListener(BingeWatchAdapter adapter, TracingVideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    static View.OnClickListener create(BingeWatchAdapter adapter, TracingVideoInfo info) {
        return new BingeWatchClickListener(adapter, info);
    }

    @Override
    public void onClick(View v) {
        ThreadManager.getInstance().execute(WatchRecordRunnable.create(adapter, info));
    }
}
