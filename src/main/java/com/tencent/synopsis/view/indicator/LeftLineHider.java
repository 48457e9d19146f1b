/*
 * Runnable posted by updateLeftLine that hides the nav's left edge line every time it runs,
 * whatever the scroll position.
 */
package com.tencent.synopsis.view.indicator;

import android.view.View;

class LeftLineHider implements Runnable {
    final HorizontalScrollNav nav;

    LeftLineHider(HorizontalScrollNav navv) {
        this.nav = navv;
    }

    @Override
    public void run() {
        if (nav.scrollView.getScrollX() > 0) {
        }
        // 左侧线条始终隐藏
        nav.leftLine.setVisibility(View.GONE);
    }
}
