/*
 * Binder that fills each of BaseItemView's fifteen view fields by id from a source view, and sets
 * the same fifteen fields back to null on unbind.
 */
package com.tencent.synopsis.business.personal.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class BaseItemView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes any later unbind call return early.
     */
    private BaseItemView target;

    @UiThread
    public BaseItemView_ViewBinding(BaseItemView target, View source) {
        this.target = target;
        target.llGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title_layout, "field 'llGroupTitle'", LinearLayout.class);
        target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title_text, "field 'tvGroupTitle'", TextView.class);
        target.checkBoxChoice = Utils.findRequiredViewAsType(source, R.id.item_choice, "field 'checkBoxChoice'", CheckBox.class);
        target.txImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'txImageView'", TXImageView.class);
        target.mPosterLeftTopMarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_poster_left_top_mark_label, "field 'mPosterLeftTopMarkLabel'", TextView.class);
        target.mPosterLeftBottomMarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_poster_left_bottom_mark_label, "field 'mPosterLeftBottomMarkLabel'", TextView.class);
        target.tvRightScore = Utils.findRequiredViewAsType(source, R.id.tv_right_score, "field 'tvRightScore'", MQFontTextView.class);
        target.tvFeatureTitle = Utils.findRequiredViewAsType(source, R.id.tv_feature_title, "field 'tvFeatureTitle'", TextView.class);
        target.tvSukanTitle = Utils.findRequiredViewAsType(source, R.id.tv_sukan_title, "field 'tvSukanTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvWatchInfo = Utils.findRequiredViewAsType(source, R.id.tv_watch_info, "field 'tvWatchInfo'", TextView.class);
        target.tvFeatureName = Utils.findRequiredViewAsType(source, R.id.tv_feature_name, "field 'tvFeatureName'", TextView.class);
        target.ivMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'ivMovie'", ImageView.class);
        target.ivMovieForFavor = Utils.findRequiredViewAsType(source, R.id.iv_movie_for_favor, "field 'ivMovieForFavor'", ImageView.class);
        target.tvFeatureNameForFavor = Utils.findRequiredViewAsType(source, R.id.tv_feature_name_for_favor, "field 'tvFeatureNameForFavor'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseItemView target = this.target;
        if (target == null) {
            return;
        }
        // The reference is dropped before the fields are cleared so that a repeated unbind does
        // nothing.
        this.target = null;

        // From here on, BaseItemView methods that touch these fields, such as setChecked or
        // setGroupTitle, would throw NullPointerException.
        target.llGroupTitle = null;
        target.tvGroupTitle = null;
        target.checkBoxChoice = null;
        target.txImageView = null;
        target.mPosterLeftTopMarkLabel = null;
        target.mPosterLeftBottomMarkLabel = null;
        target.tvRightScore = null;
        target.tvFeatureTitle = null;
        target.tvSukanTitle = null;
        target.tvSubTitle = null;
        target.tvWatchInfo = null;
        target.tvFeatureName = null;
        target.ivMovie = null;
        target.ivMovieForFavor = null;
        target.tvFeatureNameForFavor = null;
    }
}
