/*
 * Butter Knife binding for ONAHomeHotMovieView. It assigns ivSpread, navHot and vpHot from the
 * source view by id and wires a click on iv_spread to onViewClicked. unbind nulls the fields,
 * detaches the click listener and drops its view reference; a second unbind throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

public class ONAHomeHotMovieView_ViewBinding implements Unbinder {
    private ONAHomeHotMovieView target;

    private View spreadView;

    @UiThread
    public ONAHomeHotMovieView_ViewBinding(final ONAHomeHotMovieView target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the click wiring, which is why the error
        // text names both.
        view = Utils.findRequiredView(source, R.id.iv_spread, "field 'ivSpread' and method 'onViewClicked'");
        target.ivSpread = Utils.castView(view, R.id.iv_spread, "field 'ivSpread'", ImageView.class);
        spreadView = view;
        // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.navHot = Utils.findRequiredViewAsType(source, R.id.nav_hot, "field 'navHot'", HorizonScrollableNavigator.class);
        target.vpHot = Utils.findRequiredViewAsType(source, R.id.vp_hot_movie, "field 'vpHot'", SynViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAHomeHotMovieView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSpread = null;
        target.navHot = null;
        target.vpHot = null;

        // The view is kept in spreadView because target.ivSpread has already been nulled above.
        // Clearing the listener releases the anonymous class's reference to the target.
        spreadView.setOnClickListener(null);
        spreadView = null;
    }
}
