/*
 * An empty class with only a package-private no-argument constructor. It holds no state.
 */
package com.tencent.synopsis.business.feed.onaview;

class PlaceholderHolder {

    PlaceholderHolder() {
    }
}
