/*
 * ButterKnife binding that fills MyAlbumActivity's three view fields from a source view when
 * constructed, and clears them in unbind. Any missing id or wrong view type makes the constructor
 * throw, with the quoted field name in the message.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class MyAlbumActivity_ViewBinding
  implements Unbinder
{
  private MyAlbumActivity target;
  
  @UiThread
  public MyAlbumActivity_ViewBinding(MyAlbumActivity target, View source)
  {
    this.target = target;
    target.ctbTitle = Utils.findRequiredViewAsType(source, R.id.ctb_title, "field 'ctbTitle'", CommonTitleBar.class);
    target.pullRlvAlbum = Utils.findRequiredViewAsType(source, R.id.rlv_album, "field 'pullRlvAlbum'", PullToRefreshRecyclerView.class);
    target.ctvEmpty = Utils.findRequiredViewAsType(source, R.id.ctv_empty, "field 'ctvEmpty'", CommonTipsView.class);
  }
  
  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    MyAlbumActivity localMyAlbumActivity = this.target;
    if (localMyAlbumActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind fails the null check above and
    // throws.
    this.target = null;
    localMyAlbumActivity.ctbTitle = null;
    localMyAlbumActivity.pullRlvAlbum = null;
    localMyAlbumActivity.ctvEmpty = null;
  }
}
