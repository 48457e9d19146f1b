/*
 * Stand-in for the Hippy engine's view controller base (outside, the maker's, not served): makes a
 * native view for a JS view name and takes the functions JS calls on it.
 */
package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.common.HippyArray;

public abstract class HippyViewController {
    protected abstract View createViewImpl(Context context);

    public void dispatchFunction(View view, String functionName, HippyArray params) {
    }
}
