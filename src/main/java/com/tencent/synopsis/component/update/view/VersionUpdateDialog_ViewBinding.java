/*
 * Fills the five ButterKnife-annotated view fields of a VersionUpdateDialog from a source view,
 * and clears them again on unbind.
 */
package com.tencent.synopsis.component.update.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
    private VersionUpdateDialog target;

    @UiThread
    public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from source or the view has another type. The
        // quoted string names the field in that error.
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.ibtn_cancel, "field 'btnCancel'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionUpdateDialog target = this.target;
        // A second unbind returns here, because the first one clears target before nulling the
        // fields.
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvVersionName = null;
        target.tvBody = null;
        target.tvConfirm = null;
        target.btnCancel = null;
        target.tvTitle = null;
    }
}
