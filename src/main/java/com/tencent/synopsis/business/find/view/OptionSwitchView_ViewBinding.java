/*
 * Fills OptionSwitchView's switch and label fields from its layout by id, with a class check, and
 * throws if either is missing. unbind only drops the target reference.
 */
package com.tencent.synopsis.business.find.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class OptionSwitchView_ViewBinding implements Unbinder {
    private OptionSwitchView target;

    @UiThread
    public OptionSwitchView_ViewBinding(OptionSwitchView target, View source) {
        this.target = target;

        // switchFilter must be a Switch, because OptionSwitchView sets its checked state and
        // listener.
        target.switchFilter = Utils.findRequiredViewAsType(source, R.id.switch_filter, "field 'switchFilter'", Switch.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
