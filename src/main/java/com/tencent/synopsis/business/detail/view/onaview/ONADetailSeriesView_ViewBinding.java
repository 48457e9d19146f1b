/*
 * Fills the nine view fields of ONADetailSeriesView with child views looked up by id in the source
 * view. Each lookup uses findRequiredViewAsType, which fails when a view is absent or of a
 * different type, so the series layout must contain all nine. The target is kept so that unbind
 * can set every field back to null and drop the view's references to its children. Because the
 * target is cleared before the fields, a second unbind call finds it null and throws
 * IllegalStateException instead of clearing anything again.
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

public class ONADetailSeriesView_ViewBinding implements Unbinder
{
    private ONADetailSeriesView target;

    @UiThread
    public ONADetailSeriesView_ViewBinding( ONADetailSeriesView target, View source )
    {
        // The target must be stored before the lookups, because unbind reads it to reach the same
        // fields.
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_series_title, "field 'tvTitle'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_series_num, "field 'tvNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llOneLine = Utils.findRequiredViewAsType(source, R.id.ll_series_one_line, "field 'llOneLine'", LinearLayout.class);
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.txiv_actor_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvActorName = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'tvActorName'", TextView.class);
        target.tvCountInfo = Utils.findRequiredViewAsType(source, R.id.tv_series_count_info, "field 'tvCountInfo'", TextView.class);
        target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_series_num, "field 'rlNum'", RelativeLayout.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_series_more, "field 'ivMore'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        ONADetailSeriesView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields is what makes any later unbind call fail at the
        // null check above.
        this.target = null;

        target.tvTitle = null;
        target.tvNum = null;
        target.recyclerView = null;
        target.llOneLine = null;
        target.txivAvatar = null;
        target.tvActorName = null;
        target.tvCountInfo = null;
        target.rlNum = null;
        target.ivMore = null;
    }
}
