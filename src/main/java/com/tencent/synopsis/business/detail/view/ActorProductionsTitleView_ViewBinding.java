/*
 * Binding helper that assigns each view field of `ActorProductionsTitleView` from the views found
 * by id under `source`, and clears them again in `unbind`. Each lookup requires the view to exist
 * with the stated type, so a layout lacking one of these ids fails at construction rather than
 * later. One instance binds one target, and its `unbind` works only once.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.view.TXImageView;

public class ActorProductionsTitleView_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`; null here means the bindings are already cleared.
     */
    private ActorProductionsTitleView target;

    @UiThread
    public ActorProductionsTitleView_ViewBinding(ActorProductionsTitleView target, View source) {
        this.target = target;

        target.tvActorName = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'tvActorName'", TextView.class);
        target.tvActorDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_actor_detail_info, "field 'tvActorDetailInfo'", TextView.class);
        target.ivActorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_actor_avatar, "field 'ivActorAvatar'", TXImageView.class);
        target.rlText = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rlText'", RelativeLayout.class);
        target.themeTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_theme_bottom, "field 'themeTagTextView'", ThemeTagTextView.class);
    }


    /**
     * The target field is cleared before the views, so a second call finds null and throws.
     * Nulling each field drops the target's references to its child views.
     */
    @CallSuper
    @Override
    public void unbind() {
        ActorProductionsTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActorName = null;
        target.tvActorDetailInfo = null;
        target.ivActorAvatar = null;
        target.rlText = null;
        target.themeTagTextView = null;

    }
}
