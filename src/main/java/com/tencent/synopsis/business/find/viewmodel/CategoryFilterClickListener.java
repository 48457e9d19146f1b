/*
 * Click listener that hands every click, with its view, to the category activity's onFilterClick.
 * It keeps no state of its own and is built only through create.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class CategoryFilterClickListener implements View.OnClickListener {
	private final CategoryActivity activity;

	private CategoryFilterClickListener(CategoryActivity activity) {
			this.activity = activity;
	}

	public static View.OnClickListener create(CategoryActivity activity) {
		return new CategoryFilterClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onFilterClick(view);
	}
}
