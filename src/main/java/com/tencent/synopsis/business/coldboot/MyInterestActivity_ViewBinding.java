/*
 * Binds the six annotated view fields of MyInterestActivity to views looked up by id in its
 * layout. unbind clears them again, so the activity no longer refers to those views.
 */
package com.tencent.synopsis.business.coldboot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.coldboot.view.MyInterestTagPanel;
import com.tencent.synopsis.view.TXImageView;

public class MyInterestActivity_ViewBinding implements Unbinder {
    private MyInterestActivity activity;

    /**
     * Called through ButterKnife.bind(activity) with the window's decor view. Each lookup fails
     * with an IllegalStateException naming the quoted field if the id is missing or the view has
     * another type.
     */
    @UiThread
    public MyInterestActivity_ViewBinding(MyInterestActivity target, View source) {
        activity = target;
        target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
        target.mRlTags = Utils.findRequiredViewAsType(source, R.id.rl_tags, "field 'mRlTags'", RelativeLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", TXImageView.class);
        target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
        target.mInterestTagPanel = Utils.findRequiredViewAsType(source, R.id.my_interest_tags_panel, "field 'mInterestTagPanel'", MyInterestTagPanel.class);
        target.mIvModifySuccess = Utils.findRequiredViewAsType(source, R.id.iv_modify_success, "field 'mIvModifySuccess'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInterestActivity target = activity;
        // Clearing the activity field makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mCommonTitleBar = null;
        target.mRlTags = null;
        target.mIvAvatar = null;
        target.mBtnEdit = null;
        target.mInterestTagPanel = null;
        target.mIvModifySuccess = null;
    }
}
