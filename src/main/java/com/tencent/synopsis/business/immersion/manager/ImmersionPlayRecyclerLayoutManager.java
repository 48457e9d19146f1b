package com.tencent.synopsis.business.immersion.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the immersion feed. Paging (scrolling from one video page to the next) can
 * be switched off, for example while a side bar is shown; programmatic scrolls still move it.
 */
public class ImmersionPlayRecyclerLayoutManager extends LinearLayoutManager {
    private boolean pagingEnabled = true;

    public ImmersionPlayRecyclerLayoutManager(Context context) {
        super(context);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return pagingEnabled && super.canScrollVertically();
    }
}
