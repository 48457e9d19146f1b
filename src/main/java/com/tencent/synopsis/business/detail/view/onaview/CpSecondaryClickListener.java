/*
 * Click listener that keeps a DetailVideoCPInfoView and a Context, and on every click passes both,
 * plus the clicked view, to DetailVideoCPInfoView.access$15100. It is built only through create.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.view.View;

final class CpSecondaryClickListener
implements View.OnClickListener {
    private final DetailVideoCPInfoView cpInfoView;
    private final Context context;

    private CpSecondaryClickListener(DetailVideoCPInfoView detailVideoCPInfoView, Context context) {
        this.cpInfoView = detailVideoCPInfoView;
        this.context = context;
    }

    /**
     * Same factory shape as CpActionClickListener; the two differ only in which static method
     * onClick calls.
     */
    public static View.OnClickListener create(DetailVideoCPInfoView detailVideoCPInfoView, Context context) {
        return new CpSecondaryClickListener(detailVideoCPInfoView, context);
    }

    @Override
    public void onClick(View view) {
        DetailVideoCPInfoView.access$15100(this.cpInfoView, this.context, view);
    }
}
