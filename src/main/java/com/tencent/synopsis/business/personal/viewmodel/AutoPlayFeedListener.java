/*
 * Stateless singleton listener for a switch: it passes each checked-state change, with the button
 * and new state, to the static EggsActivity.onSwitchCheckedChanged. The private constructor means
 * the one shared INSTANCE is the only object ever created.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

final class AutoPlayFeedListener implements CompoundButton.OnCheckedChangeListener {
    private static final CompoundButton.OnCheckedChangeListener INSTANCE = new AutoPlayFeedListener();

    private AutoPlayFeedListener() {
    }

    public static CompoundButton.OnCheckedChangeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EggsActivity.onSwitchCheckedChanged(buttonView, isChecked);
    }
}
