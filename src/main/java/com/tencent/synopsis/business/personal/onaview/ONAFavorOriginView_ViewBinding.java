/*
 * Binds ONAFavorOriginView's annotated view fields to the views with matching ids under source,
 * and clears them again on unbind. The constructor looks up all eleven ids, and
 * Utils.findRequiredViewAsType fails with the quoted field name if a view is missing or has the
 * wrong type. unbind can succeed only once per binding instance: it drops the target reference
 * first, so a second call throws IllegalStateException.
 */
package com.tencent.synopsis.business.personal.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAFavorOriginView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ONAFavorOriginView target;

  /**
   * ButterKnife.bind(this) in the view's init passes the view as both target and source.
   */
  @UiThread
  public ONAFavorOriginView_ViewBinding(ONAFavorOriginView target, View source) {
    this.target = target;

    target.tvMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'tvMovieTitle'", TextView.class);
    target.tvPosterCategory = Utils.findRequiredViewAsType(source, R.id.tv_poster_category, "field 'tvPosterCategory'", TextView.class);
    target.tivPoster = Utils.findRequiredViewAsType(source, R.id.tiv_poster, "field 'tivPoster'", TXImageView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAFavorOriginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references the target holds; each of the eleven fields
    // set in the constructor is cleared.
    target.tvMovieTitle = null;
    target.tvPosterCategory = null;
    target.tivPoster = null;
    target.tvPlayCount = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.ivComment = null;
    target.tvComment = null;
    target.ivShare = null;
    target.tvShare = null;
    target.rlCollect = null;
  }
}
