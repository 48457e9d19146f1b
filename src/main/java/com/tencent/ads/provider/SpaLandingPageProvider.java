package com.tencent.ads.provider;

import com.tencent.adcore.data.SpaParams;

/** The app's own landing pages for SPA orders (types 2 and 3), registered through AdManager. */
public interface SpaLandingPageProvider {
    /** Opens the page; false when the app could not. */
    boolean jumpToSpaLandingPage(String url, SpaParams spaParams);
}
