/*
 * Click listener that forwards every click to the category activity's onTabClick with the clicked
 * view; instances come only from the static create method.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class CategoryTabClickListener implements View.OnClickListener {
	private final CategoryActivity activity;

	private CategoryTabClickListener(CategoryActivity activity) {
			this.activity = activity;
	}

	public static View.OnClickListener create(CategoryActivity activity) {
		return new CategoryTabClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onTabClick(view);
	}
}
