/*
 * Click listener that passes each click, with its view, to the filter fragment's onResetClick. It
 * holds only the fragment reference and is created only through create.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class FilterResetClickListener implements View.OnClickListener {
	private final FilterContentFragment fragment;

	private FilterResetClickListener(FilterContentFragment fragment) {
			this.fragment = fragment;
	}

	public static View.OnClickListener create(FilterContentFragment fragment) {
		return new FilterResetClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		fragment.onResetClick(view);
	}
}
