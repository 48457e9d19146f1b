/*
 * ButterKnife binder for VideoItemView. The constructor looks up each child view by id in the
 * source view and casts it to the field's type, and a missing view fails with the quoted field
 * name in the message. unbind only drops the reference to the target and leaves the target's
 * fields set.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class VideoItemView_ViewBinding implements Unbinder {
    private VideoItemView target;

    @UiThread
    public VideoItemView_ViewBinding(VideoItemView target, View source) {
        this.target = target;

        // Every lookup here is required, so the item layout must contain all nine ids with
        // matching view types.
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.tvActorName = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'tvActorName'", TextView.class);
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.txiv_actor_avatar, "field 'txivAvatar'", TXImageView.class);
        target.txivPoster = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'txivPoster'", TXImageView.class);
        target.mqtvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'mqtvLeft'", MQFontTextView.class);
        target.mqtvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom, "field 'mqtvRight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'tvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unlike some binders, this one does not null the target's view fields.
        this.target = null;
    }
}
