/*
 * Binds the header card's views for ButterKnife. The constructor resolves four required child
 * views of the source by id into the header's fields, and unbind clears them again.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class SYNLEGOHeaderView_ViewBinding implements Unbinder {
    private SYNLEGOHeaderView target;

    @UiThread
    public SYNLEGOHeaderView_ViewBinding(SYNLEGOHeaderView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws at this point, with the field named in
        // the message.
        target.mTivHeaderBg = Utils.findRequiredViewAsType(source, R.id.tiv_header_bg, "field 'mTivHeaderBg'", TXImageView.class);
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mTivCpHeader = Utils.findRequiredViewAsType(source, R.id.tiv_cp_header, "field 'mTivCpHeader'", TXImageView.class);
        target.mTvCpName = Utils.findRequiredViewAsType(source, R.id.tv_cp_name, "field 'mTvCpName'", TextView.class);
    }

    @Override
    public void unbind() {
        SYNLEGOHeaderView target = this.target;
        // A second unbind finds the target already null and returns.
        if (target == null) return;
        this.target = null;

        target.mTivHeaderBg = null;
        target.mTvHeaderTitle = null;
        target.mTivCpHeader = null;
        target.mTvCpName = null;
    }
}
