/*
 * Displays one album feature card: a horizontal poster, category marks, update info, score,
 * subtitle, title and a row of tags, and turns taps on the card into action callbacks. Each
 * onObjectEvent first resets the image, texts, marks, tags and click handler to an empty state,
 * then fills in what the given ONAAlbumFeature carries. As a result, values from an earlier item
 * are cleared before new ones are applied. Construction calls onObjectEvent(null) to start blank.
 * Clicks on the card go through the listener from onComponentEvent and do nothing when none has
 * been set.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumFeature;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 专辑详情页View
 * ONAAlbumFeature
 */
public class ONAAlbumFeatureView extends RelativeLayout implements ViewCallback {

    Context context;
    private OnViewActionClickListener actionListener;

    @BindView(R.id.iv_detail)
    TXImageView ivDetail;
    @BindView(R.id.tv_feature_sub)
    TextView tvFeatureSub;
    @BindView(R.id.tv_feature_update)
    TextView tvFeatureUpdate;

    @BindView(R.id.tv_feature_score)
    TextView tvFeatureScore;
    @BindView(R.id.tv_feature_title)
    TextView tvFeatureTitle;
    @BindView(R.id.mv_feature_categories)
    MarkLabelView mvFeatureCategories;
    @BindView(R.id.tl_tag)
    TagFlowLayout tlTag;
    @BindView(R.id.rl_feature)
    RelativeLayout rlFeature;

    public ONAAlbumFeatureView(Context context) {
        super(context);
        initView(context);
    }

    public ONAAlbumFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ona_album_feature, this);
        ButterKnife.bind(this);
        // A null object is not an ONAAlbumFeature, so this call only clears the views.
        onObjectEvent(null);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {
        actionListener = listener;
    }

    @Override
    public void onObjectEvent(Object object) {
        clearViews();
        // Objects of any other type leave the view cleared with no click handler.
        if (object instanceof ONAAlbumFeature) {
            ONAAlbumFeature feature = (ONAAlbumFeature) object;
            //Image
            if (null != feature.poster) {
                ONAViewUtil.setHorizontalImage(ivDetail, feature.poster.imageUrl);
            }
            ONAViewUtil.setMarkLabels(mvFeatureCategories, feature.categories);
            //Text
            ONAViewUtil.setTextOrHide(tvFeatureUpdate, feature.updateInfo);
            ONAViewUtil.setTextOrHide(tvFeatureScore, feature.score);
            // Subtitle and title both come from the poster, so without a poster they stay empty.
            if (null != feature.poster) {
                ONAViewUtil.setTextOrHide(tvFeatureSub, feature.poster.subTitle);
                ONAViewUtil.setTextOrHide(tvFeatureTitle, feature.poster.title);
            }

            bindTags(feature.tags);
            //Action
            rlFeature.setOnClickListener(ONAAlbumFeatureClickListener.create(this, feature));
        }
    }

    private void bindTags(ArrayList<MarkLabel> tags) {
        // Only the first tag's content is checked: a list whose first label is empty hides the
        // whole row, even if later labels have text.
        if (ListUtil.isEmpty(tags) || StringUtil.isEmptyString(tags.get(0).content)) {
            tlTag.setVisibility(GONE);
        } else {
            // At most one tag can be selected at a time.
            tlTag.setMaxSelectCount(1);
            tlTag.setAdapter(new MarkLabelAdapter(this, tags));
            tlTag.setVisibility(VISIBLE);
        }
    }

    private void clearViews(){
        ivDetail.loadImage("", R.drawable.horizontal_bg);
        tvFeatureSub.setText("");
        tvFeatureUpdate.setText("");
        tvFeatureScore.setText("");
        tvFeatureTitle.setText("");

        ONAViewUtil.setMarkLabels(mvFeatureCategories, null);
        rlFeature.setOnClickListener(null);

        bindTags(null);
    }

    /**
     * The click reports rlFeature as the source view rather than the clicked view v, and does
     * nothing when the feature has no poster.
     */
    static void onFeatureClick(ONAAlbumFeatureView view, ONAAlbumFeature feature, View v) {
        if (null != feature.poster) {
            view.dispatchAction(feature.poster.action, view.rlFeature, feature.poster);
        }
    }

    /**
     * actionListener is read at click time, so a listener set after binding still receives clicks.
     */
    final void dispatchAction(Action action, View view, Object object) {
        if (null != actionListener) {
            actionListener.onViewActionClick(action, view, object);
        }
    }
}
