/*
 * Binds and releases the views of a MessageListActivity. The constructor looks up four views in
 * the source view by resource id and stores each one in the matching field of the activity. unbind
 * clears those same fields and drops the activity reference. A view field added to one method
 * needs a matching line in the other.
 */
package com.tencent.synopsis.business.msgcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

/**
 * MessageListActivity view
 */
public class MessageListActivity_ViewBinding implements Unbinder {

    /**
     * MessageListActivity View
     */
    private MessageListActivity target;

    /**
     * MessageListActivity View
     *
     * @param target activity
     * @param source view
     */
    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed: Butter Knife's findRequiredViewAsType throws if the
        // id is not found under source or the view has another class, and the quoted field name
        // goes into that error.
        target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar,
                "field 'mCommonTitleBar'", CommonTitleBar.class);
        target.mCtvTips = Utils.findRequiredViewAsType(source, R.id.tips_view,
                "field 'mCtvTips'", CommonTipsView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_lv,
                "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);

        target.mCommentPanelViewReply = Utils.findRequiredViewAsType(source, R.id.comment_panel_view_reply,
                "field 'mCommentPanelViewReply'", CommentPanelView.class);
    }

    /**
     * unBinder
     **/
    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCommonTitleBar = null;
        target.mCtvTips = null;
        target.mPullToRefreshRecyclerView = null;

        target.mCommentPanelViewReply = null;
    }
}
