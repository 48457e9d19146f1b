package com.tencent.ads.view.linkage;

import android.content.Context;

import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdView;

/**
 * The pre-roll ad view of the players. When its ad is done (played out or skipped) it tells its
 * LinkageAdListener, with 1 for played out and 2 for stopped.
 */
public class LinkageAdView extends AdView {
    public LinkageAdView(Context context) {
        super(context);
    }

    private LinkageAdListener linkageListener() {
        AdListener listener = getAdListener();
        return listener instanceof LinkageAdListener ? (LinkageAdListener) listener : null;
    }

    @Override
    public void informAdFinished() {
        LinkageAdListener listener = linkageListener();
        super.informAdFinished();
        if (listener != null) {
            listener.onFinishAd(1);
        }
    }

    @Override
    public void informAdSkipped(SkipCause cause) {
        LinkageAdListener listener = linkageListener();
        super.informAdSkipped(cause);
        if (listener != null) {
            listener.onFinishAd(2);
        }
    }
}
