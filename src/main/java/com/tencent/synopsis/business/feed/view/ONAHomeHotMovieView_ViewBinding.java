/*
 * Uses ButterKnife to assign ONAHomeHotMovieView's three view fields from the inflated layout, and
 * sets a SpreadClickListener built from this binding and the target as the click listener of the
 * spread icon. unbind sets the fields back to null and removes that listener.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.view.SynViewPager;

public class ONAHomeHotMovieView_ViewBinding implements Unbinder {
    private ONAHomeHotMovieView target;

    /**
     * This keeps its own reference to the icon, so unbind can still remove the listener after
     * target.ivSpread has been set to null.
     */
    private View ivSpreadView;

    @UiThread
    public ONAHomeHotMovieView_ViewBinding(ONAHomeHotMovieView target, View source) {
        this.target = target;

        // The view is first found as a plain View so that the same object can be cast into the
        // field and also given the click listener.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_spread, "field 'ivSpread' and method 'onViewClicked'");
        target.ivSpread = butterknife.internal.Utils.castView(view, R.id.iv_spread, "field 'ivSpread'", ImageView.class);
        ivSpreadView = view;
        view.setOnClickListener(new SpreadClickListener(this, target));

        target.navHot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nav_hot, "field 'navHot'", HorizonScrollableNavigator.class);
        target.vpHot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_hot_movie, "field 'vpHot'", SynViewPager.class);
    }

    @Override
    public void unbind() {
        ONAHomeHotMovieView target = this.target;
        // unbind works only once, because the target is cleared first and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSpread = null;
        target.navHot = null;
        target.vpHot = null;

        // Removing the listener means the icon no longer holds the listener, which was built with
        // both this binding and the target.
        ivSpreadView.setOnClickListener(null);
        ivSpreadView = null;
    }
}
