/*
 * Puts a `CustomerViewPager` with id `R.id.viewpager` inside `PullToRefreshBase` as its
 * refreshable view, and reports when a pull may start. A pull down is allowed only on the first
 * page and a pull up only on the last, and neither is allowed while the pager has no adapter.
 */
package com.tencent.synopsis.view.pulltorefreshview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.pulltorefreshview.base.CustomerViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class PullToRefreshAlbumViewPager extends PullToRefreshBase {
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return initView(context, attrs);
    }

    public PullToRefreshAlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAlbumViewPager(Context context) {
        super(context, null);
    }

    protected CustomerViewPager initView(Context context, AttributeSet attrs) {
        CustomerViewPager viewPager = new CustomerViewPager(context, attrs);
        viewPager.setId(R.id.viewpager);
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullDown() {
        boolean ready = false;
        // Without an adapter no pull is allowed at all.
        if (((CustomerViewPager)this.refreshableView).getAdapter() != null) {
            int current = ((CustomerViewPager)this.refreshableView).getCurrentItem();
            if (current == 0) {
                ready = true;
            }
        }
        return ready;
    }

    @Override
    protected boolean isReadyForPullUp() {
        boolean ready = false;
        PagerAdapter adapter = ((CustomerViewPager)this.refreshableView).getAdapter();
        if (adapter != null) {
            int current = ((CustomerViewPager)this.refreshableView).getCurrentItem();
            // With a single page, current 0 equals count-1, so both directions are allowed; an
            // empty adapter gives -1, which never matches.
            if (current == adapter.getCount() - 1) {
                ready = true;
            }
        }
        return ready;
    }
}
