/*
 * ButterKnife binding for OriginalScoreItemView: the constructor assigns the four bound views from
 * source, and unbind sets them back to null once.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;

public class OriginalScoreItemView_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; set to null by unbind.
     */
    private OriginalScoreItemView target;



    @UiThread
    public OriginalScoreItemView_ViewBinding(OriginalScoreItemView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type.
        target.mqtvScore = Utils.findRequiredViewAsType(source, R.id.mqtv_score, "field 'mqtvScore'", MQFontTextView.class);
        target.tvScoreIntro = Utils.findRequiredViewAsType(source, R.id.tv_score_intro, "field 'tvScoreIntro'", TextView.class);
        target.ivSplit = Utils.findRequiredViewAsType(source, R.id.iv_split, "field 'ivSplit'", ImageView.class);
        target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    }



    @Override
    public void unbind() {
        // Calling unbind twice throws IllegalStateException.
        OriginalScoreItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mqtvScore = null;
        target.tvScoreIntro = null;
        target.ivSplit = null;
        target.rlScore = null;
    }
}
