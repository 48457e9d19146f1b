/*
 * Binds ShortVideoAlbumView's six annotated fields by looking up each id in the source view and
 * casting it to the field's type. A missing or mistyped id makes findRequiredViewAsType fail with
 * the quoted field name, so the recommend layout must hold all six ids. unbind only clears the
 * target reference and leaves the views in the target's fields.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ShortVideoAlbumView_ViewBinding implements Unbinder {

  private ShortVideoAlbumView target;

  @UiThread
  public ShortVideoAlbumView_ViewBinding(ShortVideoAlbumView target, View source) {
    this.target = target;

    // The quoted field descriptions appear only in the failure message for a missing or mistyped
    // view.
    target.tvRecommendTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.ivLookMore = Utils
        .findRequiredViewAsType(source, R.id.iv_look_more, "field 'ivLookMore'", ImageView.class);
    target.tvLookMore = Utils
        .findRequiredViewAsType(source, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    target.idFlowlayout = Utils
        .findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.llRecommendTag = Utils
        .findRequiredViewAsType(source, R.id.ll_recommend_tag, "field 'llRecommendTag'", LinearLayout.class);
    target.videoRecyclerview = Utils
        .findRequiredViewAsType(source, R.id.video_recyclerview, "field 'videoRecyclerview'", RecyclerView.class);
  }

    @Override
    public void unbind() {
        this.target = null;
    }
}
