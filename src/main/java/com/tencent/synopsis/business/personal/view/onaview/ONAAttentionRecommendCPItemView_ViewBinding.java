/*
 * Looks up the six widgets of ONAAttentionRecommendCPItemView in the inflated source view,
 * including the video RecyclerView, and stores them in its fields. unbind sets those fields back
 * to null. The constructor needs every id in the layout with the expected type, and unbind can run
 * only once.
 */
package com.tencent.synopsis.business.personal.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAAttentionRecommendCPItemView_ViewBinding implements Unbinder {
    private ONAAttentionRecommendCPItemView target;

    @UiThread
    public ONAAttentionRecommendCPItemView_ViewBinding(ONAAttentionRecommendCPItemView target,
            View source) {
        this.target = target;

        // If an id is missing or the view has a different type, findRequiredViewAsType throws with
        // a message naming the field, so a layout mismatch fails when the view is built.
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.provider_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_provider_description, "field 'tvDescription'", TextView.class);
        target.rlCPinfo = Utils.findRequiredViewAsType(source, R.id.rl_detail_cp_info, "field 'rlCPinfo'", RelativeLayout.class);
        target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
        // The item view's bindData and initView use recyclerView and ivAttention without null
        // checks, so both must resolve here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        ONAAttentionRecommendCPItemView target = this.target;
        // The target is forgotten first, so a second unbind call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the item view's null-guarded widget updates are skipped.
        target.txivAvatar = null;
        target.tvName = null;
        target.tvDescription = null;
        target.rlCPinfo = null;
        target.ivAttention = null;
        target.recyclerView = null;
    }
}
