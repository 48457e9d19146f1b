/*
 * Wires FeedsCommonInfoView's nine @BindView fields to the views inflated from feeds_poster_center
 * and releases them on unbind. ButterKnife.bind in initView constructs it with the view as both
 * target and source. Each lookup casts to the field's declared type. A layout whose view at
 * ctl_theme_top is not a RelativeLayout, for example, fails at bind time instead of on first use.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.TXImageView;

public class FeedsCommonInfoView_ViewBinding implements Unbinder {
  private FeedsCommonInfoView target;

  @UiThread
  public FeedsCommonInfoView_ViewBinding(FeedsCommonInfoView target, View source) {
    this.target = target;

    // ExpandOrShrinkTextView, ThemeTagTextView, FeedsExternalLinkView, FeedsPosterView and
    // TXImageView are custom classes, so the layout must declare those exact types at these ids
    // for the casts to pass.
    target.tvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'tvPoster'",
      ExpandOrShrinkTextView.class);
    target.ctlThemeTop = Utils.findRequiredViewAsType(source, R.id.ctl_theme_top, "field 'ctlThemeTop'",
        RelativeLayout.class);
    target.tvThemeTop = Utils.findRequiredViewAsType(source, R.id.tv_theme_top, "field 'tvThemeTop'",
        ThemeTagTextView.class);
    target.ctlThemeBottom = Utils.findRequiredViewAsType(source, R.id.ctl_theme_bottom, "field 'ctlThemeBottom'",
        ConstraintLayout.class);
    target.tvThemeBottom = Utils.findRequiredViewAsType(source, R.id.tv_theme_bottom, "field 'tvThemeBottom'",
        ThemeTagTextView.class);
    target.viewFeedsExternal = Utils.findRequiredViewAsType(source, R.id.view_feeds_external, "field 'viewFeedsExternal'",
      FeedsExternalLinkView.class);
    target.viewFeedsPoster = Utils.findRequiredViewAsType(source, R.id.view_feeds_poster, "field 'viewFeedsPoster'",
      FeedsPosterView.class);
    target.ctlCenterAbnormal = Utils.findRequiredViewAsType(source, R.id.ctl_center_abnormal, "field 'ctlCenterAbnormal'",
      TXImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
  }

  /**
   * A second call finds target null and returns; the first clears all nine fields, so the view's
   * bind and player methods would then meet null views.
   */
  @Override
  public void unbind() {
    FeedsCommonInfoView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvPoster = null;
    target.ctlThemeTop = null;
    target.tvThemeTop = null;
    target.ctlThemeBottom = null;
    target.tvThemeBottom = null;
    target.viewFeedsExternal = null;
    target.viewFeedsPoster = null;
    target.ctlCenterAbnormal = null;
    target.ivFeedback = null;
  }

}
