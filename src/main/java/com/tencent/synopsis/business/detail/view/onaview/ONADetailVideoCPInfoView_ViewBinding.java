/*
 * Connects an ONADetailVideoCPInfoView to the views in its inflated layout. The constructor looks
 * up five required children by id, casts each one to its field's type and stores it on the target;
 * unbind sets those fields back to null. The target is held until unbind, which can succeed only
 * once: a second call throws, because the target reference has already been cleared.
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

public class ONADetailVideoCPInfoView_ViewBinding implements Unbinder {
    private ONADetailVideoCPInfoView target;

    @UiThread
    public ONADetailVideoCPInfoView_ViewBinding(ONADetailVideoCPInfoView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent under the given
        // view or the view found has another class. A layout that lacks any of these five ids
        // therefore fails here, at construction.
        target.txivAvatar = Utils.findRequiredViewAsType(view, R.id.provider_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_provider_name, "field 'tvName'", TextView.class);
        target.tvDisplay = Utils.findRequiredViewAsType(view, R.id.tv_provider_display, "field 'tvDisplay'", TextView.class);
        target.rlCPinfo = Utils.findRequiredViewAsType(view, R.id.rl_detail_cp_info, "field 'rlCPinfo'", RelativeLayout.class);
        target.ivAttention = Utils.findRequiredViewAsType(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    }

    public void unbind() {
        ONADetailVideoCPInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind hit the IllegalStateException above
        // rather than touch the fields again.
        this.target = null;

        target.txivAvatar = null;
        target.tvName = null;
        target.tvDisplay = null;
        target.rlCPinfo = null;
        target.ivAttention = null;
    }
}
