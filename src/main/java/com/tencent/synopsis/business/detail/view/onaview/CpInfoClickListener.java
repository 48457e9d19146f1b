/*
 * Click listener made through create that, on each click, hands its stored DetailVideoCPInfoView
 * and the clicked view to DetailVideoCPInfoView.access$13700. Unlike the other CP listeners, it
 * keeps no Context.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

final class CpInfoClickListener
implements View.OnClickListener {
    private final DetailVideoCPInfoView cpInfoView;

    private CpInfoClickListener(DetailVideoCPInfoView detailVideoCPInfoView) {
        this.cpInfoView = detailVideoCPInfoView;
    }

    public static View.OnClickListener create(DetailVideoCPInfoView detailVideoCPInfoView) {
        return new CpInfoClickListener(detailVideoCPInfoView);
    }

    @Override
    public void onClick(View view) {
        DetailVideoCPInfoView.access$13700(this.cpInfoView, view);
    }
}
