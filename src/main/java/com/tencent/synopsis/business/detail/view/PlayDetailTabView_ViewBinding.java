/*
 * Connects PlayDetailTabView's icon and title fields to views found by id under source, and nulls
 * them on unbind. A missing id or a wrong view type makes the lookup fail with the field named in
 * the message.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class PlayDetailTabView_ViewBinding implements Unbinder {
    private PlayDetailTabView target;

    @UiThread
    public PlayDetailTabView_ViewBinding(PlayDetailTabView target, View source) {
        this.target = target;

        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayDetailTabView target = this.target;
        // unbind works only once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitle = null;
        target.tvTitle = null;
    }
}
