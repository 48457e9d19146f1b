package com.tencent.adcore.view;

/** What a landing page tells the ad view that opened it. */
public interface AdCorePageListener {
    void onLandingViewWillPresent();

    void onLandingViewPresented();

    void onLandingViewWillClose();

    void onLandingViewClosed();

    void onCloseButtonClicked();
}
