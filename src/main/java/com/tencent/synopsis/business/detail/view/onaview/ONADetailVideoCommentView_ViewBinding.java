/*
 * Connects ONADetailVideoCommentView to its list, title and tips views by id, filling the same
 * fields its @BindView annotations name. unbind sets those fields back to null and drops the
 * target. Calling unbind a second time throws IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;

public class ONADetailVideoCommentView_ViewBinding implements Unbinder {
    private ONADetailVideoCommentView target;

    @UiThread
    public ONADetailVideoCommentView_ViewBinding(ONADetailVideoCommentView target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing under the given view or the view has a different
        // class, so the layout must contain all three ids.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.comment_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tipsView = Utils.findRequiredViewAsType(view, R.id.comment_tips, "field 'tipsView'", CommonTipsView.class);
    }

    public void unbind() {
        ONADetailVideoCommentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what makes a second unbind fail at the null
        // check.
        this.target = null;

        target.recyclerView = null;
        target.tvTitle = null;
        target.tipsView = null;
    }
}
