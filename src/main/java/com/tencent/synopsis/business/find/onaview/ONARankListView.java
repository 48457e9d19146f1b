/*
 * Renders one rank-list entry from an ONARankListItemView. onObjectEvent first clears every bound
 * view, then fills score, rank, poster, actors, categories and tags from the item's videoInfo,
 * each only when that field is present. The rank number and divider take their colors from the
 * rank type, the tag row is filled by a RankTagAdapter, and the poster row gets a
 * PosterClickListener. That click listener reads the OnViewActionClickListener stored by
 * onComponentEvent, so the two share this view's actionListener field.
 */
package com.tencent.synopsis.business.find.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONARankListItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.RankLabel;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ONARankListView extends RelativeLayout implements ViewCallback {

    @BindView(R.id.tiv_board_image)
    TXImageView tivBoardImage;
    @BindView(R.id.iv_board_split)
    ImageView ivBoardSplit;
    @BindView(R.id.mtv_board_num)
    TextView mtvBoardNum;
    @BindView(R.id.tv_board_title)
    TextView tvBoardTitle;
    @BindView(R.id.tv_board_score)
    TextView tvBoardScore;
    @BindView(R.id.mlv_board_category)
    MarkLabelView mlvBoardCategory;
    @BindView(R.id.mlv_board_actor)
    MarkLabelView mlvBoardActor;
    @BindView(R.id.tv_board_sub)
    TextView tvBoardSub;
    @BindView(R.id.ll_board_sub)
    LinearLayout llBoardSub;
    @BindView(R.id.mlv_board_label)
    TagFlowLayout mlvBoardLabel;
    @BindView(R.id.rl_board_item)
    RelativeLayout rlBoardItem;

    /**
     * Kept for the color lookups in bindRank, and read by RankTagAdapter to inflate tag views.
     */
    Context context;
    /**
     * Set through onComponentEvent and read by PosterClickListener on each tap, so it may be set
     * before or after binding; while it is null, taps do nothing.
     */
    OnViewActionClickListener actionListener;
    public ONARankListView(Context context) {
        super(context);
        init(context);
    }

    public ONARankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_find_rank_item, this);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onActionListener) {
        this.actionListener = onActionListener;
    }

    /**
     * Every text, label list, tag row, image and click listener is reset before the type check.
     * Values from an earlier item therefore never remain when the new object lacks them, is null,
     * or is of another type.
     */
    @Override
    public void onObjectEvent(Object object) {
        tvBoardScore.setText("");
        tvBoardSub.setText("");
        tvBoardTitle.setText("");
        mtvBoardNum.setText("");
        bindTags(new ArrayList<>());
        mlvBoardActor.setMarkLabels(new ArrayList<>());
        mlvBoardCategory.setMarkLabels(new ArrayList<>());
        tivBoardImage.loadImage("", R.drawable.vertical_bg);
        rlBoardItem.setOnClickListener(null);
        // Any other object, including null, stops here with the views in their cleared state.
        if(object instanceof ONARankListItemView) {
            CommonIntroItem item = ((ONARankListItemView) object).videoInfo;
            // A null videoInfo leaves the item blank with no click listener.
            if(item == null) {
                return;
            }

            // For an empty score the view is hidden instead of showing the cleared text.
            if(!StringUtil.isEmptyString(item.score)) {
                ONAViewUtil.setScoreText(tvBoardScore, item.score);
                tvBoardScore.setVisibility(View.VISIBLE);
            } else {
                tvBoardScore.setVisibility(View.GONE);
            }

            // Without rankInfo, the rank number keeps its cleared text.
            if(item.rankInfo != null) {
                bindRank(item.rankInfo);
            }

            if(item.poster != null) {
                bindPoster(item.poster);
            }

            // An empty actor or category list leaves the empty label list that was set during the
            // reset.
            if (!ListUtil.isEmpty(item.actors)) {
                ONAViewUtil.setMarkLabels(mlvBoardActor, item.actors);
            }

            if (!ListUtil.isEmpty(item.categories)) {
                ONAViewUtil.setMarkLabels(mlvBoardCategory, item.categories);
            }

            // Only the first tag's content is checked. A list whose first entry has empty content
            // hides the whole row, even if later tags have content.
            if(!ListUtil.isEmpty(item.tags) && !StringUtil.isEmptyString(item.tags.get(0).content)) {
                bindTags(item.tags);
                mlvBoardLabel.setVisibility(View.VISIBLE);
            } else {
                mlvBoardLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Limits the flow layout to one line and builds a new adapter on every call, including the
     * call with the empty list during reset.
     */
    private void bindTags(ArrayList<MarkLabel> labels) {
        mlvBoardLabel.setMaxLines(1);
        mlvBoardLabel.setAdapter(new RankTagAdapter(this, labels));
    }

    /**
     * Type 1 gets the red text color and red divider. Every other type, 0 included, gets the gray
     * pair. The number itself is set last, through ONAViewUtil.
     */
    private void bindRank(RankLabel labels) {
        if(labels.type == 1) {
            mtvBoardNum.setTextColor(context.getResources().getColor(R.color.tab_red));
            ivBoardSplit.setImageResource(R.drawable.look_line_order);
        } else {
            mtvBoardNum.setTextColor(context.getResources().getColor(R.color.sub_text));
            ivBoardSplit.setImageResource(R.drawable.look_line_order_gray);
        }

        ONAViewUtil.setTextOrHide(mtvBoardNum, labels.rank);
    }

    /**
     * The subtitle row is shown only for a non-empty subTitle. Each bind sets a new click listener
     * that captures this poster; onObjectEvent clears it first, so an object without a poster
     * leaves no listener.
     */
    private void bindPoster(Poster poster) {
        ONAViewUtil.setVerticalImage(tivBoardImage, poster.imageUrl);
        ONAViewUtil.setTextOrHide(tvBoardTitle, poster.title);
        if(!StringUtil.isEmptyString(poster.subTitle)) {
            llBoardSub.setVisibility(View.VISIBLE);
            ONAViewUtil.setTextOrHide(tvBoardSub, poster.subTitle);
        } else {
            llBoardSub.setVisibility(View.GONE);
        }

        rlBoardItem.setOnClickListener(new PosterClickListener(this, poster));
    }

}
