/*
 * Base list row that inflates layout_list_item into itself, binds its poster, title and label
 * views, and manages a choice-mode checkbox and an optional group header. setChoiceMode records
 * whether choice mode is on, and setChecked reads that flag to show or hide the checkbox and to
 * set layoutMode, so the mode should be set before the checked state is applied. Subclasses supply
 * the click handling that View.OnClickListener requires.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public abstract class BaseItemView<T> extends RelativeLayout implements View.OnClickListener {
    /**
     * Read by setChecked; changed only through setChoiceMode.
     */
    private boolean inChoiceMode = false;
    private boolean checked = false;
    protected int viewType;
    protected int position;
    @BindView(R.id.item_choice)
    CheckBox checkBoxChoice;
    @BindView(R.id.iv_movie)
    ImageView ivMovie;
    @BindView(R.id.iv_movie_for_favor)
    ImageView ivMovieForFavor;
    @BindView(R.id.group_title_layout)
    LinearLayout llGroupTitle;
    @BindView(R.id.tv_poster_left_bottom_mark_label)
    TextView mPosterLeftBottomMarkLabel;
    @BindView(R.id.tv_poster_left_top_mark_label)
    TextView mPosterLeftTopMarkLabel;
    @BindView(R.id.tv_feature_name)
    TextView tvFeatureName;
    @BindView(R.id.tv_feature_name_for_favor)
    TextView tvFeatureNameForFavor;
    @BindView(R.id.tv_feature_title)
    TextView tvFeatureTitle;
    @BindView(R.id.group_title_text)
    TextView tvGroupTitle;
    @BindView(R.id.tv_right_score)
    MQFontTextView tvRightScore;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_sukan_title)
    TextView tvSukanTitle;
    @BindView(R.id.tv_watch_info)
    TextView tvWatchInfo;
    @BindView(R.id.item_image)
    TXImageView txImageView;
    // 7 outside choice mode, 4 inside it
    protected int layoutMode = 7;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers.
        initView(context, attrs);
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * The flag is stored in both modes, but the checkbox only shows it in choice mode. Only this
     * method updates layoutMode, so after setChoiceMode it keeps its old value until setChecked
     * runs again.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (!inChoiceMode) {
            this.checkBoxChoice.setVisibility(View.GONE);
            layoutMode = 7;
        } else {
            this.checkBoxChoice.setVisibility(View.VISIBLE);
            this.checkBoxChoice.setChecked(checked);
            layoutMode = 4;
        }
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_list_item, this, true);
        // Must follow the inflate, because binding looks the views up under this view and fails on
        // any missing id.
        ButterKnife.bind(this);
    }


    /**
     * Does nothing here; subclasses may override it.
     */
    public void onChoiceModeChanged(boolean flag) {
    }

    public void setGroupTitle(boolean show, String title) {
        if (show) {
            this.llGroupTitle.setVisibility(View.VISIBLE);
            this.tvGroupTitle.setText(title);
        } else {
            this.llGroupTitle.setVisibility(View.GONE);
            // Clearing the text keeps a hidden header from holding an old title.
            this.tvGroupTitle.setText("");
        }
    }

    public void setChoiceMode(boolean show) {
        inChoiceMode = show;
        if (show) {
            this.checkBoxChoice.setVisibility(View.VISIBLE);
            // Made non-clickable so taps reach the row instead of toggling the box, which is
            // synced from the stored checked flag each time choice mode turns on.
            this.checkBoxChoice.setClickable(false);
            this.checkBoxChoice.setChecked(isChecked());
        } else {
            this.checkBoxChoice.setVisibility(View.GONE);
        }
    }

    public int getGroupTitleHeight() {
        // Returns 0 until the header has been laid out.
        return this.llGroupTitle.getHeight();
    }
}
