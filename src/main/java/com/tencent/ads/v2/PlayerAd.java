package com.tencent.ads.v2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;

/** An ad shown in the player: loaded for a request, attached to the player's view, closed. */
public interface PlayerAd {
    void loadAd(AdRequest adRequest);

    void setAdListener(AdListener adListener);

    AdListener getAdListener();

    void setMiniView(boolean isMiniView);

    boolean onTouchEvent(View v, MotionEvent event);

    boolean hasLandingView();

    void closeLandingView();

    /** 1: the app went to the background, 2: back to the foreground. */
    void informAppStatus(int status);

    void informPlayerStatus(int status);

    void close();

    void setEnableClick(boolean enable);

    void setAdServieHandler(AdServiceHandler handler);

    void attachTo(ViewGroup containerView);
}
