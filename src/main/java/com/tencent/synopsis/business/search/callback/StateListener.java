package com.tencent.synopsis.business.search.callback;

/**
 * Listener for state changes and for the end of the work.
 */
public abstract interface StateListener {

	void onStateChanged(int arg0, boolean arg1, boolean arg2, boolean arg3);

	void onFinished(boolean arg0);
}
