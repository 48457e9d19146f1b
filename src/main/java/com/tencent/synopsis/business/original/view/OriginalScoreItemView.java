/*
 * One score cell showing a score in MQFontTextView, its caption, and an optional divider, filled
 * by setScore and setSplitVisible after ButterKnife binds the views.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailVideoScore;
import com.tencent.synopsis.view.MQFontTextView;

/**
 * Description 原创剧集评分的 单模块
 */
public class OriginalScoreItemView extends RelativeLayout {
    private Context context;
    @BindView(R.id.mqtv_score)
     MQFontTextView mqtvScore;
    @BindView(R.id.tv_score_intro)
     TextView tvScoreIntro;
    @BindView(R.id.iv_split)
     ImageView ivSplit;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;

    public OriginalScoreItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_original_score_item,this);
        // Binding must follow the inflate so that the bound ids exist in this view.
        ButterKnife.bind(this);

    }

    /**
     * 设置评分和评分名称的绑定
     * @param score
     */
    public void setScore(DetailVideoScore score){
        // The score object is dereferenced directly, so a null score throws; its score and title
        // go straight to setText.
        mqtvScore.setText(score.score);
        tvScoreIntro.setText(score.title);
    }

    /**
     * 设置分割线是否显示
     * @param isSplit
     */
    public void setSplitVisible(Boolean isSplit){
        // isSplit is a boxed Boolean, so passing null throws on unboxing.
        if (isSplit){
            ivSplit.setVisibility(View.VISIBLE);
        }else{
            ivSplit.setVisibility(View.GONE);
        }
    }

}
