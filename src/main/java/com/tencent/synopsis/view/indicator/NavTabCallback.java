/*
 * Callback object that keeps the navigation view it was created for and declares no methods
 * itself.
 */
package com.tencent.synopsis.view.indicator;

import com.tencent.synopsis.view.SynopsisCallbacks;

class NavTabCallback implements SynopsisCallbacks.EmptyCallback {
    final HorizontalScrollNav nav;

    NavTabCallback(HorizontalScrollNav nav) {
        this.nav = nav;
    }
}
