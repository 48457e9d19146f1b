/*
 * Shows a filter card with a category poster section and a feature section. bind resets every view
 * first, then fills the category tag and the feature title, categories and image from the
 * FilterCardPoster. bindPoster then fills the category subtitle, image and title from the card's
 * Poster, and makes the category area open the poster's action. A null card or poster leaves the
 * reset state in place, including no click listener on rlCategory.
 */
package com.tencent.synopsis.business.find.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterCardPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.RoundConstraintLayout;
import com.tencent.synopsis.view.TXImageView;

/**
 * 发现视频集筛选下部卡片View
 */

public class FilterCardView extends ConstraintLayout {
    /**
     * Kept so that a tap on the category area can run the poster action with this context.
     */
    Context context;
    @BindView(R.id.tiv_category_image)
    TXImageView tivCategoryImage;
    @BindView(R.id.tv_category_tag)
    TextView tvCategoryTag;
    @BindView(R.id.tv_category_sub)
    TextView tvCategorySub;
    @BindView(R.id.tv_category_title)
    TextView tvCategoryTitle;
    @BindView(R.id.tiv_feature_image)
    TXImageView tivFeatureImage;
    @BindView(R.id.tv_feature_name)
    TextView tvFeatureName;
    @BindView(R.id.tv_feature_category)
    TextView tvFeatureCategory;
    @BindView(R.id.rl_category)
    RoundConstraintLayout rlCategory;

    public FilterCardView(Context context) {
        super(context);
        init(context);
    }

    public FilterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_filter_card_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Clears the texts, restores the placeholder images and removes the click listener, so nothing
     * from the previous card remains when fields are absent. The visibility of the tag and
     * subtitle views is not changed here.
     */
    private void resetViews() {
        tivCategoryImage.loadImage("", R.drawable.horizontal_color_bg);
        tvCategoryTitle.setText("");
        tvCategoryTag.setText("");
        tvFeatureCategory.setText("");
        tvFeatureName.setText("");
        tvCategorySub.setText("");
        tivFeatureImage.loadImage("", R.drawable.square_color_bg);
        rlCategory.setOnClickListener(null);
    }

    public void bind(FilterCardPoster filterCardPoster) {
        resetViews();
        if (filterCardPoster == null) {
            return;
        }

        bindPoster(filterCardPoster.poster);

        // An empty subscript hides the tag view rather than leaving an empty label.
        if (!TextUtils.isEmpty(filterCardPoster.subscript)) {
            tvCategoryTag.setText(filterCardPoster.subscript);
            tvCategoryTag.setVisibility(VISIBLE);
        } else {
            tvCategoryTag.setVisibility(GONE);
        }

        tvFeatureName.setText(filterCardPoster.featureTitle);
        // The feature category line is built only when categories and its item list are non-empty.
        // ONAViewUtil joins the items with " | " using the two color resources; otherwise the line
        // stays cleared.
        if (filterCardPoster.categories != null && filterCardPoster.categories.item != null && filterCardPoster.categories.item.size() > 0) {
            tvFeatureCategory.setText(ONAViewUtil.buildSeparatedHighlightText(filterCardPoster.categories, " | ", R.color.filter_select_text, R.color.sort_text));
        }

        // An empty URL is only logged; the load still runs, with the square placeholder as
        // fallback.
        if (TextUtils.isEmpty(filterCardPoster.featureImageUrl)) {
            Logger.debug("FilterCardView", "imageUrl -- null");
        }
        tivFeatureImage.loadImage(filterCardPoster.featureImageUrl, R.drawable.square_color_bg);
    }

    private void bindPoster(Poster poster) {
        if (poster == null) {
            return;
        }

        if (!TextUtils.isEmpty(poster.subTitle)) {
            tvCategorySub.setText(poster.subTitle);
            tvCategorySub.setVisibility(VISIBLE);
        } else {
            tvCategorySub.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(poster.imageUrl)) {
            Logger.debug("FilterCardView", "poster -- imageUrl -- null");
        }
        tivCategoryImage.loadImage(poster.imageUrl, R.drawable.horizontal_color_bg);
        // Receives tvCategorySub after its text and visibility have been set above.
        ONAViewUtil.setIndentAfterDraw(poster.title, tvCategorySub, tvCategoryTitle);
        // The lambda captures this poster, so a tap runs its action with the view's context until
        // the next bind clears the listener.
        rlCategory.setOnClickListener(v -> ActionManager.doAction2(poster.action, context));
    }
}
