/*
 * Stand-in for the Hippy engine's page view (outside, the maker's, not served): an empty frame,
 * since no JS runs to fill it; it keeps the page's parameters.
 */
package com.tencent.mtt.hippy;

import android.content.Context;
import android.widget.FrameLayout;

public class HippyRootView extends FrameLayout {
    private final int instanceId;
    private final HippyRootViewParams params;

    HippyRootView(Context context, int instanceId, HippyRootViewParams params) {
        super(context);
        this.instanceId = instanceId;
        this.params = params;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public HippyRootViewParams getParams() {
        return params;
    }
}
