/*
 * Binds the five views of HippyFloatingPlayerActivity by resource id into its fields when
 * constructed, and clears them again in unbind. Each lookup uses Utils.findRequiredViewAsType,
 * which fails with a message naming the field when the view is missing or has another type.
 */
package com.tencent.synopsis.component.hippy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.view.HippyFloatingPlayerView;

public class HippyFloatingPlayerActivity_ViewBinding implements Unbinder {
    private HippyFloatingPlayerActivity target;

    @UiThread
    public HippyFloatingPlayerActivity_ViewBinding(HippyFloatingPlayerActivity target, View source) {
        // Kept only so unbind can later clear the fields of this same activity.
        this.target = target;
        target.hippyFloatingPlayerView = Utils.findRequiredViewAsType(source, R.id.floating_player_view, "field 'hippyFloatingPlayerView'", HippyFloatingPlayerView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", RelativeLayout.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
        target.btnPublishCancel = Utils.findRequiredViewAsType(source, R.id.btn_publish_cancel, "field 'btnPublishCancel'", Button.class);
    }

    // Releases the bound views.
    @Override
    public void unbind() {
        HippyFloatingPlayerActivity activity = this.target;
        // A second unbind call finds target already null and returns without touching the
        // activity.
        if (activity == null) {
            return;
        }
        // Clearing target before the fields is what makes repeated unbind calls harmless.
        this.target = null;
        activity.hippyFloatingPlayerView = null;
        activity.btnClose = null;
        activity.rootLayout = null;
        activity.btnPublish = null;
        activity.btnPublishCancel = null;
    }
}
