/*
 * Singleton that tracks which popup priority currently holds the home screen and tells every
 * registered popup each time a request is granted. priority -1 means no popup holds it. Removing
 * the popup whose priority equals the current one, or calling clear, resets it to -1.
 */
package com.tencent.synopsis.main.popup;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomePopupsManager {
    private static HomePopupsManager instance;

    public static HomePopupsManager getInstance() {
        if (instance == null) {
            synchronized (HomePopupsManager.class) {
                if (instance == null) {
                    instance = new HomePopupsManager();
                }
            }
        }
        return instance;
    }

    private int priority = -1;

    public boolean requestShow(int showPriority) {
        Logger.info("HomePopupsManager", "showPriority = " + showPriority + " -- currentPriority = " + priority);
        // An equal priority is granted, so the same popup can ask again. For example, at priority
        // 3 a request of 2 fails, while 3 or 5 succeed.
        if (showPriority < priority) {
            return false;
        }
        priority = showPriority;
        notifyPopupsShow();
        return true;
    }

    public boolean canShow(int showPriority) {
        // Checks without taking the screen; for priorities of 0 or more it follows the same rule
        // as requestShow.
        return priority == -1 || showPriority >= priority;
    }

    private List<HomePopup> popups = new ArrayList<>();

    public void addPopup(HomePopup callback) {
        if (callback != null) {
            popups.add(callback);
        }
    }

    public void removePopup(HomePopup callback) {
        if (callback != null) {
            if (callback.getPriority() == priority) {
                priority = -1;
            }
            popups.remove(callback);
        }
    }

    public void notifyPopupsShow() {
        for (HomePopup popup : popups) {
            popup.onHomePopupsShow(priority);
        }
    }

    public void clear() {
        priority = -1;
        popups.clear();
    }

}
