/*
 * Assigns ONAAlbumHeadView's five widget fields from the views with matching ids in a source view,
 * and nulls them in unbind.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONAAlbumHeadView_ViewBinding implements Unbinder {
    private ONAAlbumHeadView target;

    @UiThread
    public ONAAlbumHeadView_ViewBinding(ONAAlbumHeadView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing or holds
        // another type of view.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", TXImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivProvider = Utils.findRequiredViewAsType(source, R.id.iv_provider, "field 'ivProvider'", TXImageView.class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        ONAAlbumHeadView target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes repeated unbind calls return early at the null check.
        this.target = null;

        target.ivBackground = null;
        target.tvTitle = null;
        target.ivProvider = null;
        target.tvProvider = null;
        target.tvNum = null;
    }
}
