/*
 * Click listener that passes each click, with its view, to the filter fragment's onApplyClick. It
 * keeps no state of its own and is built only through create.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class FilterApplyClickListener implements View.OnClickListener {
	private final FilterContentFragment fragment;

	private FilterApplyClickListener(FilterContentFragment fragment) {
			this.fragment = fragment;
	}

	public static View.OnClickListener create(FilterContentFragment fragment) {
		return new FilterApplyClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		fragment.onApplyClick(view);
	}
}
