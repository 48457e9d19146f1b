/*
 * Binds the two ChannelItemView fields to their child views by id and clears them again on unbind.
 * findRequiredViewAsType fails construction if a view is missing or of another type, and unbind
 * works once: a second call throws IllegalStateException because target is already null.
 */
package com.tencent.synopsis.main.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ChannelItemView_ViewBinding implements Unbinder {

    private ChannelItemView target ;

    @UiThread
    public ChannelItemView_ViewBinding(ChannelItemView target, View source) {

        this.target = target ;

        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class) ;
        target.flDot = Utils.findRequiredViewAsType(source, R.id.fl_dot, "field 'flDot'", FrameLayout.class) ;
    }

    @Override
    public void unbind() {
        ChannelItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChannel = null;
        target.flDot = null;
    }
}
