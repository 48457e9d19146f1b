/*
 * Callback for load state changes and a final history-presence signal.
 */
package com.tencent.synopsis.business.search.callback;

public abstract interface StateListener {

	void onStateChanged(int errCode, boolean isRefresh, boolean hasMore, boolean isEmpty);

	void onFinished(boolean hasHistory);
}
