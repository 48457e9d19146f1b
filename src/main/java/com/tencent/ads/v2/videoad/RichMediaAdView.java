package com.tencent.ads.v2.videoad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.mraid.MraidAdView;

/**
 * The layer of a rich media order over the ad: it puts itself into the player's anchor and shows
 * the order's page (cached index or URL) in a MraidAdView, whose requests go to the listener.
 */
public class RichMediaAdView extends FrameLayout {
    private final ViewGroup anchor;
    private final boolean useSafeInterface;
    private com.tencent.ads.plugin.RichMediaAdView listener;
    private AdItem adItem;
    private int currentPlayPosition;
    private MraidAdView mraidAdView;

    public RichMediaAdView(Context context, ViewGroup anchor, boolean useSafeInterface) {
        super(context);
        this.anchor = anchor;
        this.useSafeInterface = useSafeInterface;
    }

    public void setAdListener(com.tencent.ads.plugin.RichMediaAdView listener) {
        this.listener = listener;
    }

    public void setCurrentPlayPosition(int position) {
        currentPlayPosition = position;
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    /** Shows the page; with skipOnFailure an order whose page has no listener is skipped. */
    public void loadUrl(String url, boolean skipOnFailure) {
        if (listener == null) {
            return;
        }
        if (url == null) {
            if (skipOnFailure) listener.onH5SkipAd();
            return;
        }
        if (mraidAdView != null) {
            mraidAdView.destroy();
            removeView(mraidAdView);
        }
        mraidAdView = new MraidAdView(getContext(), listener);
        addView(mraidAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (anchor != null && getParent() == null) {
            anchor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mraidAdView.loadAdWithLandingWebView(url, 1, this, !useSafeInterface);
    }

    public void destroy() {
        if (mraidAdView != null) {
            mraidAdView.destroy();
            mraidAdView = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
