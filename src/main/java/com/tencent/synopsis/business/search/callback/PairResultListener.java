/*
 * Callback that delivers a single key and value string pair.
 */
package com.tencent.synopsis.business.search.callback;

public interface PairResultListener {
	void onResult(String key, String value);
}
