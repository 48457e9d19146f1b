/*
 * Shows an external-link card inside a rounded layout: a thumbnail, the link text and its source
 * label, with a tap on the whole card running the poster's action. FeedsCommonInfoView binds it
 * when the label poster's scene is 3.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
import com.tencent.synopsis.view.RoundConstraintLayout;
import com.tencent.synopsis.view.TXImageView;

public class FeedsExternalLinkView extends RoundConstraintLayout {

    @BindView(R.id.tiv_external_link)
    TXImageView tivExternalLink;

    @BindView(R.id.tv_external_text)
    TextView tvExternalText;

    @BindView(R.id.tv_external_source)
    TextView tvExternalSource;

    Context context;

    public FeedsExternalLinkView(Context context) {
        super(context);
        initView(context);
    }

    public FeedsExternalLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.feeds_external_link_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Needs a non-null labelPoster and poster; the placeholder drawable is passed along with the
     * image URL, and the listener reads the captured poster's action at tap time.
     */
    public void bindPoster(CornerLabelPoster labelPoster) {

        setOnClickListener(v -> ActionManager.doAction(labelPoster.poster.action, context));
        tivExternalLink.loadImage(labelPoster.poster.imageUrl, R.drawable.external_link_place_holder);
        tvExternalText.setText(labelPoster.movingLabel);
        tvExternalSource.setText(labelPoster.leftBottomLabel);
    }
}
