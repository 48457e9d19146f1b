/*
 * ButterKnife binding for RecItemView. The constructor looks up the avatar, name, description and
 * both follow views by id in the source view and assigns them to the target's fields, failing if
 * one is missing or of the wrong type. unbind nulls the fields and may run only once.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class RecItemView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null means the bindings are already cleared.
     */
    private RecItemView target;

    @UiThread
    public RecItemView_ViewBinding(RecItemView target, View source) {
        this.target = target;

        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.provider_avatar, "field 'txivAvatar'", TXImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_provider_description, "field 'tvDescription'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvHaveFollow = Utils.findRequiredViewAsType(source, R.id.tv_have_follow, "field 'tvHaveFollow'", TextView.class);
    }

    @Override
    public void unbind() {
        RecItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.txivAvatar = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvFollow = null;
        target.tvHaveFollow = null;
    }
}
