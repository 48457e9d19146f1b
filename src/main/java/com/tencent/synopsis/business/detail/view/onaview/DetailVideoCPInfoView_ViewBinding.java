/*
 * Looks up the five child views of DetailVideoCPInfoView by id in source and stores them in the
 * matching fields of target. Utils.findRequiredViewAsType throws if an id is absent or has the
 * wrong type, and its message names the field.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class DetailVideoCPInfoView_ViewBinding implements Unbinder {

    private DetailVideoCPInfoView target;

    @UiThread
    public DetailVideoCPInfoView_ViewBinding(DetailVideoCPInfoView target, View source) {
        this.target = target;
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.provider_avatar, "field 'txivAvatar'",
                TXImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvName'", TextView.class);
        target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tv_provider_display, "field 'tvDisplay'",
                TextView.class);
        target.rlCPinfo = Utils.findRequiredViewAsType(source, R.id.rl_detail_cp_info, "field 'rlCPinfo'",
                RelativeLayout.class);
        target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention,
                "field 'ivAttention'", ImageView.class);

    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
