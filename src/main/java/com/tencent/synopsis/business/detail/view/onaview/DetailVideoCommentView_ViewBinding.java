/*
 * Looks up the four child views of DetailVideoCommentView by id in source and assigns them to
 * target's fields. Utils.findRequiredViewAsType throws if an id is missing or its view is of
 * another type, and the message names the field.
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

public class DetailVideoCommentView_ViewBinding implements Unbinder {

    private DetailVideoCommentView target;

    @UiThread
    public DetailVideoCommentView_ViewBinding(DetailVideoCommentView target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'recyclerView'",
                RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.comment_tips, "field 'tipsView'",
                CommonTipsView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
