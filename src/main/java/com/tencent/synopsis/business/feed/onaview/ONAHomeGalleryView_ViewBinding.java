/*
 * Butter Knife binding for ONAHomeGalleryView. It assigns vpContent, bivIndicator and flBg from
 * the source view by id, and each view must exist with its expected type. The view's initView uses
 * these fields right after ButterKnife.bind, so they must be set here. unbind drops the target
 * first, so a repeated call fails with IllegalStateException, and then nulls all three fields.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.loopView.BannerIndicatorView;
import com.tencent.synopsis.view.loopView.GalleryViewPager;

public class ONAHomeGalleryView_ViewBinding implements Unbinder {
    private ONAHomeGalleryView target;

    @UiThread
    public ONAHomeGalleryView_ViewBinding(ONAHomeGalleryView target, View source) {
        this.target = target;
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", GalleryViewPager.class);
        target.bivIndicator = Utils.findRequiredViewAsType(source, R.id.biv_indicator, "field 'bivIndicator'", BannerIndicatorView.class);
        target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAHomeGalleryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.bivIndicator = null;
        target.flBg = null;
    }
}
