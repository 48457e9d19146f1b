/*
 * Shows an episode information card: poster, title, score, sort tags, either a watch-full-version
 * button or a no-full-version note, and a row of recommended tags. The constructor inflates the
 * layout and binds the fields. onObjectEvent then fills everything from an ONADetailEPInformation
 * and ignores other objects. Score, tags and the full-version controls depend on the cidintro
 * section and keep their previous state when it is null. Poster, title and recommended tags are
 * refreshed on every ONADetailEPInformation.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSort;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPInformation;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ONAEPInfoView extends DetailBaseView implements ViewCallback {

    @BindView(R.id.rl_poster) TXImageView ivVideoPoster;
    @BindView(R.id.tv_video_title) TextView tvVideoTitle;
    @BindView(R.id.tv_detail_tag) TextView tvVideoTag;
    @BindView(R.id.btn_watch_complete_edition) Button btnWatchCompleteEdition;
    @BindView(R.id.video_score)  TextView tvVideoScore;
    @BindView(R.id.tag_flowlayout) TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_no_complete_edition) TextView tvNoCompleteEdition;
    @BindView(R.id.ll_recommend_tag)
    LinearLayout llRecommendTag;
    Context context;

    /**
     * With no AttributeSet constructor, the view cannot be created from layout XML. The inflate
     * must precede ButterKnife.bind, which finds the fields among the inflated children.
     */
    public ONAEPInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layour_ep_info_view, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object instanceof ONADetailEPInformation) {
            ONADetailEPInformation epInformation = (ONADetailEPInformation) object;
            if (epInformation.cidintro != null) {
                if (epInformation.cidintro.hasScore) { // 判断有无评分
                    // With a score, the text is formatted by setScoreText and coloured tab_red.
                    // Without one, a fixed no-score string in the sub_text colour replaces it.
                    ONAViewUtil.setScoreText(tvVideoScore, epInformation.cidintro.score);
                    tvVideoScore.setTextColor(getResources().getColor(R.color.tab_red));
                } else {
                    tvVideoScore.setText(R.string.ep_info_no_score);
                    tvVideoScore.setTextColor(getResources().getColor(R.color.sub_text));
                }
                // The sort tags are rewritten only when commonInfo is present; otherwise the tag
                // text from the previous object stays.
                if (epInformation.cidintro.commonInfo != null) {
                    ArrayList<VideoSort> subText = epInformation.cidintro.commonInfo.videoSort;
                    int tagBgRes = R.color.item_text_transparent;
                    ONAViewUtil.setSortTitles(tvVideoTag, subText, "", tagBgRes);
                }

                if (epInformation.cidintro.hasFullVideo && epInformation.cidintro.appFullVideo != null) { // 是否有完整片源
                    // Both conditions must hold: hasFullVideo with a null appFullVideo falls to
                    // the else branch and shows the note. INVISIBLE keeps the hidden control's
                    // space in the layout, unlike the GONE used for the tag row below.
                    tvNoCompleteEdition.setVisibility(INVISIBLE);
                    btnWatchCompleteEdition.setVisibility(VISIBLE);
                    btnWatchCompleteEdition.setOnClickListener(new EpInfoClickListener(this, epInformation));
                } else {
                    btnWatchCompleteEdition.setVisibility(INVISIBLE);
                    tvNoCompleteEdition.setVisibility(VISIBLE);
                }
            }
            ivVideoPoster.loadImage(epInformation.backgroundImageURL, R.drawable.vertical_bg);
            tvVideoTitle.setText(epInformation.title);
            final ArrayList<MarkLabel> markLabels = epInformation.markLabels;
            // A null or empty markLabels list hides the whole recommended-tag row with GONE.
            // Otherwise at most one tag may be selected, and the click listener and the adapter
            // both receive the same label list.
            if (markLabels != null && markLabels.size() > 0) {
                llRecommendTag.setVisibility(VISIBLE);
                tagFlowLayout.setMaxSelectCount(1);
                tagFlowLayout.setOnTagClickListener(new EpTagClickListener(this, markLabels));
                tagFlowLayout.setAdapter(new ONAEPInfoTagAdapter(this, epInformation.markLabels));
            } else {
                llRecommendTag.setVisibility(GONE);
            }

        }
    }
}
