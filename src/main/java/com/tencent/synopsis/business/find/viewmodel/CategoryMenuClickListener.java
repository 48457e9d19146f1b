/*
 * Click listener that sends every click, with its view, to the category activity's onMenuClick.
 * Its private constructor leaves the static create method as the only way to obtain one.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class CategoryMenuClickListener implements View.OnClickListener {
	private final CategoryActivity activity;

	private CategoryMenuClickListener(CategoryActivity activity) {
			this.activity = activity;
	}

	public static View.OnClickListener create(CategoryActivity activity) {
		return new CategoryMenuClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onMenuClick(view);
	}
}
