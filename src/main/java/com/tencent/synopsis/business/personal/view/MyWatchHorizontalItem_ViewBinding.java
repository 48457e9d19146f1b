/*
 * Fills MyWatchHorizontalItem's poster and title fields by id from a source view and clears them
 * on unbind; a missing view or one of the wrong type makes the constructor throw.
 */
package com.tencent.synopsis.business.personal.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class MyWatchHorizontalItem_ViewBinding implements Unbinder {
    private MyWatchHorizontalItem target;

    @UiThread
    public MyWatchHorizontalItem_ViewBinding(MyWatchHorizontalItem target, View source) {
        this.target = target;
        target.txivPoster = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'txivPoster'", TXImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_horizoltal_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading and then dropping target makes a second unbind return early; after unbinding,
        // bind would throw on the cleared fields.
        MyWatchHorizontalItem target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.txivPoster = null;
        target.tvTitle = null;
    }
}
