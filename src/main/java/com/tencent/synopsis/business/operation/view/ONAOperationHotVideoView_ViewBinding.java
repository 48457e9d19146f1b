/*
 * Connects the eight annotated view fields of an ONAOperationHotVideoView to children of a source
 * view, and clears them again. The constructor looks up each id under the source and assigns it
 * with a type check; the quoted field name identifies the field if the lookup fails. unbind drops
 * its reference to the target first and then nulls every field, so only the first call has an
 * effect.
 */
package com.tencent.synopsis.business.operation.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAOperationHotVideoView_ViewBinding implements Unbinder {
  private ONAOperationHotVideoView target;

  @UiThread
  public ONAOperationHotVideoView_ViewBinding(ONAOperationHotVideoView target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    target.mCvHotVideo = Utils.findRequiredViewAsType(source, R.id.cv_hot_video, "field 'mCvHotVideo'", CardView.class);
    target.mRLAlbum = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'mRLAlbum'", RelativeLayout.class);
    target.mIvSynVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_syn_video_cover, "field 'mIvSynVideoCover'", TXImageView.class);
    target.mTvVideoDescription = Utils.findRequiredViewAsType(source, R.id.tv_syn_video_description, "field 'mTvVideoDescription'", TextView.class);
    target.mIvAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'mIvAlbumCover'", TXImageView.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
    target.mTvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'mTvVideoType'", TextView.class);
    target.mTvSynType = Utils.findRequiredViewAsType(source, R.id.tv_syn_type, "field 'mTvSynType'", TextView.class);
  }

    @Override
    public void unbind() {
        ONAOperationHotVideoView target = this.target;
        // A second unbind finds no target and returns at once.
        if (target == null) {
            return;
        }
        // The reference is cleared before the fields, so a repeated call stops at the null check
        // above.
        this.target = null;

        target.mCvHotVideo = null;
        target.mRLAlbum = null;
        target.mIvSynVideoCover = null;
        target.mTvVideoDescription = null;
        target.mIvAlbumCover = null;
        target.mTvVideoTitle = null;
        target.mTvVideoType = null;
        target.mTvSynType = null;
    }
}
