/*
 * Shows one ranking row: rank number with its divider, poster image, title, subtitle, score, actor
 * and category labels and a tag flow. initView inflates the layout and binds the views with
 * ButterKnife. bindData first resets every part to empty, then fills them from an
 * ONARankListItemView's videoInfo. The whole row becomes clickable only when a poster is present,
 * through a PosterClickListener built from this view and the poster.
 */
package com.tencent.synopsis.business.find.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONARankListItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.RankLabel;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DisplayUtils;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ONARankListView extends RelativeLayout implements ONAView {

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
    RelativeLayout rlBoardItem;//Item总背景

    /**
     * Stored by setComponent; package-private so helpers in this package can read it.
     */
    ActionEvent component;
    /**
     * Kept for loading colour resources in bindData and for the click helpers.
     */
    Context context;

    public ONARankListView(Context context) {
        super(context);
        initView(context);
    }

    public ONARankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_find_rank_item, this);
        // Needs the inflate above first, so the @BindView fields find their views.
        ButterKnife.bind(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public final void setComponent(final ActionEvent component) {
        this.component = component;
    }

    @Override
    public final void bindData(final Object obj) {
        // Each bind starts from a blank row: texts empty, tags and labels empty, placeholder image
        // and no click listener, so a reused row shows none of the last item.
        tvBoardScore.setText("");
        tvBoardSub.setText("");
        tvBoardTitle.setText("");
        mtvBoardNum.setText("");
        bindTags(new ArrayList<MarkLabel>());
        mlvBoardActor.setLabels(new ArrayList<MarkLabel>());
        mlvBoardCategory.setLabels(new ArrayList<MarkLabel>());
        tivBoardImage.loadImage("", R.drawable.vertical_bg);
        rlBoardItem.setOnClickListener(null);

        if (obj instanceof ONARankListItemView) {
            final ONARankListItemView listInfo = (ONARankListItemView) obj;

            if (listInfo.videoInfo != null) {
                CommonIntroItem videoInfo = listInfo.videoInfo;

                // An empty score hides the score view rather than leaving a blank gap.
                if (!StringUtil.isEmpty(videoInfo.score)) {
                    LikeTextFormatter.setScore(tvBoardScore, videoInfo.score);
                    tvBoardScore.setVisibility(VISIBLE);
                } else {
                    tvBoardScore.setVisibility(GONE);
                }

                if (videoInfo.rankInfo != null) {
                    RankLabel rankInfo = videoInfo.rankInfo;
                    // Type 1 gets the red number and red divider; any other type, including 0,
                    // gets the grey pair.
                    if (rankInfo.type == 1) {
                        mtvBoardNum.setTextColor(context.getResources().getColor(R.color.tab_red));
                        ivBoardSplit.setImageResource(R.drawable.look_line_order);
                    } else {
                        mtvBoardNum.setTextColor(context.getResources().getColor(R.color.sub_text));
                        ivBoardSplit.setImageResource(R.drawable.look_line_order_gray);
                    }
                    // With no rankInfo the number keeps the empty text from the reset and the
                    // divider keeps its last image.
                    LikeTextFormatter.setText(mtvBoardNum, rankInfo.rank);
                }
                if (videoInfo.poster != null) {
                    Poster posterInfo = videoInfo.poster;
                    LikeTextFormatter.loadImage(tivBoardImage, posterInfo.imageUrl);
                    LikeTextFormatter.setText(tvBoardTitle, posterInfo.title);

                    // The subtitle block is hidden when the subtitle is empty, so no empty line is
                    // shown.
                    if (!StringUtil.isEmpty(posterInfo.subTitle)) {
                        llBoardSub.setVisibility(VISIBLE);
                        LikeTextFormatter.setText(tvBoardSub, posterInfo.subTitle);
                    } else {
                        llBoardSub.setVisibility(GONE);
                    }

                    // Only rows with a poster get a click listener; others keep the null from the
                    // reset.
                    rlBoardItem.setOnClickListener(new PosterClickListener(this, posterInfo));//跳转
                }

                // Empty actor or category lists skip the call; the empty labels from the reset
                // stay in place.
                if (!DisplayUtils.isEmpty(videoInfo.actors)) {
                    LikeTextFormatter.setMarkLabels(mlvBoardActor, videoInfo.actors);
                }
                if (!DisplayUtils.isEmpty(videoInfo.categories)) {
                    LikeTextFormatter.setMarkLabels(mlvBoardCategory, videoInfo.categories);
                }
                // Tags show only when the list is non-empty and its first tag has content;
                // otherwise the flow layout is hidden.
                if (!DisplayUtils.isEmpty(videoInfo.tags)&&!StringUtil.isEmpty(videoInfo.tags.get(0).content)) {
                    bindTags(videoInfo.tags);
                    mlvBoardLabel.setVisibility(VISIBLE);
                } else {
                    mlvBoardLabel.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Reset clears the old tag views before a new adapter wraps the list; the reset in bindData
     * passes an empty list to clear the tags.
     */
    private void bindTags(ArrayList<MarkLabel> tags) {
        mlvBoardLabel.reset();
        mlvBoardLabel.setAdapter(new RankTagClickListener(this, tags));
    }
}
