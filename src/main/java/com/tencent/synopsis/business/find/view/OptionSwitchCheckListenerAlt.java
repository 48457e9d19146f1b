package com.tencent.synopsis.business.find.view;

import android.widget.CompoundButton;

/**
 * Forwards to the same OptionSwitchView.onSwitchChanged as OptionSwitchCheckListener, with
 * identical arguments. Either can be attached with the same effect.
 */
final class OptionSwitchCheckListenerAlt implements CompoundButton.OnCheckedChangeListener {
    private final OptionSwitchView switchView;

    private OptionSwitchCheckListenerAlt(OptionSwitchView switchView) {
        this.switchView = switchView;
    }

    public static CompoundButton.OnCheckedChangeListener create(OptionSwitchView switchView) {
        return new OptionSwitchCheckListenerAlt(switchView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switchView.onSwitchChanged(buttonView, isChecked);
    }
}
