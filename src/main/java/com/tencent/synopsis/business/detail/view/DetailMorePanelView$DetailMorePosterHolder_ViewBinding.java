/*
 * Connects each view field of a DetailMorePanelView poster-row holder to its view inside the row,
 * and clears those fields again on unbind. The holder's constructor starts this through
 * ButterKnife.bind, with source being the inflated row. The constructor looks up ten views by id
 * in source and stores each, cast to the holder field's type. unbind() drops the holder reference
 * before nulling the fields, so a second call fails at the check instead of repeating the work.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class DetailMorePanelView$DetailMorePosterHolder_ViewBinding implements Unbinder {
    private DetailMorePanelView.DetailMorePosterHolder target;

    @UiThread
    public DetailMorePanelView$DetailMorePosterHolder_ViewBinding(DetailMorePanelView.DetailMorePosterHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is
        // missing from the row or the view has another type. A renamed id therefore fails when the
        // holder is created rather than later, in onBindViewHolder.
        target.tvActorName = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'tvActorName'", TextView.class);
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.txiv_actor_avatar, "field 'txivAvatar'", TXImageView.class);
        target.txivPoster = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'txivPoster'", TXImageView.class);
        // mqtvLeft is cast to MQFontTextView, while mqtvRight, whose holder field is a plain
        // TextView, is only cast to TextView. The class passed here has to match the field's
        // declared type.
        target.mqtvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'mqtvLeft'", MQFontTextView.class);
        target.mqtvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom, "field 'mqtvRight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.cvPlaying = Utils.findRequiredViewAsType(source, R.id.video_playing, "field 'cvPlaying'", CardView.class);
        target.flLine = Utils.findRequiredViewAsType(source, R.id.panel_item_line, "field 'flLine'", FrameLayout.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetailMorePanelView.DetailMorePosterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActorName = null;
        target.txivAvatar = null;
        target.txivPoster = null;
        target.mqtvLeft = null;
        target.mqtvRight = null;
        target.tvTitle = null;
        target.tvTag = null;
        target.cvPlaying = null;
        target.flLine = null;
        target.llItem = null;
    }
}
