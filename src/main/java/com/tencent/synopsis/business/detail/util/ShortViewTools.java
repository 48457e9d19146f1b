/*
 * Lists eight short view types and derives their count from the enum, so adding a constant updates
 * SHORT_VIEW_TYPE_COUNT; ShortViewHolder pairs a view with an int index.
 */
package com.tencent.synopsis.business.detail.util;

import android.view.View;

public class ShortViewTools {

    public static final int SHORT_VIEW_TYPE_COUNT = ShortViewType.values().length;

    public enum ShortViewType {
        SHORT_VIEW_HEAD,
        SHORT_VIEW_ACTOR,
        SHORT_VIEW_FEATURE,
        SHORT_VIEW_SERIES,
        SHORT_VIEW_RECOMMEND,
        SHORT_VIEW_ALBUM,
        SHORT_VIEW_COMMENT,
        SHORT_VIEW_THEME
    }

    public static class ShortViewHolder {
        public int index;
        public View view;
    }
}
