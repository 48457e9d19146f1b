/*
 * Runnable that, when run, passes the string captured at creation to the filter fragment's
 * selectFilterValue, so a selection can be applied later. The create method is its only factory.
 */
package com.tencent.synopsis.business.find.viewmodel;

final class FilterSelectRunnable implements Runnable {
	private final FilterContentFragment fragment;
	private final String value;

	private FilterSelectRunnable(FilterContentFragment fragment, String value) {
			this.fragment = fragment;
			this.value = value;
	}

	public static Runnable create(FilterContentFragment fragment, String value) {
		return new FilterSelectRunnable(fragment, value);
	}

	@Override
	public void run() {
		fragment.selectFilterValue(this.value);
	}
}
