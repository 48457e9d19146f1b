/*
 * Click listener that passes each click, with its view, to the category activity's onActionClick.
 * The constructor is private, so create is the only way to build one.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

final class CategoryActionClickListener implements View.OnClickListener {
	private final CategoryActivity activity;

	private CategoryActionClickListener(CategoryActivity activity) {
			this.activity = activity;
	}

	public static View.OnClickListener create(CategoryActivity activity) {
		return new CategoryActionClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onActionClick(view);
	}
}
