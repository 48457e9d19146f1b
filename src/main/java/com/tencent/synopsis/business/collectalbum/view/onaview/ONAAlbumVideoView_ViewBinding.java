/*
 * ButterKnife binding that fills the five view fields of an ONAAlbumVideoView from a source view
 * when constructed. unbind clears those fields again, and unbind can succeed only once per
 * binding.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAAlbumVideoView_ViewBinding implements Unbinder
{
  private ONAAlbumVideoView target;
  
  @UiThread
  public ONAAlbumVideoView_ViewBinding(ONAAlbumVideoView target, View source)
  {
    this.target = target;
    // Each lookup throws if the id is missing from source or the view is not of the given type.
    // The quoted field name appears in that message.
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", TXImageView.class);
    target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
    target.rlShort = Utils.findRequiredViewAsType(source, R.id.rl_short, "field 'rlShort'", RelativeLayout.class);
    target.tvShortPre = Utils.findRequiredViewAsType(source, R.id.tv_short_pre, "field 'tvShortPre'", TextView.class);
    target.tvShortTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_title, "field 'tvShortTitle'", TextView.class);
  }
  
  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    ONAAlbumVideoView localONAAlbumVideoView = this.target;
    if (localONAAlbumVideoView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind fails the null check above and
    // throws.
    this.target = null;
    localONAAlbumVideoView.ivDetail = null;
    localONAAlbumVideoView.tvShortName = null;
    localONAAlbumVideoView.rlShort = null;
    localONAAlbumVideoView.tvShortPre = null;
    localONAAlbumVideoView.tvShortTitle = null;
  }
}
