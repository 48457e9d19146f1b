/*
 * Binds the five annotated view fields of AlbumsActivity to views found by id under the given root
 * view, and clears them again. The constructor fails if any id is missing or the view has the
 * wrong type, and the error names the field. unbind nulls every field and may run only once.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshAlbumViewPager;

public class AlbumsActivity_ViewBinding implements Unbinder {
  private AlbumsActivity target;

  @UiThread
  public AlbumsActivity_ViewBinding(AlbumsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.prvpAlbum = Utils.findRequiredViewAsType(source, R.id.prvp_album, "field 'prvpAlbum'", PullToRefreshAlbumViewPager.class);
    target.mPlayerRotationLock = Utils.findRequiredViewAsType(source, R.id.iv_player_rotation_lock, "field 'mPlayerRotationLock'", PlayerRotationLock.class);
    target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rlAlbum'", RelativeLayout.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTitleBar = null;
    target.prvpAlbum = null;
    target.mPlayerRotationLock = null;
    target.rlAlbum = null;
    target.tvIndex = null;
  }
}
