/*
 * Draws one episode entry in the series panel and switches it between a selected (red) and
 * unselected (grey) style. initView inflates the row layout into the view itself and binds its
 * five child views. updateSelection applies the style. onChangeVideoInfo calls it for each
 * VideoPlayEvent aimed at the top activity, selecting the entry only when the event's vid equals
 * currentVid.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 视频播放 剧集 Item
 */
public class DetailSeriesItemView extends DetailBaseView {

    @BindView(R.id.panel_item_layout)
    LinearLayout       llItem;

    @BindView(R.id.tv_panel_set_info)
    TextView           tvSetinfo;

    @BindView(R.id.tv_panel_title)
    TextView           tvTitle;

    @BindView(R.id.iv_panel_split)
    ImageView          ivSplit;

    @BindView(R.id.iv_panel_title)
    ImageView          ivTitle;

    /**
     * Mirrors the last value passed to updateSelection; it does not change the styling by itself.
     */
    boolean selected = false;
    private Context context;

    /**
     * Compared against each played video's vid. It starts empty and is never reassigned in this
     * class.
     */
    String currentVid = "";

    public DetailSeriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_series_panel_item, this);
        // ButterKnife.bind(this) searches this view's children, so it must run after the inflate
        // above, or every required lookup throws.
        ButterKnife.bind(this);
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        if(event == null || event.getVideoInfo() == null) return;
        // Events for a video playing in another activity are ignored, so entries on a page below
        // the top one keep their state.
        if (context != SYNApplication.getTopActivity()) return;

        VideoInfo info = event.getVideoInfo();
        if(currentVid.equals(info.vid)) {
            updateSelection(true);
        } else {
            updateSelection(false);
        }
    }

    public void updateSelection(Boolean isSelected) {
        selected = isSelected;
        if(isSelected) {
            // Selected state uses the red shade, red text, a red divider and a visible title icon.
            // The else branch sets the grey counterparts and hides the icon.
            llItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.series_item_red_shade));
            tvTitle.setTextColor(getResources().getColor(R.color.video_series_num_red));
            tvSetinfo.setTextColor(getResources().getColor(R.color.video_series_num_red));
            ivSplit.setImageResource(R.color.video_series_stroke_red);
            ivTitle.setVisibility(VISIBLE);
        } else {
            llItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.series_item_grey_shade));
            tvTitle.setTextColor(getResources().getColor(R.color.video_series_num_grey));
            tvSetinfo.setTextColor(getResources().getColor(R.color.video_series_num_grey));
            ivSplit.setImageResource(R.color.video_series_stroke_grey);
            ivTitle.setVisibility(GONE);
        }
    }
}
