/*
 * Binds four views of an intro view under ButterKnife's Unbinder contract and releases them again.
 * The constructor finds each view by id, checks its type and writes it into the target's field.
 * unbind nulls those fields once, using the cleared target reference to reject a repeated call.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.ExpandableTextView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class OriginalIntroView_ViewBinding implements Unbinder {
    private OriginalIntroView target;

    /**
     * Throws IllegalStateException at the first id that is missing from source or holds the wrong
     * view class.
     */
    @UiThread
    public OriginalIntroView_ViewBinding(OriginalIntroView target, View source) {
        this.target = target;

        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.llRecommendTag = Utils.findRequiredViewAsType(source, R.id.ll_recommend_tag, "field 'llRecommendTag'", LinearLayout.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", ExpandableTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalIntroView target = this.target;
        // The target is nulled below before the fields, so a second unbind always lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderTitle = null;
        target.tagFlowLayout = null;
        target.llRecommendTag = null;
        target.infoText = null;
    }
}
