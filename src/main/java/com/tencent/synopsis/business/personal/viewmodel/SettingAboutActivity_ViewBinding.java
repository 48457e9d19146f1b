/*
 * ButterKnife binding for SettingAboutActivity: the constructor finds each view by id under source
 * and writes it into the activity's package-visible fields, and unbind sets them back to null. It
 * runs from ButterKnife.bind after setContentView.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;

public class SettingAboutActivity_ViewBinding implements Unbinder {
    private SettingAboutActivity target;

    @UiThread
    public SettingAboutActivity_ViewBinding(SettingAboutActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is absent or the
        // view is of another type.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.rlCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'rlCommonTitleBar'", CommonTitleBar.class);
        target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
        target.ivAboutRocket = Utils.findRequiredViewAsType(source, R.id.iv_about_rocket, "field 'ivAboutRocket'", ImageView.class);
        target.tvAboutValue = Utils.findRequiredViewAsType(source, R.id.tv_about_value, "field 'tvAboutValue'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingAboutActivity target = this.target;
        // Calling unbind twice throws instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes every later unbind hit the check above.
        this.target = null;

        target.ivLogo = null;
        target.rlCommonTitleBar = null;
        target.rlAbout = null;
        target.tvAbout = null;
        target.ivAboutRocket = null;
        target.tvAboutValue = null;
    }
}
