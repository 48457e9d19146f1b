/*
 * Looks up each required view of DetailSeriesView in source by id and assigns it to the matching
 * field. These are the fields marked with @BindView, set when ButterKnife.bind runs in init.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class DetailSeriesView_ViewBinding implements Unbinder {
    private DetailSeriesView target;

    @UiThread
    public DetailSeriesView_ViewBinding(DetailSeriesView target, View source) {
        this.target = target;
        // A lookup fails, naming the field, when the id is missing from source or the view has
        // another type, so the layout must contain all nine views.
        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_series_title, "field 'tvTitle'", TextView.class);
        target.tvNum = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_series_num, "field 'tvNum'", TextView.class);
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llOneLine = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_series_one_line, "field 'llOneLine'", LinearLayout.class);
        target.txivAvatar = (TXImageView) Utils.findRequiredViewAsType(source, R.id.txiv_actor_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvActorName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'tvActorName'", TextView.class);
        target.tvCountInfo = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_series_count_info, "field 'tvCountInfo'", TextView.class);
        target.rlNum = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_series_num, "field 'rlNum'", RelativeLayout.class);
        target.ivMore = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_series_more, "field 'ivMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Unbinding clears only this binding's reference to the target; the view fields on
        // DetailSeriesView stay set.
        this.target = null;
    }
}
