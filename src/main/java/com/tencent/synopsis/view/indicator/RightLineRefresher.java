/*
 * Runnable that shows the nav's right edge line only while the content extends past the visible
 * right edge of the scroll view, and logs the measurements it used.
 */
package com.tencent.synopsis.view.indicator;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

class RightLineRefresher implements Runnable {
    final HorizontalScrollNav nav;
    final View view;

    RightLineRefresher(HorizontalScrollNav navv, View view) {
        this.nav = navv;
        this.view = view;
    }

    @Override
    public void run() {
        int right = view.getRight(); //获得HorizontalScrollView下的LinearLayout右边缘与父View左边缘的距离
        int scrollx = nav.scrollView.getWidth() + nav.scrollView.getScrollX();//HorizontalScrollView可见区域的右边缘
        // diff is how far the content reaches beyond the viewport. Content right 1200, width 360
        // and scrollX 840 gives 0, which hides the line; scrollX 800 leaves 40 px, which shows it.
        int diff = (right - scrollx);
        int visible = View.VISIBLE;
        if (diff <= 0) {
            visible = View.GONE;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("refreshRightLine view.getRight()=\u3000")
                .append(view.getRight())
                .append(" mHorizontalScrollView.getWidth()=\u3000")
                .append(nav.scrollView.getWidth())
                .append(" mHorizontalScrollView .getScrollX()")
                .append(nav.scrollView.getScrollX())
                .append(" refreshRightLine diff=\u3000")
                .append(diff);

        Logger.verbose(nav.TAG, builder.toString());
        nav.rightLine.setVisibility(visible);
    }
}
