/*
 * Click listener that keeps an ONADetailVideoHeader data object, not a view, and on click passes
 * it with the clicked view to the static ONADetailVideoHeaderView.access$13700. It is built
 * through create.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoHeader;

final class HeaderClickListener
implements View.OnClickListener {
    private final ONADetailVideoHeader header;

    private HeaderClickListener(ONADetailVideoHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(ONADetailVideoHeader header) {
        return new HeaderClickListener(header);
    }

    @Override
    public void onClick(View view) {
        ONADetailVideoHeaderView.access$13700(this.header, view);
    }
}
