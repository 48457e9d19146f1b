/*
 * Assigns the five view fields of TryPlayFinishView by resource id from a root view, and clears
 * them again on unbind. Each lookup requires the view to exist and to have the declared type.
 */
package com.tencent.synopsis.business.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class TryPlayFinishView_ViewBinding implements Unbinder {
    private TryPlayFinishView target;

    @UiThread
    public TryPlayFinishView_ViewBinding(TryPlayFinishView target, View source) {
        // Kept so that unbind clears the fields of this same instance.
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.try_play_title, "field 'tvTitle'", TextView.class);
        target.btnVipLogin = Utils.findRequiredViewAsType(source, R.id.btn_vip_login, "field 'btnVipLogin'", Button.class);
        target.btnNoVip = Utils.findRequiredViewAsType(source, R.id.btn_no_vip, "field 'btnNoVip'", Button.class);
        target.btnReplay = Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'btnReplay'", Button.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBackOrDown, "field 'mBtnBack'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        TryPlayFinishView tryPlayFinishView = target;
        if (tryPlayFinishView == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of repeating silently.
        target = null;
        tryPlayFinishView.tvTitle = null;
        tryPlayFinishView.btnVipLogin = null;
        tryPlayFinishView.btnNoVip = null;
        tryPlayFinishView.btnReplay = null;
        tryPlayFinishView.mBtnBack = null;
    }
}
