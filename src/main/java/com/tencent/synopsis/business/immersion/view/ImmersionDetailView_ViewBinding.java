/*
 * Generated ButterKnife binding for ImmersionDetailView that assigns the comment bar and subtitle
 * views by id when ButterKnife.bind runs in init. unbind clears the two fields, and a second
 * unbind throws.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ImmersionDetailView_ViewBinding implements Unbinder {

    private ImmersionDetailView target;

    @UiThread
    public ImmersionDetailView_ViewBinding(ImmersionDetailView target, View source) {
        this.target = target;

        // A missing id or wrong view type throws, with the quoted field name in the message.
        target.rlDetailComment = Utils.findRequiredViewAsType(source, R.id.rl_detail_comment,
                "field 'rlDetailComment'", RelativeLayout.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field "
                + "'subTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ImmersionDetailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlDetailComment = null;
        target.subTitle = null;
    }
}
