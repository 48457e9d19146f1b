/*
 * Hosts an auto-scrolling, swipeable gallery pager with a page indicator and a background frame,
 * filled from an ONAHomeGalleryPoster. Construction starts auto-scroll on an adapter given null
 * posters. onObjectEvent later installs the real list, turns looping on only for more than one
 * poster and sizes the indicator to match. The CommonFragment.StateListener visibility callbacks
 * start and stop auto-scroll, and the page-change listener is reattached on each data change.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.GalleryPagerAdapter;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeGalleryPoster;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.loopView.BannerIndicatorView;
import com.tencent.synopsis.view.loopView.GalleryViewPager;

public class ONAHomeGalleryView extends ConstraintLayout implements CommonFragment.StateListener, ViewCallback {
    private GalleryPagerAdapter pagerAdapter;
    @BindView(R.id.vp_content)
    GalleryViewPager vpContent;
    @BindView(R.id.biv_indicator)
    BannerIndicatorView bivIndicator;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;

    /**
     * Last bound item, kept so that a repeated onObjectEvent with the same instance does nothing.
     */
    private ONAHomeGalleryPoster poster;

    private ViewPager.OnPageChangeListener pageListener = new GalleryPageChangeListener(this);

    private Context context;

    public ONAHomeGalleryView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ONAHomeGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_gallery_poster, this);
        ButterKnife.bind(this);
        pagerAdapter = new GalleryPagerAdapter(context);
        vpContent.setAutoScrollEnabled(true);
        vpContent.setSwipeEnabled(true);
        vpContent.setAdapter(pagerAdapter);
        pagerAdapter.setPosters(null);
        startLoop();
    }

    public void stopLoop() {
        vpContent.stopAutoScroll();
    }

    public void startLoop() {
        vpContent.startAutoScroll();
    }


    @Override
    public void onComponentEvent(OnViewActionClickListener clickListener) {

    }

    @Override
    public void onObjectEvent(Object itemObject) {
        if (!(itemObject instanceof ONAHomeGalleryPoster)) {
            return;
        }
        // Identity check only: an equal but distinct instance is rebound in full.
        if (poster != null && poster == itemObject) {
            return;
        }
        poster = (ONAHomeGalleryPoster) itemObject;
        // posterList is read without a null check, so the incoming item must carry a list. Setting
        // the adapter again after setPosters makes the pager repopulate from the new list.
        pagerAdapter.setPosters(poster.posterList);
        vpContent.setAdapter(pagerAdapter);
        // Example: three posters enable looping, initialise the indicator for 3 pages at index 0
        // and show the background frame. One poster disables looping and hides the frame.
        vpContent.setLoopEnabled(poster.posterList.size() > 1);
        bivIndicator.initIndicator(poster.posterList.size(), 0);
        flBg.setVisibility(poster.posterList.size() > 1 ? View.VISIBLE : View.GONE);

        // Removing before adding keeps the single listener registered once, however often data
        // changes.
        vpContent.removeOnPageChangeListener(pageListener);
        vpContent.addOnPageChangeListener(pageListener);
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    /**
     * Auto-scroll follows visibility: it starts when the view is shown and stops when hidden.
     * onResumed and onPaused leave it unchanged.
     */
    @Override
    public void onShown() {
        startLoop();
    }

    @Override
    public void onHidden() {
        stopLoop();
    }

    @Override
    public void onDestroyed() {

    }
}
