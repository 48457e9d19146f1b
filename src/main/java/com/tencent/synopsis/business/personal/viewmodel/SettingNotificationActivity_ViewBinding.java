/*
 * ButterKnife view binding for SettingNotificationActivity. The constructor assigns each bound id
 * in the source view to the matching activity field, and unbind nulls those fields and the target,
 * so it can run only once: a second call throws IllegalStateException.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

public class SettingNotificationActivity_ViewBinding implements Unbinder {
  private SettingNotificationActivity target;

  @UiThread
  public SettingNotificationActivity_ViewBinding(SettingNotificationActivity target, View source) {
    this.target = target;

    target.svPersonmain = Utils.findRequiredViewAsType(source, R.id.sroll_personmain, "field 'svPersonmain'", PullScrollView.class);
    target.switchShare = Utils.findRequiredViewAsType(source, R.id.switch_share, "field 'switchShare'", Switch.class);
    target.switchAttend = Utils.findRequiredViewAsType(source, R.id.switch_attend, "field 'switchAttend'", Switch.class);
    target.switchPraise = Utils.findRequiredViewAsType(source, R.id.switch_praise, "field 'switchPraise'", Switch.class);
    target.llSettingNotification = Utils.findRequiredViewAsType(source, R.id.activity_setting_notificaiton_layout, "field 'llSettingNotification'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNotificationActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail fast instead of nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPersonmain = null;
    target.switchShare = null;
    target.switchAttend = null;
    target.switchPraise = null;
    target.llSettingNotification = null;
    target.rlBack = null;
    target.mTitleBar = null;
  }
}
