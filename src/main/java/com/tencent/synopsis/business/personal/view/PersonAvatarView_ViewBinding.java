/*
 * Butter Knife binding for PersonAvatarView. The constructor finds each required child of source
 * by id, checks its type and stores it in the matching field of the target, and unbind() releases
 * those references. It must be built against a view tree that contains every listed id, and unbind
 * can succeed only once per instance.
 */
package com.tencent.synopsis.business.personal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class PersonAvatarView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to mark that the bindings are
   * already cleared.
   */
  private PersonAvatarView target;

  /**
   * Each lookup throws IllegalStateException when the id is missing from source or the view is not
   * of the requested class, and the description string goes into that message. A layout that drops
   * or changes any of these views therefore fails here, not at first use.
   */
  @UiThread
  public PersonAvatarView_ViewBinding(PersonAvatarView target, View source) {
    this.target = target;

    target.tivMengban = Utils.findRequiredViewAsType(source, R.id.tiv_mengban, "field 'tivMengban'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.tximage_avatar, "field 'ivAvatar'", TXImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tivLoginRight = Utils.findRequiredViewAsType(source, R.id.tiv_login_right, "field 'tivLoginRight'", ImageView.class);
    target.tvFristColumn = Utils.findRequiredViewAsType(source, R.id.tv_frist_column, "field 'tvFristColumn'", TextView.class);
    target.tvFristColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_frist_column_title, "field 'tvFristColumnTitle'", TextView.class);
    target.rlFristColumn = Utils.findRequiredViewAsType(source, R.id.rl_frist_column, "field 'rlFristColumn'", RelativeLayout.class);
    target.tvSecondColumn = Utils.findRequiredViewAsType(source, R.id.tv_second_column, "field 'tvSecondColumn'", TextView.class);
    target.tvSecondColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_column_title, "field 'tvSecondColumnTitle'", TextView.class);
    target.rlSecondColumn = Utils.findRequiredViewAsType(source, R.id.rl_second_column, "field 'rlSecondColumn'", RelativeLayout.class);
    target.tvThridColumn = Utils.findRequiredViewAsType(source, R.id.tv_thrid_column, "field 'tvThridColumn'", TextView.class);
    target.tvThridColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_thrid_column_title, "field 'tvThridColumnTitle'", TextView.class);
    target.rlThridColumn = Utils.findRequiredViewAsType(source, R.id.rl_thrid_column, "field 'rlThridColumn'", RelativeLayout.class);
    target.fourthLine = Utils.findRequiredViewAsType(source, R.id.fourth_line, "field 'fourthLine'", ImageView.class);
    target.tvFourthColumn = Utils.findRequiredViewAsType(source, R.id.tv_fourth_column, "field 'tvFourthColumn'", TextView.class);
    target.tvFourthColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_column_title, "field 'tvFourthColumnTitle'", TextView.class);
    target.rlFourthColumn = Utils.findRequiredViewAsType(source, R.id.rl_fourth_column, "field 'rlFourthColumn'", RelativeLayout.class);
    // This lookup passes an empty description, so its failure message carries no field name.
    target.person4lineView = Utils.findRequiredViewAsType(source, R.id.person_4line_view, "", LinearLayout.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.ll_nickName, "field 'rlNickName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the target holds; the target must not use these fields after this
    // point.
    target.tivMengban = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvVip = null;
    target.tivLoginRight = null;
    target.tvFristColumn = null;
    target.tvFristColumnTitle = null;
    target.rlFristColumn = null;
    target.tvSecondColumn = null;
    target.tvSecondColumnTitle = null;
    target.rlSecondColumn = null;
    target.tvThridColumn = null;
    target.tvThridColumnTitle = null;
    target.rlThridColumn = null;
    target.fourthLine = null;
    target.tvFourthColumn = null;
    target.tvFourthColumnTitle = null;
    target.rlFourthColumn = null;
    target.person4lineView = null;
    target.rlNickName = null;
  }
}
