/*
 * Holds the views of one episode row and switches them between two styles. The selected style uses
 * a red background shade, red text and divider, and shows the title icon. The unselected style is
 * grey and hides the icon. The owning panel is kept only to reach its Resources.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;

public class SeriesPanelViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.panel_item_layout)
    LinearLayout llItem;
    @BindView(R.id.tv_panel_set_info)
    TextView tvSetinfo;
    @BindView(R.id.tv_panel_title)
    TextView tvTitle;
    @BindView(R.id.iv_panel_split)
    ImageView ivSplit;
    @BindView(R.id.iv_panel_title)
    ImageView ivTitle;

    /**
     * Supplies the Resources for the drawables and colours used in bindState.
     */
    final DetailSeriesPanelView parentView;

    // Package-visible entry point; the last parameter is unused.
    SeriesPanelViewHolder(DetailSeriesPanelView parent, View itemView, byte unused) {
        this(parent, itemView);
    }

    private SeriesPanelViewHolder(final DetailSeriesPanelView parent, final View itemView) {
        super(itemView);
        parentView=parent;
        // Binds the annotated fields to views inside itemView, so each view must exist in the row
        // layout.
        ButterKnife.bind(this, itemView);
    }

    /**
     * selected is unboxed, so null throws NullPointerException. Both branches set all five views,
     * so a recycled row never keeps the style of the row it showed before.
     */
    public final void bindState(Boolean selected) {
        if (selected) {
            llItem.setBackgroundDrawable(parentView.getResources().getDrawable(R.drawable.series_item_red_shade));
            tvTitle.setTextColor(parentView.getResources().getColor(R.color.video_series_num_red));
            tvSetinfo.setTextColor(parentView.getResources().getColor(R.color.video_series_num_red));
            ivSplit.setImageResource(R.color.video_series_stroke_red);
            ivTitle.setVisibility(View.VISIBLE);
        } else {
            llItem.setBackgroundDrawable(parentView.getResources().getDrawable(R.drawable.series_item_grey_shade));
            tvTitle.setTextColor(parentView.getResources().getColor(R.color.video_series_num_grey));
            tvSetinfo.setTextColor(parentView.getResources().getColor(R.color.video_series_num_grey));
            ivSplit.setImageResource(R.color.video_series_stroke_grey);
            ivTitle.setVisibility(View.GONE);

        }
    }

}
