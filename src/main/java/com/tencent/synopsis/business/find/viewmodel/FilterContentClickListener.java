/*
 * Click listener that passes each click, with its view, to the filter fragment's onContentClick.
 * Its constructor is private, so create is the only way to get one.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class FilterContentClickListener implements View.OnClickListener {
	private final FilterContentFragment fragment;

	private FilterContentClickListener(FilterContentFragment fragment) {
			this.fragment = fragment;
	}

	public static View.OnClickListener create(FilterContentFragment fragment) {
		return new FilterContentClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		fragment.onContentClick(view);
	}
}
