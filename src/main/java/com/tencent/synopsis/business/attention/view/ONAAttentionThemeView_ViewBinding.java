/*
 * Assigns the four annotated fields of ONAAttentionThemeView from views found by id under source,
 * and unbind sets them back to null.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.view.TXImageView;

public class ONAAttentionThemeView_ViewBinding implements Unbinder {
    private ONAAttentionThemeView target;

    @UiThread
    public ONAAttentionThemeView_ViewBinding(ONAAttentionThemeView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view is
        // not of the given class, which for the title is ThemeTagTextView.
        target.tivThemePic =
                Utils.findRequiredViewAsType(source, R.id.tiv_theme_pic, "field 'tivThemePic'", TXImageView.class);
        target.tvThemeTitle = Utils.findRequiredViewAsType(
                source,
                R.id.tv_theme_title,
                "field 'tvThemeTitle'",
                ThemeTagTextView.class
        );
        target.ivThemeAttention = Utils.findRequiredViewAsType(
                source,
                R.id.iv_theme_attention,
                "field 'ivThemeAttention'",
                ImageView.class
        );
        target.tvThemeScript =
                Utils.findRequiredViewAsType(source, R.id.tv_theme_script, "field 'tvThemeScript'", TextView.class);
    }

    /**
     * Clearing target first makes any repeated unbind return early, and nulling the fields means
     * this binding no longer holds the views.
     */
    @Override
    public void unbind() {
        ONAAttentionThemeView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tivThemePic = null;
        target.tvThemeTitle = null;
        target.ivThemeAttention = null;
        target.tvThemeScript = null;
    }
}
