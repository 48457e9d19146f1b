package com.tencent.synopsis.business.personal.base;

import android.graphics.drawable.Drawable;

/**
 * Texts and limits of one personal list page (watch history or favorites): its title, the
 * delete-all button and dialog, the empty, login and limit tips, and how many records it shows.
 */
public class PersonalActivityInfo {
    public String title;
    public String deleteAllText;
    public String deleteAllTips;
    public Drawable emptyDrawable;
    public String emptyTips;
    public String loginTips;
    /** The most records the page lists; past it maxTips replaces the load-more footer. */
    public int maxCount;
    public String maxTips;
}
