/*
 * A ViewPager whose paging is governed by one flag, scrollEnabled. While the flag is false, the
 * pager intercepts no touch or hover events and does not page, but it still consumes touches so
 * they stop here. While the flag is true, every event goes through normal ViewPager handling. Each
 * instance also attaches an internal page-change listener when it is constructed.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.synopsis.business.feed.adapter.HomeGalleryAdapter;

/**
 * 轮播区ViewPager
 */
public class HomeGalleryPager extends ViewPager {
	/**
	 * Read by all three event overrides. As a Java boolean field it starts out false.
	 */
	private boolean scrollEnabled;
	GalleryIndicator indicator;
	HomeGalleryAdapter galleryAdapter;
	ViewPager.OnPageChangeListener userPageListener;


	//内部页面变化监听
	private OnPageChangeListener internalPageListener = new GalleryPageChangeListener(this);



	public HomeGalleryPager(@NonNull Context context) {
		this(context,null);
	}

	public HomeGalleryPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// Attached once per instance. The one-argument constructor also reaches this line through
		// this(context, null).
		super.addOnPageChangeListener(internalPageListener);
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return scrollEnabled && super.onInterceptHoverEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns true while scrolling is off, so the touch is consumed without paging.
		return !scrollEnabled || super.onTouchEvent(ev);
	}


}
