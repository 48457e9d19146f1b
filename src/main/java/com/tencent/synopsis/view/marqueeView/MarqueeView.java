package com.tencent.synopsis.view.marqueeView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list that scrolls by itself, one row at a time, and starts over after the last row:
 * the short comments of a film pass by like a marquee.
 */
public class MarqueeView extends RecyclerView {
    private static final long ROW_INTERVAL_MS = 3000;

    private int current;

    private final Runnable nextRow = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                current = (current + 1) % adapter.getItemCount();
                if (current == 0) {
                    scrollToPosition(0);
                } else {
                    smoothScrollToPosition(current);
                }
            }
            postDelayed(this, ROW_INTERVAL_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        current = 0;
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextRow);
        super.onDetachedFromWindow();
    }

    private void restart() {
        removeCallbacks(nextRow);
        postDelayed(nextRow, ROW_INTERVAL_MS);
    }
}
