/*
 * Connects the views of EditInterestActivity's layout to its annotated fields and releases them
 * again. The constructor looks up each required view by id under the given root and casts it to
 * the field's type. unbind sets every field back to null, so the activity no longer refers to
 * those views.
 */
package com.tencent.synopsis.business.coldboot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.coldboot.view.BubbleLayout;
import com.tencent.synopsis.view.indicator.CustomHorizontalScrollView;

public class EditInterestActivity_ViewBinding implements Unbinder {
    private EditInterestActivity activity;

    /**
     * ButterKnife.bind(activity) finds this class by the target's class name plus _ViewBinding and
     * calls this constructor with the window's decor view. A missing view, or one of the wrong
     * type, fails with an IllegalStateException whose message uses the quoted field description.
     */
    @UiThread
    public EditInterestActivity_ViewBinding(EditInterestActivity target, View source) {
        activity = target;
        target.mBubbleLayout = Utils.findRequiredViewAsType(source, R.id.bubble_layout, "field 'mBubbleLayout'", BubbleLayout.class);
        target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_choose_your_interest_tag, "field 'mTvTitle'", TextView.class);
        target.mBtnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'mBtnSkip'", Button.class);
        target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
        target.mIvModifyFail = Utils.findRequiredViewAsType(source, R.id.iv_modify_fail, "field 'mIvModifyFail'", ImageView.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.sv_bubbles,
                "field 'mHorizontalScrollView'", CustomHorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInterestActivity target = activity;
        // A second unbind throws, because the first one already cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mBubbleLayout = null;
        target.mBtnSure = null;
        target.mTvTips = null;
        target.mTvTitle = null;
        target.mBtnSkip = null;
        target.mCommonTitleBar = null;
        target.mIvModifyFail = null;
        target.mHorizontalScrollView = null;
    }
}
