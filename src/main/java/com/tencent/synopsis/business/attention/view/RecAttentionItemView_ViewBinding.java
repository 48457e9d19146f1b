/*
 * ButterKnife binding for RecAttentionItemView. The constructor looks up the six required child
 * views by id in the source view and assigns them to the target's fields, failing if any is
 * missing or of the wrong type. unbind nulls them again and may run only once.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class RecAttentionItemView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null means the bindings are already cleared.
     */
    private RecAttentionItemView target;

    @UiThread
    public RecAttentionItemView_ViewBinding(RecAttentionItemView target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the view is missing or of the
        // wrong type.
        target.tvRecAll = Utils.findRequiredViewAsType(source, R.id.tv_rec_all, "field 'tvRecAll'", TextView.class);
        target.tvRecTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_title, "field 'tvRecTitle'", TextView.class);
        target.rlvRecCp = Utils.findRequiredViewAsType(source, R.id.rlv_rec_cp, "field 'rlvRecCp'", RecyclerView.class);
        target.tvRecChange = Utils.findRequiredViewAsType(source, R.id.tv_rec_change, "field 'tvRecChange'", TextView.class);
        target.ivRecChange = Utils.findRequiredViewAsType(source, R.id.iv_rec_change, "field 'ivRecChange'", ImageView.class);
        target.rlRecChange = Utils.findRequiredViewAsType(source, R.id.rl_rec_change, "field 'rlRecChange'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RecAttentionItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the check above instead of nulling the fields
        // again.
        this.target = null;

        target.tvRecAll = null;
        target.tvRecTitle = null;
        target.rlvRecCp = null;
        target.tvRecChange = null;
        target.ivRecChange = null;
        target.rlRecChange = null;
    }
}
