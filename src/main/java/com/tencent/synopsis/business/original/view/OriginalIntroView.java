/*
 * Shows an intro section with a fixed header title and an expandable body taken from the blurb,
 * using a placeholder when the blurb is empty. The constructor inflates the layout into this view
 * and binds the fields, then bindIntro fills them and hides the recommended-tag row on every call.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.ExpandableTextView;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class OriginalIntroView extends RelativeLayout {
    private Context context;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.ll_recommend_tag)
    LinearLayout llRecommendTag;

    @BindView(R.id.info_text)
    ExpandableTextView infoText;

    public OriginalIntroView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_original_intro_view, this);
        this.context = context;
        // Must follow the inflate above, because the ids only exist in this view's tree once the
        // layout is attached.
        ButterKnife.bind(this);
    }

    public void bindIntro(ArrayList<MarkLabel> articleMarkLabel, String blurb) {
        tvHeaderTitle.setText("简介");
        // A blurb that StringUtil.isEmptyString reports as empty is replaced by fixed placeholder
        // text, so the body never shows blank.
        if (StringUtil.isEmptyString(blurb)) {
            blurb = "小编熬夜酝酿中，敬请期待...";
        }
        infoText.setFullText(blurb);
        infoText.setExpandTextColor(getResources().getColor(R.color.main_text));
        llRecommendTag.setVisibility(GONE);
    }
}
