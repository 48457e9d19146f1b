/*
 * Binds the four views OriginalVideoFragment needs from its inflated root and clears them on
 * unbind. Each lookup fails with an error naming the field when the id is missing or the view has
 * another class. unbind does nothing after its first call, because the target reference is dropped
 * then.
 */
package com.tencent.synopsis.business.original.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class OriginalVideoFragment_ViewBinding implements Unbinder {
  private OriginalVideoFragment target;

  @UiThread
  public OriginalVideoFragment_ViewBinding(OriginalVideoFragment target, View source) {
    this.target = target;

    // The source is the root given to the binding, so the fragment layout must hold all four ids
    // with these view types.
    target.originalTipView = Utils.findRequiredViewAsType(source, R.id.original_tip_view, "field 'originalTipView'", CommonTipsView.class);
    target.originalVideoRecycler = Utils.findRequiredViewAsType(source, R.id.original_video_recycler, "field 'originalVideoRecycler'", PullToRefreshRecyclerView.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'commentInputView'", CommentInputView.class);
    target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
  }

    @Override
    public void unbind() {
        OriginalVideoFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // After these assignments the fragment's view fields read null until a new binding runs.
        target.originalTipView = null;
        target.originalVideoRecycler = null;
        target.commentInputView = null;
        target.flInput = null;
    }
}
