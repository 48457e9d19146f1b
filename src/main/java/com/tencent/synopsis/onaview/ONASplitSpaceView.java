/*
 * A list item view that holds one empty child View and ignores whatever item or filter listener is
 * bound to it, so every instance looks the same.
 */
package com.tencent.synopsis.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.synopsis.component.listener.FilterListener;
import com.tencent.synopsis.onaview.binding.BindableView;

public class ONASplitSpaceView extends LinearLayout implements BindableView {
    private String tag;
    private View spaceView;
    public ONASplitSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tag = "VrSplitSpaceView";
        // The bare child is added with the layout's default params because none are passed.
        spaceView = new View(context);
        addView(spaceView);
    }
    @Override
    public final void bindItem(Object listItem) {
    }
    @Override
    public final void bindData(FilterListener filterListener) {
    }
}
