/*
 * Runnable that calls the filter fragment's runScrollToTop when executed, so that call can be
 * posted for later; instances come only from create.
 */
package com.tencent.synopsis.business.find.viewmodel;

final class FilterScrollRunnable implements Runnable {
	private final FilterContentFragment fragment;

	private FilterScrollRunnable(FilterContentFragment fragment) {
			this.fragment = fragment;
	}

	public static Runnable create(FilterContentFragment fragment) {
		return new FilterScrollRunnable(fragment);
	}

	@Override
	public void run() {
		fragment.runScrollToTop();
	}
}
