/*
 * A search header bar that inflates a search entry, a navigation bar and an "all" entry. Taps on
 * the search entry go to onSearchAll and taps on the "all" entry to onClose, both on the
 * SearchAllListener held in the package-visible listener field. The constructor always initialises
 * with type 1, so the "all" entry is shown and the search entry gets no right margin. The nav bar
 * is centred, and children added without params get createLayoutParams.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;

public class ChannelSearchAllView extends RelativeLayout{
    private int mode;
    private View searchLayout;
    private View interBar;
    private TextView arrowTitle;

    /**
     * Read by both click listener classes; while it is null, taps do nothing.
     */
    SearchAllListener listener;
    private View totalLayout;

    public ChannelSearchAllView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init receives null attributes and mode 1, whatever the XML supplied.
        init(context, null, 1);
    }

    /**
     * Children added without their own params get full width and the styled height from
     * createLayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createLayoutParams();
    }

    private void init(Context context, AttributeSet attrs, int type) {
        mode = type;
        setGravity(Gravity.CENTER);
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.fragment_head_search,this, true);
        interBar = v.findViewById(R.id.inter_nav);
        searchLayout = v.findViewById(R.id.searchlayout);
        totalLayout = v.findViewById(R.id.totalLayout);
        arrowTitle = (TextView) v.findViewById(R.id.channel_arrow_title);
        // The search entry's params may be null, so the margin is set only when present; the
        // visibility change applies either way.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // mode 2 hides the "all" entry and leaves a right margin for the search box
        if(mode != 2) {
            if (params != null) {
                params.rightMargin = 0;
            }
            totalLayout.setVisibility(View.VISIBLE);
        }
        else {
            if (params != null) {
                params.rightMargin = DisplayUtils.getStyledDimension(new int[] {13}, 26);
            }
            totalLayout.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams navLayout = (RelativeLayout.LayoutParams) interBar.getLayoutParams();
        // These params are used without a null check, so the inflated nav bar must carry
        // RelativeLayout params.
        navLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        setBackgroundResource(R.color.color_comm_bg);
        bindClickListeners();
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(new ChannelSearchClickListener(this));
        totalLayout.setOnClickListener(new ChannelSearchCloseListener(this));
    }

    public interface SearchAllListener {
        void onSearchAll();
        void onClose();
    }


    /**
     * Full width, with the height taken from AndroidUtils.getStyledDimension.
     */
    public RelativeLayout.LayoutParams createLayoutParams() {
        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtils.getStyledDimension(new int[]{50}, 100));
    }
}
