/*
 * Poster card that sizes itself to full width and content height, then inflates and binds its
 * layout. When given an ONALEGOPosterView it shows the poster image, the title, the score text and
 * the first tag. It then applies padding, reports a show event and installs a click listener built
 * from the poster data. handlePosterClick runs the poster's action with this view's context.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOPosterView;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class SYNLEGOPosterView extends FrameLayout implements ViewCallback {

    @BindView(R.id.tx_iv_poster_image)
    TXImageView txPosterImage;
    @BindView(R.id.tv_poster_title)
    TextView tvPosterTitle;
    @BindView(R.id.tv_poster_sub_title)
    TextView tvPosterSubTitle;
    @BindView(R.id.mtv_poster_score)
    MQFontTextView mScoreView;

    public SYNLEGOPosterView(@NonNull Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_syn_lego_poster_layout, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener callback) {
    }

    @Override
    public void onObjectEvent(Object obj) {
        if (obj == null || !(obj instanceof ONALEGOPosterView)) {
            return;
        }
        ONALEGOPosterView GOPosterView = (ONALEGOPosterView) obj;
        txPosterImage.loadImage(GOPosterView.posterBanner.poster.imageUrl, R.drawable.shutu_large_default);
        tvPosterTitle.setText(GOPosterView.posterBanner.poster.title);
        // The score view displays the poster's subTitle field.
        mScoreView.setText(GOPosterView.posterBanner.poster.subTitle);
        // Only the first tag is shown; with a null or empty tag list the subtitle view is
        // INVISIBLE, which keeps its layout space.
        if (GOPosterView.posterBanner.tagSort != null && GOPosterView.posterBanner.tagSort.size() > 0) {
            tvPosterSubTitle.setText(GOPosterView.posterBanner.tagSort.get(0));
            tvPosterSubTitle.setVisibility(VISIBLE);
        } else {
            tvPosterSubTitle.setVisibility(INVISIBLE);
        }
        // Side padding is fixed at 14 dp whatever the data says, overwriting the data object's
        // left and right; top and bottom still come from the data.
        GOPosterView.padding.left = 14;
        GOPosterView.padding.right = 14;
        PaddingUtils.applyPadding(this, GOPosterView.padding);
        ReportManager.reportEventBean(GOPosterView.posterBanner.poster.showReport);
        // Each bind replaces the click listener, so a reused view acts on the latest poster.
        setOnClickListener(PosterClickListener.create(this, GOPosterView));
    }

    // Click handler used by PosterClickListener: runs the poster's action.
    static void handlePosterClick(SYNLEGOPosterView view, ONALEGOPosterView posterView, View v) {
        ActionManager.doAction2(posterView.posterBanner.poster.action, view.getContext());
    }
}
