/*
 * Binds the category card's views for ButterKnife. The constructor resolves seven required child
 * views of the source by id and assigns them to the card's fields. unbind drops those fields and
 * detaches from the card.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.RoundRelativeLayout;
import com.tencent.synopsis.view.TXImageView;

public class SYNDetailVideoCategoryView_ViewBinding implements Unbinder {
    private SYNDetailVideoCategoryView target;

    @UiThread
    public SYNDetailVideoCategoryView_ViewBinding(SYNDetailVideoCategoryView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected class, naming
        // the field in the message, so a layout mismatch shows at bind time.
        target.rrlMiddle = Utils.findRequiredViewAsType(source, R.id.rrl_middle, "field 'rrlMiddle'", RoundRelativeLayout.class);
        target.txivLeftPoster = Utils.findRequiredViewAsType(source, R.id.tiv_left_image, "field 'txivLeftPoster'", TXImageView.class);
        target.txivRightPoster = Utils.findRequiredViewAsType(source, R.id.tiv_right_image, "field 'txivRightPoster'", TXImageView.class);
        target.txivMiddlePoster = Utils.findRequiredViewAsType(source, R.id.tiv_middle_image, "field 'txivMiddlePoster'", TXImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SYNDetailVideoCategoryView target = this.target;
        if (target == null) return;
        // The target is cleared before the fields, so a later unbind returns early and has no
        // effect.
        this.target = null;

        // After this the card's fields are null, so a bind using them afterwards would throw
        // NullPointerException.
        target.rrlMiddle = null;
        target.txivLeftPoster = null;
        target.txivRightPoster = null;
        target.txivMiddlePoster = null;
        target.tvTitle = null;
        target.tvNum = null;
        target.rlRoot = null;
    }
}
