/*
 * Wires PosterShareActivity's layout into its fields. Each view is looked up in the source by id
 * and must exist, which Utils.findRequiredView and findRequiredViewAsType require. The cancel
 * button also gets a debounced click listener that calls onViewClicked. unbind nulls every bound
 * field, detaches that listener and can run only once.
 */
package com.tencent.synopsis.business.feed.poster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;

public class PosterShareActivity_ViewBinding implements Unbinder {
  private PosterShareActivity target;

  private View ivCancelView;

  /**
   * Runs on the UI thread; every lookup here is required.
   */
  @UiThread
  public PosterShareActivity_ViewBinding(PosterShareActivity target, View source) {
    this.target = target;

    View view;
    target.psvShare = Utils.findRequiredViewAsType(source, R.id.psv_share, "field 'psvShare'", PosterShareView.class);
    // The cancel view is kept in ivCancelView so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // DebouncingOnClickListener passes the click on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", PosterShareIconView.class);
    target.ctvTipsView = Utils.findRequiredViewAsType(source, R.id.ctv_tips_view, "field 'ctvTipsView'", CommonTipsView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", CommonTitleBar.class);
    target.ivPosterBg = Utils.findRequiredViewAsType(source, R.id.iv_poster_bg, "field 'ivPosterBg'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterShareActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.psvShare = null;
        target.ivCancel = null;
        target.shareIcon = null;
        target.ctvTipsView = null;
        target.btBack = null;
        target.ivPosterBg = null;
        target.tvSave = null;
        target.viewLine = null;
    // Removes the cancel click listener so the view no longer refers back to the activity.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
