package com.tencent.synopsis.business.search.view;

/**
 * Told when the page under the home search bar is pulled to refresh, so the bar fetches new hot
 * words.
 */
public interface HotWordListener {
    void refreshHotWord();
}
