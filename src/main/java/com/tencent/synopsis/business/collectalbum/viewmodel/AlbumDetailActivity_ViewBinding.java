/*
 * ButterKnife binding that fills AlbumDetailActivity's five view fields from a source view when
 * constructed, and clears them once in unbind. Any missing id or wrong view type makes the
 * constructor throw, with the quoted field name in the message.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class AlbumDetailActivity_ViewBinding
  implements Unbinder
{
  private AlbumDetailActivity target;
  
  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source)
  {
    this.target = target;
    // The ids here must match the @BindView ids on the activity's fields. This class looks each
    // one up again directly.
    target.ctbTitle = Utils.findRequiredViewAsType(source, R.id.ctb_title, "field 'ctbTitle'", CommonTitleBar.class);
    target.pullRlvAlbum = Utils.findRequiredViewAsType(source, R.id.rlv_album_detail, "field 'pullRlvAlbum'", PullToRefreshRecyclerView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ctvError = Utils.findRequiredViewAsType(source, R.id.ctv_error, "field 'ctvError'", CommonTipsView.class);
  }
  
  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    AlbumDetailActivity localAlbumDetailActivity = this.target;
    if (localAlbumDetailActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind fails the null check above and
    // throws.
    this.target = null;
    localAlbumDetailActivity.ctbTitle = null;
    localAlbumDetailActivity.pullRlvAlbum = null;
    localAlbumDetailActivity.rlStatus = null;
    localAlbumDetailActivity.rlEmpty = null;
    localAlbumDetailActivity.ctvError = null;
  }
}
