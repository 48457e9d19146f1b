/*
 * Butter Knife binding that fills the activity's @BindView fields from the inflated layout and
 * clears them again. The constructor looks up each id under source and casts it to the field's
 * type. unbind nulls the fields so the views can be released, and it may run only once.
 */
package com.tencent.synopsis.business.dailyselection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.dailyselection.views.MyDrawerLayout;
import com.tencent.synopsis.view.CommonTipsView;

public class DailySelectionActivity_ViewBinding implements Unbinder {
    private DailySelectionActivity target;

    @UiThread
    public DailySelectionActivity_ViewBinding(DailySelectionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has another type; the quoted field
        // name is used only in that error message.
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", MyDrawerLayout.class);
        target.mContentList = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentList'", FrameLayout.class);
        target.mRightDrawer = Utils.findRequiredViewAsType(source, R.id.fl_right_drawer, "field 'mRightDrawer'", FrameLayout.class);
        target.commonTipsView = Utils.findRequiredViewAsType(source, R.id.failed_tips_view, "field 'commonTipsView'", CommonTipsView.class);
    }

    @Override
    public void unbind() {
        DailySelectionActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity reference is dropped before the fields are nulled, so after unbinding this
        // object holds no views and no activity.
        this.target = null;

        target.ivLeftBack = null;
        target.mDrawerLayout = null;
        target.mContentList = null;
        target.mRightDrawer = null;
        target.commonTipsView = null;
    }
}
