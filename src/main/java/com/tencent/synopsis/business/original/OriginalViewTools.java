/*
 * Enumerates the view kinds of the original-content screens and pairs a view with its integer
 * type.
 */
package com.tencent.synopsis.business.original;

import android.view.View;

public class OriginalViewTools {

    /**
     * The enum's constant count, currently eight.
     */
    public static final int viewTypeCount = OriginalViewType.values().length;

    public static class TypedView {
        public int type;
        public View view;
    }

    public enum OriginalViewType {
        ORIGINAL_HEAD,
        ORIGINAL_SHORT_COMMENT,
        ORIGINAL_INTRO,
        ORIGINAL_ACTORS,
        ORIGINAL_STILL,
        ORIGINAL_PROFESSIONAL_COMMENT,
        ORIGINAL_NORMAL_COMMENT,
        ORIGINAL_THEME
    }

}
