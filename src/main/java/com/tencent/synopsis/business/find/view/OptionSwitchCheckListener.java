package com.tencent.synopsis.business.find.view;

import android.widget.CompoundButton;

/**
 * Passes check changes unchanged to OptionSwitchView.onSwitchChanged. The private constructor
 * means create is the only way to build one.
 */
final class OptionSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final OptionSwitchView switchView;

    private OptionSwitchCheckListener(OptionSwitchView switchView) {
        this.switchView = switchView;
    }

    public static CompoundButton.OnCheckedChangeListener create(OptionSwitchView switchView) {
        return new OptionSwitchCheckListener(switchView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switchView.onSwitchChanged(buttonView, isChecked);
    }
}
