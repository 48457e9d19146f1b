/*
 * Connects ONASearchResultView's fifteen view fields to the views under a source view, looked up
 * by id. The constructor fills every field, and unbind sets the same fields back to null and drops
 * the target, so unbind may run only once.
 */
package com.tencent.synopsis.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

public class ONASearchResultView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ONASearchResultView target;

  /**
   * Meant for the UI thread. Each lookup requires the id to exist under source with the stated
   * type; the quoted field name goes into the failure message when it does not.
   */
  @UiThread
  public ONASearchResultView_ViewBinding(ONASearchResultView target, View source) {
    this.target = target;

    target.tivResultBg = Utils.findRequiredViewAsType(source, R.id.result_bg_imageView, "field 'tivResultBg'", TXImageView.class);
    target.tivImage = Utils.findRequiredViewAsType(source, R.id.result_video_imageView, "field 'tivImage'", TXImageView.class);
    target.mlPrefix = Utils.findRequiredViewAsType(source, R.id.result_video_prefix, "field 'mlPrefix'", MarkLabelView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.result_video_title, "field 'tvTitle'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.result_video_sort, "field 'tvSort'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.result_video_actor, "field 'tvActor'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.result_video_director, "field 'tvDirector'", TextView.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.result_video_notify, "field 'tvNotify'", TextView.class);
    target.mtvScore = Utils.findRequiredViewAsType(source, R.id.result_video_score, "field 'mtvScore'", TextView.class);
    target.ivNotifyImage = Utils.findRequiredViewAsType(source, R.id.result_video_notify_image, "field 'ivNotifyImage'", TXImageView.class);
    target.llNotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'llNotify'", LinearLayout.class);
    target.rlSearchResult = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'rlSearchResult'", RelativeLayout.class);
    target.llNotifyRight = Utils.findRequiredViewAsType(source, R.id.ll_notify_right, "field 'llNotifyRight'", LinearLayout.class);
    target.ivNotifyImageRight = Utils.findRequiredViewAsType(source, R.id.result_video_notify_image_right, "field 'ivNotifyImageRight'", TXImageView.class);
    target.tvNotifyRight = Utils.findRequiredViewAsType(source, R.id.result_video_notify_right, "field 'tvNotifyRight'", TextView.class);
  }

  /**
   * Overrides must call super. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ONASearchResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.tivResultBg = null;
    target.tivImage = null;
    target.mlPrefix = null;
    target.tvTitle = null;
    target.tvSort = null;
    target.tvActor = null;
    target.tvDirector = null;
    target.tvNotify = null;
    target.mtvScore = null;
    target.ivNotifyImage = null;
    target.llNotify = null;
    target.rlSearchResult = null;
    target.llNotifyRight = null;
    target.ivNotifyImageRight = null;
    target.tvNotifyRight = null;
  }
}
