/*
 * Shows filter options as a grid of labels, collapsed to the first maxVisible entries until
 * expanded, and keeps one selected value per filter key. Binding a selected option or clicking an
 * unselected one goes through saveSelection, which reports a changed value to the
 * FilterValueListener under filterKey. handleClick, called from OptionClickListener, clears the
 * previous selection, paints the clicked label as selected and returns whether anything changed.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.view.FilterOptionListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;

import java.util.ArrayList;

public class FilterGridAdapter extends BaseAdapter{
    private ArrayList<FilterOption> options;
    private int maxVisible = 6;
    private Context context;
    View.OnClickListener clickListener;
    private FilterOptionListener.FilterValueListener listener;
    /**
     * Index 0 holds the selected style and index 1 the unselected style, here and in backgrounds.
     */
    private int[] textColors;
    private int[] backgrounds;
    /**
     * Last value reported to the listener; it starts empty, so the first selected option with a
     * nonempty value gets reported.
     */
    private String selectedValue = "";
    private String filterKey = "";
    public FilterGridAdapter(Context context) {
        this.context = context;
        options = new ArrayList<>();
        textColors = new int[]{context.getResources().getColor(R.color.filter_select_text), context.getResources().getColor(R.color.filter_text_color)};
        backgrounds = new int[]{R.drawable.filter_selected_bg, R.drawable.filter_un_selected_bg};
    }

    public void setOptions(ArrayList<FilterOption> options) {
        // Null or empty input leaves the current options in place.
        if (!StringUtil.isEmptyCollection(options)) {
            this.options.clear();
            this.options.addAll(options);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }
    public void setListener(FilterOptionListener.FilterValueListener listener) {
        this.listener = listener;
    }
    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
    private boolean expanded;
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }
    @Override public int getCount() {
        // For example, 10 options with maxVisible 6 show 6 cells collapsed and all 10 expanded.
        return expanded?options.size():Math.min(maxVisible, options.size());
    }

    @Override public Object getItem(int position) {
        return options.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, final ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_grid_item, null);
            holder = new GridViewHolder();
            holder.label = convertView.findViewById(R.id.tv_grid_filter);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Cleared before restyling so a recycled cell never fires for the position it showed
        // before.
        convertView.setOnClickListener(null);
        if (options.get(position).isSelected) {
            holder.label.setTextColor(textColors[0]);
            holder.label.setBackgroundResource(backgrounds[0]);
            // Binding doubles as reporting: a preset selected option reaches the listener here, so
            // setListener must already have been called, since listener is used without a null
            // check.
            saveSelection(position);
        } else {
            holder.label.setTextColor(textColors[1]);
            holder.label.setBackgroundResource(backgrounds[1]);
        }
        holder.label.setText(options.get(position).optionName);
        convertView.setOnClickListener(OptionClickListener.create(this, position));
        return convertView;
    }

    private void saveSelection(int position) {
        // Repeated binds of the same selection are not reported again.
        if (!selectedValue.equals(options.get(position).optionValue)) {
            selectedValue = options.get(position).optionValue;
            listener.onValueSelected(filterKey, selectedValue);
        }
    }

    public boolean handleClick(View view, int position) {
        // Clicking the option that is already saved and selected changes nothing and returns
        // false, so no click is forwarded.
        if (selectedValue.equals(options.get(position).optionValue)&&options.get(position).isSelected) {
            return false;
        } else {
            updateOptionSelected(selectedValue, false);
            // When the clicked view is not a TextView, nothing is marked, yet true is still
            // returned.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColors[0]);
                view.setBackgroundResource(backgrounds[0]);
                options.get(position).isSelected = true;
                saveSelection(position);
            }
            return true;
        }
    }
    private void updateOptionSelected(String oldValue, boolean newSelect) {
        for (FilterOption option : options) {
            // Only the first option with the old value is cleared, and a redraw is requested only
            // when one matches.
            if (option.optionValue.equals(oldValue)) {
                option.isSelected = newSelect;
                notifyDataSetChanged();
                break;
            }
        }
    }
    class GridViewHolder {
        TextView label;
    }
}
