package com.tencent.synopsis.business.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rows of filter tags, one horizontally scrolling row per VideoFilterItem. Each tag carries its
 * option value as its view tag; selectedTags holds the chosen value of every row, keyed by the
 * item key. A tap on a tag (FilterTagClickListener) changes the selection and tells the
 * FilterClickListener.
 */
public class VideoListFilterView extends LinearLayout {

    public interface FilterClickListener {
        void onFilterClick(int position, Map<String, String> fieldToTagNameMap, FilterOption filterOption,
                           String field, boolean isInputOption);
    }

    /** Value of the tag that stands for "no restriction" in a row. */
    static final String ALL_TAG = "-1";
    /** optionType of a row whose value the user types in. */
    static final int INPUT_OPTION_TYPE = 3;

    int index;
    FilterClickListener filterClickListener;
    Map<String, String> selectedTags = new LinkedHashMap<>();
    Map<String, VideoFilterItem> filterOptionMap = new HashMap<>();
    Map<String, Integer> optionTypeMap = new HashMap<>();
    private Map<String, String> defaultTags = new LinkedHashMap<>();
    private final Map<String, LinearLayout> rows = new HashMap<>();
    private OnClickListener confirmListener;
    private TextView confirmView;

    public VideoListFilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VideoListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The default value of every row: the option marked selected, else the first option. Rows
     * without options are left out.
     */
    public static Map<String, String> parseFilter(VideoFilter filter) {
        Map<String, String> defaults = new LinkedHashMap<>();
        if (filter == null || filter.filterItemList == null) {
            return defaults;
        }
        for (VideoFilterItem item : filter.filterItemList) {
            if (item == null || item.optionList == null || item.optionList.isEmpty()) {
                continue;
            }
            String value = item.optionList.get(0).optionValue;
            for (FilterOption option : item.optionList) {
                if (option.isSelected) {
                    value = option.optionValue;
                    break;
                }
            }
            defaults.put(item.fileterItemKey, value);
        }
        return defaults;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFilterClickListener(FilterClickListener listener) {
        this.filterClickListener = listener;
    }

    public void setConfirmListener(OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        if (confirmView != null) {
            confirmView.setOnClickListener(confirmListener);
        }
    }

    /**
     * Builds one row per filter item and selects the defaults. With preload the default selection
     * is shown at once; otherwise nothing is marked until setSelectedTags brings the selection.
     */
    public void setFilter(VideoFilter filter, Map<String, String> defaults, boolean preload) {
        removeAllViews();
        rows.clear();
        filterOptionMap.clear();
        optionTypeMap.clear();
        selectedTags = new LinkedHashMap<>();
        defaultTags = defaults != null ? new LinkedHashMap<>(defaults) : new LinkedHashMap<>();
        confirmView = null;
        if (filter == null || filter.filterItemList == null) {
            return;
        }
        boolean hasInput = false;
        for (VideoFilterItem item : filter.filterItemList) {
            if (item == null || item.optionList == null) {
                continue;
            }
            filterOptionMap.put(item.fileterItemKey, item);
            optionTypeMap.put(item.fileterItemKey, item.optionType);
            hasInput |= item.optionType == INPUT_OPTION_TYPE;
            addView(createRow(item));
        }
        if (hasInput) {
            confirmView = createTag(getContext().getString(R.string.exception_dialog_default_button_confrim), null);
            confirmView.setOnClickListener(confirmListener);
            addView(confirmView);
        }
        if (preload) {
            selectedTags.putAll(defaultTags);
            refreshColors();
        }
    }

    private View createRow(VideoFilterItem item) {
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        scrollView.addView(row);
        rows.put(item.fileterItemKey, row);
        for (FilterOption option : item.optionList) {
            TextView tag = createTag(option.optionName, option.optionValue);
            tag.setOnClickListener(new FilterTagClickListener(this, tag, item.fileterItemKey, row, scrollView, option));
            row.addView(tag);
        }
        return scrollView;
    }

    private TextView createTag(String text, String value) {
        TextView tag = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tag.setPadding(padding, padding, padding, padding);
        tag.setText(text);
        tag.setTag(value);
        tag.setTextColor(getNormalColor());
        return tag;
    }

    /** Seeds the selection with every row's default; key is the row being tapped. */
    void addDefaultFlags(String key) {
        selectedTags.putAll(defaultTags);
        if (!selectedTags.containsKey(key)) {
            selectedTags.put(key, ALL_TAG);
        }
    }

    /**
     * Shows the given selection over the rows' defaults; rows the map does not name show their
     * default. isEmptyData tells that the list for the selection is not loaded yet; the selection
     * is shown either way.
     */
    public void setSelectedTags(Map<String, String> tags, boolean isEmptyData) {
        selectedTags = new LinkedHashMap<>(defaultTags);
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                if (filterOptionMap.containsKey(entry.getKey())) {
                    selectedTags.put(entry.getKey(), entry.getValue());
                }
            }
        }
        refreshColors();
    }

    /** Drops the selection; no tag is marked until the next tap or setSelectedTags. */
    public void reset() {
        selectedTags = new LinkedHashMap<>();
        refreshColors();
    }

    private void refreshColors() {
        for (Map.Entry<String, LinearLayout> row : rows.entrySet()) {
            String selected = selectedTags.get(row.getKey());
            LinearLayout layout = row.getValue();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof TextView) {
                    boolean isSelected = selected != null && selected.equals(child.getTag());
                    ((TextView) child).setTextColor(isSelected ? getSelectedColor() : getNormalColor());
                }
            }
        }
    }

    public Map<String, String> getSelectedTags() {
        return selectedTags;
    }

    int getNormalColor() {
        return getResources().getColor(R.color.sixty_black);
    }

    int getSelectedColor() {
        return getResources().getColor(R.color.tab_red);
    }

    void scrollToTag(HorizontalScrollView scrollView, View tagView) {
        scrollView.post(new ScrollToTagRunnable(this, tagView, scrollView));
    }
}
