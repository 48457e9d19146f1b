package com.tencent.synopsis.business.find.view;

import android.content.Context;
import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;

/**
 * The filter rows of the filter list and what they report: each row view shows one
 * VideoFilterItem and tells its FilterValueListener the value chosen for the item's key.
 */
public class FilterOptionListener {

    /** optionType of an item shown as an on/off switch between its first two options. */
    public static final int TYPE_SWITCH = 1;

    public interface FilterValueListener {
        void onValueSelected(String key, String value);
    }

    public interface FilterOptionView {
        void bind(VideoFilterItem filterItem);

        void setValueListener(FilterValueListener listener);

        void setClickListener(View.OnClickListener listener);

        /** How many rows of options show before the row is expanded. */
        void setMaxVisible(int items);
    }

    /**
     * The row view for an item's optionType: a switch for TYPE_SWITCH, a grid of options for the
     * other types the server sends (0 to 3), and null for anything else (such as the list's
     * trailing row).
     */
    public static FilterOptionView obtainView(int optionType, Context context) {
        if (optionType == TYPE_SWITCH) {
            return new OptionSwitchView(context);
        }
        if (optionType >= 0 && optionType <= 3) {
            return new OptionGridView(context);
        }
        return null;
    }
}
