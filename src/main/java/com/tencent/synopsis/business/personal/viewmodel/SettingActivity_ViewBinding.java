/*
 * ButterKnife view binding for SettingActivity. The constructor looks up each bound id in the
 * source view and assigns the result to the matching activity field, and unbind sets those fields
 * back to null. The target is held until unbind, which may succeed only once: a second call throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The field-name strings appear only in those failure messages, so they must match the
    // SettingActivity field names for the errors to point at the right field.
    target.svPersonmain = Utils.findRequiredViewAsType(source, R.id.sroll_personmain, "field 'svPersonmain'", PullScrollView.class);
    target.operatorSwitch = Utils.findRequiredViewAsType(source, R.id.operator_switch, "field 'operatorSwitch'", Switch.class);
    target.autoJumpSwitch = Utils.findRequiredViewAsType(source, R.id.auto_jump_switch, "field 'autoJumpSwitch'", Switch.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.setting_activity_layout, "field 'llSetting'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlInterestTags = Utils.findRequiredViewAsType(source, R.id.rl_interest_setting, "field 'rlInterestTags'", RelativeLayout.class);
    target.rlCopyRight = Utils.findRequiredViewAsType(source, R.id.rl_copyright, "field 'rlCopyRight'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlPirvacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPirvacy'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.rlMessageSetting = Utils.findRequiredViewAsType(source, R.id.rl_message_setting, "field 'rlMessageSetting'", RelativeLayout.class);
    target.wifiAutoSwitch = Utils.findRequiredViewAsType(source, R.id.wifi_auto_switch, "field 'wifiAutoSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPersonmain = null;
    target.operatorSwitch = null;
    target.autoJumpSwitch = null;
    target.llSetting = null;
    target.rlBack = null;
    target.rlInterestTags = null;
    target.rlCopyRight = null;
    target.rlAbout = null;
    target.rlPirvacy = null;
    target.mTitleBar = null;
    target.tvLogin = null;
    target.rlLogin = null;
    target.rlMessageSetting = null;
    target.wifiAutoSwitch = null;
  }
}
