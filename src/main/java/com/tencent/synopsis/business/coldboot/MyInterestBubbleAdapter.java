/*
 * Serves the activity's mSelectedBubbles list to a BubbleLayout, so count and items always match
 * that list at call time. It builds no views of its own: every position gets view id 0 and
 * createView returns null.
 */
package com.tencent.synopsis.business.coldboot;

import android.content.Context;
import android.view.View;

import com.tencent.synopsis.business.coldboot.view.BubbleLayout;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;

class MyInterestBubbleAdapter implements BubbleLayout.BubbleAdapter {

    final MyInterestActivity activity;

    MyInterestBubbleAdapter(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mSelectedBubbles.size();
    }

    @Override
    public TagOfInterest getItem(int position) {
        // Negative positions and any index at or past the size give null instead of throwing.
        return position >= 0 && position <= activity.mSelectedBubbles.size() - 1 ? activity.mSelectedBubbles.get(position) : null;
    }

    @Override
    public int getViewId(int position) {
        return 0;
    }

    @Override
    public View createView(TagOfInterest info, Context context) {
        return null;
    }
}
