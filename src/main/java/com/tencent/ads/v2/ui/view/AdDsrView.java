package com.tencent.ads.v2.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.service.AdPing;

/**
 * The material card (DSR) of the order playing: each order's card view is reported once, after
 * it has been visible for SHOW_DELAY_MS while the view is active (the ad on screen, no landing
 * page open). Orders without a card are reported too.
 */
public class AdDsrView extends FrameLayout {
    static final long SHOW_DELAY_MS = 1000;
    static final String DSR_ACTION = "1000021";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdItem adItem;
    private boolean active;
    private boolean reported;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (active && !reported && adItem != null) {
                reported = true;
                AdPing.doMindPing(String.valueOf(adItem.getOid()), DSR_ACTION);
            }
        }
    };

    public AdDsrView(Context context) {
        super(context);
    }

    /** A new order plays: its card is to be reported. */
    public void onHandleDsr(AdItem adItem) {
        this.adItem = adItem;
        reported = false;
        if (active) {
            schedule();
        }
    }

    private void schedule() {
        handler.removeCallbacks(reportTask);
        handler.postDelayed(reportTask, SHOW_DELAY_MS);
    }

    public void active() {
        active = true;
        if (!reported) {
            schedule();
        }
    }

    public void deactive() {
        active = false;
        handler.removeCallbacks(reportTask);
    }

    /** Drops a pending report without changing whether the view is active. */
    public void deactiveScheduler() {
        handler.removeCallbacks(reportTask);
    }

    public boolean isReported() {
        return reported;
    }

    public void updateUI(boolean isPortrait) {
        requestLayout();
    }

    public void destroy() {
        deactive();
        adItem = null;
    }
}
