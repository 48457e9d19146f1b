/*
 * Popup on the home screen, with its priority and a show callback.
 */
package com.tencent.synopsis.main.popup;

public interface HomePopup {
    int getPriority();

    void onHomePopupsShow(int priority);
}
