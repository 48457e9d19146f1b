/*
 * Shows a two-option filter as a labeled switch: option 0 supplies the unchecked value and option
 * 1 the checked value. Toggling reports the filter key and the chosen value to the
 * FilterValueListener, then calls the click listener with the switch. Checking also sets
 * pendingNotify; a later bind that finds option 1 selected calls the SwitchSelectedCallback once
 * and clears the flag.
 */
package com.tencent.synopsis.business.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;

/**
 * 筛选Switch选项
 */
public class OptionSwitchView extends RelativeLayout implements FilterOptionListener.FilterOptionView {

    @BindView(R.id.switch_filter)
    Switch switchFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    View.OnClickListener clickListener;

    VideoFilterItem filterItem;

    FilterOptionListener.FilterValueListener filterListener;

    /**
     * Created in both constructors and attached in bind after setChecked, so the first bind's
     * initial state does not reach onSwitchChanged. On later binds, the listener from the earlier
     * bind is already attached.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    FilterOption selectedOption;

    String selectedValue = "";

    String defaultValue = "";

    /**
     * Set on each check and cleared only by a bind that fires switchCallback; unchecking leaves it
     * set.
     */
    boolean pendingNotify = false;
    
    private SwitchSelectedCallback switchCallback;

    public OptionSwitchView(Context context) {
        super(context);
        checkedListener = this::onSwitchChanged;
        init(context);
    }

    public OptionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedListener = this::onSwitchChanged;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_option_switch, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setMaxVisible(int items) {
    }

    @Override
    public void bind(VideoFilterItem filterItem) {
        // Fewer than two options, or a null second option, leaves the earlier state and listener
        // untouched.
        if (filterItem == null || filterItem.optionList == null || filterItem.optionList.size() < 2 || filterItem.optionList.get(1) == null) {
            return;
        }

        this.filterItem = filterItem;
        defaultValue = filterItem.optionList.get(0).optionValue;

        selectedOption = filterItem.optionList.get(1);
        switchFilter.setChecked(selectedOption.isSelected);
        switchFilter.setOnCheckedChangeListener(checkedListener);
        tvFilter.setText(filterItem.fileterName);

        // Fires only when option 1 arrives selected and a callback exists; otherwise the flag
        // waits for a later bind.
        if (pendingNotify) {
            if (selectedOption.isSelected && switchCallback != null) {
                switchCallback.onSelected();
                pendingNotify = false;
            }
        }
    }

    @Override
    public void setValueListener(FilterOptionListener.FilterValueListener listener) {
        filterListener = listener;
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSwitchCallback(SwitchSelectedCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    // Checked uses the second option's value, unchecked falls back to the first one
    void onSwitchChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (selectedOption != null) {
                selectedValue = selectedOption.optionValue;
            }
            pendingNotify = true;
        } else {
            selectedValue = defaultValue;
        }
        // The value is reported before the click listener runs, and only once a successful bind
        // has set filterItem.
        if (filterListener != null && filterItem != null) {
            filterListener.onValueSelected(filterItem.fileterItemKey, selectedValue);
        }
        if (clickListener != null) {
            clickListener.onClick(switchFilter);
        }
    }

    public interface SwitchSelectedCallback {
        void onSelected();
    }
}
