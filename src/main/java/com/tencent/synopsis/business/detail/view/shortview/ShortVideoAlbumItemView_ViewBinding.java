/*
 * Binds ShortVideoAlbumItemView's annotated fields. The constructor looks up each view by id in
 * the source view and assigns it to the matching field of the target. findRequiredViewAsType fails
 * with the quoted field name when an id is absent or has the wrong type, so the layout must
 * contain all eight ids. unbind drops only this object's reference to the target; the target's
 * fields still hold their views.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.RoundRelativeLayout;
import com.tencent.synopsis.view.TXImageView;

public class ShortVideoAlbumItemView_ViewBinding implements Unbinder {

  private ShortVideoAlbumItemView target;

  @UiThread
  public ShortVideoAlbumItemView_ViewBinding(ShortVideoAlbumItemView target,
      View source) {
    // Kept only so that unbind has a reference to release.
    this.target = target;

    target.tivLeftImage = Utils
        .findRequiredViewAsType(source, R.id.tiv_left_image, "field 'tivLeftImage'", TXImageView.class);
    target.tivRightImage = Utils
        .findRequiredViewAsType(source, R.id.tiv_right_image, "field 'tivRightImage'", TXImageView.class);
    target.tivMiddleImage = Utils
        .findRequiredViewAsType(source, R.id.tiv_middle_image, "field 'tivMiddleImage'", TXImageView.class);
    target.rrlMiddle = Utils
        .findRequiredViewAsType(source, R.id.rrl_middle, "field 'rrlMiddle'", RoundRelativeLayout.class);
    target.rlPoster = Utils
        .findRequiredViewAsType(source, R.id.rl_poster, "field 'rlPoster'", RelativeLayout.class);
    target.tvTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils
        .findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlRoot = Utils
        .findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

    @Override
    public void unbind() {
        this.target = null;
    }
}
