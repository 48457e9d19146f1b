/*
 * Runnable that calls the category activity's onDelayedRun when executed; the caller decides when
 * it runs, and create is its only factory.
 */
package com.tencent.synopsis.business.find.viewmodel;

final class CategoryDelayedRunnable implements Runnable {
	private final CategoryActivity activity;

	private CategoryDelayedRunnable(CategoryActivity activity) {
			this.activity = activity;
	}

	public static Runnable create(CategoryActivity activity) {
		return new CategoryDelayedRunnable(activity);
	}

	@Override
	public void run() {
		activity.onDelayedRun();
	}
}
