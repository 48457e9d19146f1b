/*
 * Butter Knife binding for ProviderFragment: the constructor fills twenty-three of the fragment's
 * fields with views found by id under the source view, and unbind clears the same twenty-three
 * fields. The binding holds the fragment from construction until unbind, and unbind may run only
 * once. After unbind, every one of these view fields on the fragment is null.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.indicator.HorizontalScrollNav;

public class ProviderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; clearing it is how a repeated unbind is
   * detected.
   */
  private ProviderFragment target;

  /**
   * Marked to run on the UI thread, with source being a root view that contains every id used
   * below.
   */
  @UiThread
  public ProviderFragment_ViewBinding(ProviderFragment target, View source) {
    this.target = target;

    // Each call throws an IllegalStateException naming the quoted field if its id is missing under
    // source or the view is not of the given class, so the layout must hold all of these views.
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipsView'", CommonTipsView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.provider_title_bar, "field 'titleBar'", CommonTitleBar.class);
    // Field names and ids do not always match, such as tabHost with tab_provider; renaming a field
    // means updating its quoted description too, or error messages will name the old field.
    target.navList = Utils.findRequiredViewAsType(source, R.id.nav_list, "field 'navList'", HorizontalScrollNav.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.provider_viewpager, "field 'viewPager'", SynViewPager.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_provider, "field 'tabHost'", TabHost.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarCollapse, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", LinearLayout.class);
    target.rlHeadSpace = Utils.findRequiredViewAsType(source, R.id.rl_head_space, "field 'rlHeadSpace'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTXImageBackground = Utils.findRequiredViewAsType(source, R.id.tximage_background, "field 'mTXImageBackground'", TXImageView.class);
    target.mTXImageAvatar = Utils.findRequiredViewAsType(source, R.id.tximage_avatar, "field 'mTXImageAvatar'", TXImageView.class);
    target.llHeadInfo = Utils.findRequiredViewAsType(source, R.id.ll_head_provider_info, "field 'llHeadInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_provider_intro, "field 'tvIntro'", TextView.class);
    target.rlOhter = Utils.findRequiredViewAsType(source, R.id.rl_provider_other, "field 'rlOhter'", RelativeLayout.class);
    target.llVidNum = Utils.findRequiredViewAsType(source, R.id.ll_provider_vidnum, "field 'llVidNum'", LinearLayout.class);
    target.tvVidNum = Utils.findRequiredViewAsType(source, R.id.tv_provider_vidnum, "field 'tvVidNum'", TextView.class);
    target.llPlayNum = Utils.findRequiredViewAsType(source, R.id.ll_provider_playnum, "field 'llPlayNum'", LinearLayout.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_provider_playnum, "field 'tvPlayNum'", TextView.class);
    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_provider_fans, "field 'llFans'", LinearLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_provider_fans, "field 'tvFans'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the binding's own field can be cleared before the fragment's views are
    // released.
    ProviderFragment target = this.target;
    // Calling unbind twice ends here with an exception instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there must also be added
    // to this list, or the fragment keeps a stale view after unbind.
    target.tipsView = null;
    target.titleBar = null;
    target.navList = null;
    target.viewPager = null;
    target.tabHost = null;
    target.toolbarLayout = null;
    target.appBarLayout = null;
    target.rlHead = null;
    target.rlHeadSpace = null;
    target.toolbar = null;
    target.mTXImageBackground = null;
    target.mTXImageAvatar = null;
    target.llHeadInfo = null;
    target.tvName = null;
    target.tvIntro = null;
    target.rlOhter = null;
    target.llVidNum = null;
    target.tvVidNum = null;
    target.llPlayNum = null;
    target.tvPlayNum = null;
    target.rlAttention = null;
    target.llFans = null;
    target.tvFans = null;
  }
}
